package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the app server's replacement: the people recommended to the logged-in user, every other
 * user that they do not follow yet, newest first, in pages of 20 ("pageNum"). Each comes in the
 * app's RecommendUserBean shape, with their public works (wList) from {@link WorkRoutes}.
 */
public class RecommendRoutes implements Routes, Route {

    private static final String RECOMMEND_USER = "portal/api/firegod/personal/recommendUser";
    private static final String WORK_PATH = "portal/api/firegod/work/selectWorkList";
    private static final int PAGE_SIZE = 20;

    @Override
    public void register(AppServer server) {
        server.on(RECOMMEND_USER, this);
    }

    @Override
    public JSONObject handle(Call call) {
        User viewer = call.user();
        if (viewer == null) {
            return Reply.fail("请先登录");
        }
        Store store = call.store();
        List<JSONObject> list = new ArrayList<>();
        // 用户只增不删,id 从 1 起连续
        for (int id = 1; store.user(id) != null; id++) {
            User user = store.user(id);
            if (user != viewer && !store.isFollowing(viewer.id, user.id)) {
                list.add(0, item(call, user));
            }
        }
        return PurseRoutes.page(list, call.params.getIntValue("pageNum"), PAGE_SIZE);
    }

    private static JSONObject item(Call call, User user) {
        Store store = call.store();
        JSONObject item = new JSONObject(true);
        item.put("id", user.id);
        item.put("username", user.userName);
        item.put("nickname", user.nickname);
        item.put("photo", user.photo);
        item.put("registttype", user.registttype);
        item.put("usertype", user.usertype);
        item.put("qrcode", user.qrcode);
        item.put("follower", store.followerCount(user.id));
        item.put("following", store.followingCount(user.id));
        JSONArray works = new JSONArray();
        Route route = call.server.route(WORK_PATH);
        if (route instanceof WorkRoutes) {
            for (WorkRoutes.Work work : ((WorkRoutes) route).works()) {
                if (work.uid == user.id && work.secret == 0) {
                    works.add(WorkRoutes.item(store, work));
                }
            }
        }
        item.put("wList", works);
        return item;
    }
}
