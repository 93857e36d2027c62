/*
 * Routes settings requests to handlers that keep their state in memory: register maps each path to
 * this object, and handle serves the product page without a login, then requires a logged-in user
 * and dispatches on the last path segment. Phone changes check the captcha held by the store and
 * drop it once it has been used. The fire-number and invitation lookups walk user ids upward from
 * 1 until the store returns no user. Blacklist records, feedback and reports live in lists on this
 * object, and the invitation reply adds up the promotion earnings kept by the wallet area.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the app server's replacement: the settings area. Binding or changing the account's
 * phone (with the captcha sent to that phone), the one-time change of the fire number, the
 * blacklist (records kept here, in BlackListBean's shape), feedback and reports of works, the H5
 * page (功能介绍, served at the address handed out), and the invitation page (the users who came in
 * with the user as agent, directly or one step further).
 */
public class SettingRoutes implements Routes, Route {

    private static final String USER = "portal/api/firegod/normaluser/";
    private static final String BLACK = "portal/api/firegod/blackList/";
    /** Written with the server root in front; the app posts it as written. */
    private static final String EXTEND_QRCODE = "/firegod/portal/api/firegod/promote/getExtendQrcode";
    private static final String REPORT = "portal/api/firegod/report/selectReportList";
    private static final String PRODUCT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>功能介绍</title></head><body>"
            + "<h3>功能介绍</h3><p>拍摄、编辑并发布短视频与图片作品；看关注的人和附近的作品，点赞、评论、分享、赞赏；"
            + "开直播、一对一通话、聊天；钱包里充值、兑换，发跟随红包。</p></body></html>";

    /** One blacklist record. */
    private static class Black {
        int id;
        int ownerId;
        int backid;
    }

    private final List<Black> blacks = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private int nextBlackId = 1;

    @Override
    public void register(AppServer server) {
        server.on(USER + "bindmobile", this);
        server.on(USER + "updatemobile", this);
        server.on(USER + "getProductUrl", this);
        server.on("portal/api/firegod/personal/updateAccount", this);
        server.on("portal/api/firegod/feedback/addfeed", this);
        server.on(BLACK + "addBack", this);
        server.on(BLACK + "delBack", this);
        server.on(BLACK + "backList", this);
        server.on(EXTEND_QRCODE, this);
        server.on(REPORT, this);
    }

    /** The reports received, oldest first. */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    @Override
    public JSONObject handle(Call call) {
        if (call.path.endsWith("getProductUrl")) {
            String path = "h5/product/" + call.str("type");
            call.store().putUpload(path, new Upload("product.html", "text/html;charset=utf-8",
                    PRODUCT_PAGE.getBytes(StandardCharsets.UTF_8)));
            return Reply.ok(call.server.url(path));
        }
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        switch (name) {
            case "bindmobile":
                return bindMobile(call, user);
            case "updatemobile":
                return updateMobile(call, user);
            case "updateAccount":
                return updateAccount(call, user);
            case "addfeed":
                JSONObject feedback = new JSONObject(true);
                feedback.put("uid", user.id);
                feedback.put("content", call.str("content"));
                feedback.put("mobile", call.str("mobile"));
                feedbacks.add(feedback);
                return Reply.ok(null, "提交成功");
            case "selectReportList":
                JSONObject report = new JSONObject(true);
                report.put("uid", user.id);
                for (String key : new String[]{"entityid", "typeid", "firecode", "linkurl", "content"}) {
                    report.put(key, call.str(key));
                }
                report.put("createTime", System.currentTimeMillis());
                synchronized (this) {
                    reports.add(report);
                }
                return Reply.ok(null, "举报成功");
            case "addBack":
                return addBack(call, user);
            case "delBack":
                return delBack(call, user);
            case "backList":
                return backList(call, user);
            case "getExtendQrcode":
                return extendQrcode(call, user);
            default:
                return Reply.fail("接口不存在: " + call.path);
        }
    }

    /** A third-party account gets a phone and a password. */
    private JSONObject bindMobile(Call call, User user) {
        String mobile = call.str("mobile");
        JSONObject error = checkNewMobile(call, user, mobile);
        if (error != null) {
            return error;
        }
        if (isEmpty(call.str("password"))) {
            return Reply.fail("请输入密码");
        }
        call.store().dropCaptcha(mobile);
        user.mobile = mobile;
        user.password = call.str("password");
        return Reply.ok(null, "绑定成功");
    }

    /** The bound phone changes; a phone account logs in with the new number from now on. */
    private JSONObject updateMobile(Call call, User user) {
        String mobile = call.str("mobile");
        JSONObject error = checkNewMobile(call, user, mobile);
        if (error != null) {
            return error;
        }
        call.store().dropCaptcha(mobile);
        user.mobile = mobile;
        if ("3".equals(user.registttype)) {
            user.userName = mobile;
        }
        return Reply.ok(null, "更换成功");
    }

    private static JSONObject checkNewMobile(Call call, User user, String mobile) {
        if (isEmpty(mobile)) {
            return Reply.fail("请输入手机号");
        }
        User owner = call.store().user(mobile, "3");
        if (owner != null && owner != user) {
            return Reply.fail("该手机号已注册");
        }
        if (!call.store().captchaMatches(mobile, call.str("captcha"))) {
            return Reply.fail("验证码错误");
        }
        return null;
    }

    /** The fire number can be set once and must be free. */
    private JSONObject updateAccount(Call call, User user) {
        String firecode = call.str("firecode");
        if (isEmpty(firecode)) {
            return Reply.fail("请输入火神号");
        }
        if ("1".equals(user.hadupdateFirecode)) {
            return Reply.fail("火神号只能修改一次");
        }
        for (int id = 1; call.store().user(id) != null; id++) {
            if (firecode.equals(call.store().user(id).firecode)) {
                return Reply.fail("该火神号已被使用");
            }
        }
        user.firecode = firecode;
        user.hadupdateFirecode = "1";
        return Reply.ok(null, "修改成功");
    }

    private JSONObject addBack(Call call, User user) {
        String uid = call.str("uid");
        User other = isEmpty(uid) ? null : call.store().user(Integer.parseInt(uid));
        if (other == null) {
            return Reply.fail("用户不存在");
        }
        if (other == user) {
            return Reply.fail("不能拉黑自己");
        }
        for (Black black : blacks) {
            if (black.ownerId == user.id && black.backid == other.id) {
                return Reply.fail("已在黑名单中");
            }
        }
        Black black = new Black();
        black.id = nextBlackId++;
        black.ownerId = user.id;
        black.backid = other.id;
        blacks.add(black);
        return Reply.ok(null, "已加入黑名单");
    }

    /** uid is the record's id, as the list handed it out. */
    private JSONObject delBack(Call call, User user) {
        String uid = call.str("uid");
        for (Black black : blacks) {
            if (String.valueOf(black.id).equals(uid) && black.ownerId == user.id) {
                blacks.remove(black);
                return Reply.ok(null, "已移出黑名单");
            }
        }
        return Reply.fail("不在黑名单中");
    }

    private JSONObject backList(Call call, User user) {
        JSONArray list = new JSONArray();
        for (Black black : blacks) {
            User other = call.store().user(black.backid);
            if (black.ownerId == user.id && other != null) {
                JSONObject item = new JSONObject(true);
                item.put("id", black.id);
                item.put("backid", other.id);
                item.put("identifier", other.identifier());
                item.put("nickname", other.nickname);
                item.put("photo", other.photo);
                list.add(item);
            }
        }
        return Reply.ok(list);
    }

    /** The users who registered with this user as agent, and those who came in through them. */
    private JSONObject extendQrcode(Call call, User user) {
        List<User> direct = new ArrayList<>();
        List<User> indirect = new ArrayList<>();
        for (int id = 1; call.store().user(id) != null; id++) {
            User other = call.store().user(id);
            if (String.valueOf(user.id).equals(other.agentUid)) {
                direct.add(other);
            }
        }
        for (int id = 1; call.store().user(id) != null; id++) {
            User other = call.store().user(id);
            for (User agent : direct) {
                if (String.valueOf(agent.id).equals(other.agentUid)) {
                    indirect.add(other);
                }
            }
        }
        String shareUrl = call.server.url("h5/invite/" + user.id);
        JSONObject data = new JSONObject(true);
        data.put("title", "邀请你加入");
        data.put("img", new JSONArray());
        data.put("content", (user.nickname == null ? "" : user.nickname) + "邀请你一起来玩");
        data.put("shareUrl", shareUrl);
        data.put("directUserId", ids(direct));
        data.put("inDirectUserId", ids(indirect));
        data.put("directUserNum", String.valueOf(direct.size()));
        data.put("indirectUserNum", String.valueOf(indirect.size()));
        int earned = 0;
        for (JSONObject earning : ((WalletRoutes) call.server.route(WalletRoutes.MY_WALLET)).wallet(user.id).earnings) {
            earned += earning.getIntValue("beanNum");
        }
        data.put("totalRed", String.valueOf(earned));
        data.put("extendContent", "<p>邀请好友扫码注册，成为你的直接用户；他们邀请的好友是你的间接用户。</p>");
        return Reply.ok(data);
    }

    private static String ids(List<User> users) {
        StringBuilder sb = new StringBuilder();
        for (User user : users) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(user.id);
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
