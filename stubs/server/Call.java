package server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement: one request as a route sees it. params holds the posted
 * JSON (a multipart request's "json" part and its other text parts); files holds the file parts
 * by field name; token is the "token" header that the app sends once logged in.
 */
public class Call {

    public final AppServer server;
    public final String path;
    public final JSONObject params;
    public final Map<String, List<Upload>> files;
    public final String token;

    Call(AppServer server, String path, JSONObject params, Map<String, List<Upload>> files, String token) {
        this.server = server;
        this.path = path;
        this.params = params;
        this.files = files;
        this.token = token;
    }

    public Store store() {
        return server.store();
    }

    /** A parameter as text (numbers too), trimmed; null when absent. */
    public String str(String key) {
        String value = params.getString(key);
        return value == null ? null : value.trim();
    }

    /** The logged-in user the token names, or null. */
    public User user() {
        return server.store().userByToken(token);
    }

    /** The first file posted under the field name, or null. */
    public Upload file(String key) {
        List<Upload> list = files.get(key);
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
