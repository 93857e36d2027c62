package server;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the app server's replacement: the answer shape that the app reads into its BaseBean,
 * {"status":1|0, "msg":..., "data":...}; status 0 is a failure.
 */
public class Reply {

    public static JSONObject ok(Object data) {
        return ok(data, "成功");
    }

    public static JSONObject ok(Object data, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", 1);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    public static JSONObject fail(String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", 0);
        reply.put("msg", msg);
        return reply;
    }
}
