package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the app server's replacement: the live area. createGroup opens a live session for the
 * logged-in user on the chat group the app made, and answers it in the shape of the app's LiveBean
 * with the addresses to push to and play from (the pusher and player are stand-ins, so nothing
 * listens there); endLiveBroadCast ends the caller's session by its id (workID); giftList answers
 * the gifts on offer, {id, name, icon, num} where num is the price in coins.
 */
public class LiveRoutes implements Routes, Route {

    private static final String LIVE = "portal/api/firegod/livebroadcast/";
    static final String[][] GIFTS = {{"鲜花", "1"}, {"棒棒糖", "5"}, {"爱心", "10"}, {"香吻", "20"},
            {"钻戒", "52"}, {"跑车", "100"}, {"游艇", "300"}, {"火箭", "520"}, {"城堡", "1314"}};

    /** A live session. */
    private static class Live {
        int id;
        int uid;
        String groupID;
        String img;
        int width;
        int height;
        long createTime;
        long endTime;
    }

    private final List<Live> lives = new ArrayList<>();

    @Override
    public void register(AppServer server) {
        for (String path : new String[]{"createGroup", "endLiveBroadCast", "giftList"}) {
            server.on(LIVE + path, this);
        }
    }

    @Override
    public JSONObject handle(Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        if ("giftList".equals(name)) {
            JSONArray gifts = new JSONArray();
            for (int i = 0; i < GIFTS.length; i++) {
                JSONObject gift = new JSONObject(true);
                gift.put("id", i + 1);
                gift.put("name", GIFTS[i][0]);
                gift.put("icon", i + 1);
                gift.put("num", Integer.parseInt(GIFTS[i][1]));
                gifts.add(gift);
            }
            return Reply.ok(gifts);
        }
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if ("createGroup".equals(name)) {
            if (isEmpty(call.str("groupID"))) {
                return Reply.fail("缺少群组");
            }
            Live live = new Live();
            live.id = lives.size() + 1;
            live.uid = user.id;
            live.groupID = call.str("groupID");
            live.img = call.str("img");
            live.width = call.params.getIntValue("width");
            live.height = call.params.getIntValue("height");
            live.createTime = System.currentTimeMillis();
            lives.add(live);
            String stream = call.server.url("live/" + live.id).replaceFirst("^http", "rtmp");
            JSONObject data = new JSONObject(true);
            data.put("id", live.id);
            data.put("uid", live.uid);
            data.put("groupID", live.groupID);
            data.put("img", live.img);
            data.put("width", live.width);
            data.put("height", live.height);
            data.put("createTime", live.createTime);
            data.put("fileType", AnchorRoutes.LIVE);
            data.put("pushUrl", stream);
            data.put("pullUrl", stream);
            return Reply.ok(data);
        }
        int id = call.params.getIntValue("workID");
        Live live = id > 0 && id <= lives.size() ? lives.get(id - 1) : null;
        if (live == null || live.uid != user.id) {
            return Reply.fail("直播不存在");
        }
        if (live.endTime == 0) {
            live.endTime = System.currentTimeMillis();
        }
        return Reply.ok(null, "直播已结束");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
