package server;

/**
 * Part of the app server's replacement: one area of the server (accounts, works, follows...).
 * register() binds each of the area's paths to a {@link Route} with {@link AppServer#on}.
 */
public interface Routes {

    void register(AppServer server);
}
