package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the app server's replacement: the anchor certification area. certificateInfo answers
 * the items the form must fill, in AuthBean's shape ({cols: [{code}]}); certificate keeps what the
 * user posted (the ID card photos are addresses from work/uploadfile), makes the user an anchor
 * (usertype 1) and gives a new anchor the live work (fileType 11) that LiveTestActivity opens and
 * the paid call room bills under. An anchor's works offer paid calls, PAY_NUM coins a minute
 * (WorkDetailRoutes answers the price, RoomRoutes bills it).
 */
public class AnchorRoutes implements Routes, Route {

    private static final String PERSONAL = "portal/api/firegod/personal/";
    private static final String ADD_WORK = "portal/api/firegod/work/addwork";
    /** usertype of an anchor. */
    static final int ANCHOR = 1;
    /** fileType of the live work. */
    static final int LIVE = 11;
    /** 服务器设置:认证要填的项 */
    static final String[] COLS = {"realName", "idcode", "mobile", "wxcode", "frontUrl", "backUrl"};
    /** 服务器设置:新主播的星级和通话每分钟的八卦币 */
    static final int STAR_LEVEL = 1;
    static final int PAY_NUM = 10;

    /** What each user posted last, by user id. */
    private final Map<Integer, JSONObject> certificates = new HashMap<>();

    @Override
    public void register(AppServer server) {
        server.on(PERSONAL + "certificateInfo", this);
        server.on(PERSONAL + "certificate", this);
    }

    @Override
    public JSONObject handle(Call call) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (call.path.endsWith("certificateInfo")) {
            JSONArray cols = new JSONArray();
            for (String code : COLS) {
                JSONObject col = new JSONObject();
                col.put("code", code);
                cols.add(col);
            }
            JSONObject data = new JSONObject();
            data.put("cols", cols);
            return Reply.ok(data);
        }
        JSONObject certificate = new JSONObject(true);
        for (String code : COLS) {
            String value = call.str(code);
            if (value == null || value.isEmpty()) {
                return Reply.fail("请填写完整的认证信息");
            }
            certificate.put(code, value);
        }
        certificate.put("createTime", System.currentTimeMillis());
        certificates.put(user.id, certificate);
        user.usertype = ANCHOR;
        WorkRoutes works = (WorkRoutes) call.server.route(ADD_WORK);
        if (liveWork(works, user.id) == null) {
            WorkRoutes.Work work = new WorkRoutes.Work();
            work.uid = user.id;
            work.fileType = LIVE;
            work.img = user.photo;
            JSONObject description = new JSONObject(true);
            description.put("ulist", new JSONArray());
            description.put("content", user.nickname + "的直播");
            work.description = description.toJSONString();
            work.fileUrl = new JSONArray();
            work.labels = new ArrayList<>();
            work.createTime = System.currentTimeMillis();
            works.add(work);
        }
        return Reply.ok(null, "提交成功");
    }

    /** The anchor's live work, or null. */
    static WorkRoutes.Work liveWork(WorkRoutes works, int uid) {
        for (WorkRoutes.Work work : works.works()) {
            if (work.uid == uid && work.fileType == LIVE) {
                return work;
            }
        }
        return null;
    }

    /** The anchor's live work as the paid call room answers it (fireWork in UserLineBean and RecordCallBean). */
    static JSONObject fireWork(Store store, WorkRoutes.Work work) {
        User anchor = store.user(work.uid);
        JSONObject item = new JSONObject(true);
        item.put("id", work.id);
        item.put("uid", work.uid);
        item.put("fileType", work.fileType);
        item.put("img", work.img);
        item.put("nickName", anchor == null ? null : anchor.nickname);
        item.put("photo", anchor == null ? null : anchor.photo);
        item.put("createTime", work.createTime);
        item.put("ispay", 2);
        item.put("paynum", PAY_NUM);
        item.put("starlevel", STAR_LEVEL);
        return item;
    }
}
