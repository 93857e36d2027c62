package server;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the app server's replacement (stubs/server): answers one path (or several) with a reply
 * in the app's BaseBean shape, made by {@link Reply}.
 */
public interface Route {

    JSONObject handle(Call call);
}
