package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the app server's replacement: the phone book area. The app uploads the phone's contacts
 * ({"list":[{"mobile","remark"}]}, remark being the name in the phone book); the list answers with
 * the registered users among them, in ContactUserBean's shape (favorStatus 1 when already
 * followed).
 */
public class ContactRoutes implements Routes, Route {

    private static final String ADD = "portal/api/firegod/phonedirector/add";
    private static final String LIST = "portal/api/firegod/phonedirector/list";

    /** Per user id: mobile -> remark, in upload order. */
    private final Map<Integer, Map<String, String>> books = new HashMap<>();

    @Override
    public void register(AppServer server) {
        server.on(ADD, this);
        server.on(LIST, this);
    }

    @Override
    public synchronized JSONObject handle(Call call) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Map<String, String> book = books.get(user.id);
        if (book == null) {
            book = new LinkedHashMap<>();
            books.put(user.id, book);
        }
        if (ADD.equals(call.path)) {
            JSONArray list = call.params.getJSONArray("list");
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    JSONObject contact = list.getJSONObject(i);
                    String mobile = contact.getString("mobile");
                    if (mobile != null && !mobile.trim().isEmpty()) {
                        String remark = contact.getString("remark");
                        book.put(mobile.trim(), remark == null ? "" : remark);
                    }
                }
            }
            return Reply.ok(null, "上传成功");
        }
        Store store = call.store();
        JSONArray found = new JSONArray();
        // Store hands out ids 1, 2, 3... and never removes a user
        for (int id = 1; store.user(id) != null; id++) {
            User other = store.user(id);
            if (other == user || other.mobile == null || !book.containsKey(other.mobile)) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("uid", other.id);
            item.put("mobile", other.mobile);
            item.put("nickname", other.nickname);
            item.put("remark", book.get(other.mobile));
            item.put("photo", other.photo);
            item.put("favorStatus", store.isFollowing(user.id, other.id) ? 1 : 0);
            found.add(item);
        }
        return Reply.ok(found);
    }
}
