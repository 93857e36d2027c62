package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the app server's replacement: what DialogShare shares. getShare answers, in ShareBean's
 * shape {title, context, url, photo}, a work (type 1, sharid the work's id: its author and text,
 * its cover, the address of its first file) or a user (type 2, sharid the user's id: the nickname
 * and introduction, the head photo, the address of the user's QR code picture).
 */
public class ShareRoutes implements Routes, Route {

    private static final String GET_SHARE = "portal/api/firegod/getShare";
    private static final String ADD_WORK = "portal/api/firegod/work/addwork";

    @Override
    public void register(AppServer server) {
        server.on(GET_SHARE, this);
    }

    @Override
    public JSONObject handle(Call call) {
        if (call.user() == null) {
            return Reply.fail("请先登录");
        }
        int id = call.params.getIntValue("sharid");
        JSONObject share = new JSONObject(true);
        if (call.params.getIntValue("type") == 2) {
            User user = call.store().user(id);
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            AccountRoutes.qrcode(call, user);
            share.put("title", user.nickname);
            share.put("context", user.introduce == null ? user.nickname : user.introduce);
            share.put("url", user.qrcode);
            share.put("photo", user.photo);
            return Reply.ok(share);
        }
        WorkRoutes.Work work = ((WorkRoutes) call.server.route(ADD_WORK)).work(id);
        if (work == null) {
            return Reply.fail("作品不存在");
        }
        User author = call.store().user(work.uid);
        share.put("title", (author == null ? "" : author.nickname) + "的作品");
        share.put("context", JSON.parseObject(WorkRoutes.description(call.store(), work)).getString("content"));
        share.put("url", work.fileUrl.isEmpty() ? work.img : work.fileUrl.getJSONObject(0).getString("fileUrl"));
        share.put("photo", work.img);
        return Reply.ok(share);
    }
}
