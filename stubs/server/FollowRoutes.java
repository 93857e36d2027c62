package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement: the follow area. The logged-in user follows (fltype 1) or
 * stops following (fltype 2) a user, noting where it happened (fromsource); the fans list
 * (following/flerlist) and the follow list (following/flinglist) answer in the app's FansUserBean
 * shape, newest first, page by page ("page", "pagesize"). status is 1 when the follow is mutual.
 * Following hands the follower a share of the target's open red packet, if any (PurseRoutes).
 */
public class FollowRoutes implements Routes, Route {

    private static final String FOLLOWING = "portal/api/firegod/following/";

    /** "followerId>followingId" to where the follow was made (fromsource). */
    private final Map<String, Integer> sources = new HashMap<>();
    /** Follow pairs, oldest first. */
    private final List<int[]> order = new ArrayList<>();

    @Override
    public void register(AppServer server) {
        server.on(FOLLOWING + "addfollowing", this);
        server.on(FOLLOWING + "flerlist", this);
        server.on(FOLLOWING + "flinglist", this);
    }

    @Override
    public synchronized JSONObject handle(Call call) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        if ("addfollowing".equals(name)) {
            return follow(call, user);
        }
        boolean fans = "flerlist".equals(name);
        Store store = call.store();
        List<JSONObject> list = new ArrayList<>();
        for (int i = order.size() - 1; i >= 0; i--) {
            int[] pair = order.get(i);
            int other = fans ? pair[0] : pair[1];
            if ((fans ? pair[1] : pair[0]) != user.id) {
                continue;
            }
            User u = store.user(other);
            JSONObject item = new JSONObject(true);
            item.put("uid", u.id);
            item.put("identifier", u.identifier());
            item.put("nickName", u.nickname);
            item.put("photo", u.photo);
            item.put("status", store.isFollowing(other, user.id) && store.isFollowing(user.id, other) ? 1 : 0);
            item.put("fromSource", sources.get(pair[0] + ">" + pair[1]));
            list.add(item);
        }
        return PurseRoutes.page(list, call.params.getIntValue("page"), call.params.getIntValue("pagesize"));
    }

    private JSONObject follow(Call call, User user) {
        Store store = call.store();
        User target = store.user(call.params.getIntValue("followinguid"));
        if (target == null) {
            return Reply.fail("用户不存在");
        }
        if (target == user) {
            return Reply.fail("不能关注自己");
        }
        if (call.params.getIntValue("fltype") == 2) {
            if (store.unfollow(user.id, target.id)) {
                for (int i = 0; i < order.size(); i++) {
                    if (order.get(i)[0] == user.id && order.get(i)[1] == target.id) {
                        order.remove(i);
                        MessageRoutes.drop(call, MessageRoutes.FOLLOW, target.id, 0);
                        break;
                    }
                }
            }
            return Reply.ok(null, "已取消关注");
        }
        if (store.follow(user.id, target.id)) {
            order.add(new int[]{user.id, target.id});
            sources.put(user.id + ">" + target.id, call.params.getIntValue("fromsource"));
            MessageRoutes.note(call, MessageRoutes.FOLLOW, target.id, 0, "关注了你");
        }
        // the app reads a follow's data as LuckMoneyBean: a share of the target's open red packet, if any
        PurseRoutes purses = (PurseRoutes) call.server.route(PurseRoutes.RECEIVE);
        return Reply.ok(purses.followed(call, user, target.id).get("data"), "关注成功");
    }
}
