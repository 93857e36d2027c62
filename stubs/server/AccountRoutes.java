package server;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Part of the app server's replacement: the account area. Captchas per phone, registration (by
 * phone with captcha and password, or by a third-party account), login handing out the token
 * that the app then sends in the "token" header, logout, password reset, the user's profile.
 * Phone accounts are registttype "3"; third-party ones 1 (WeChat) and 2 (QQ). Each user's QR code
 * (qrcode) is a PNG kept as an upload, holding "firegod:<id>", the text ScanningCodeActivity reads.
 */
public class AccountRoutes implements Routes, Route {

    private static final String USER = "portal/api/firegod/normaluser/";
    private static final String PERSONAL = "portal/api/firegod/personal/";
    private static final String PHONE = "3";
    /** 二维码图片边长(像素) */
    private static final int QRCODE_SIDE = 400;

    @Override
    public void register(AppServer server) {
        for (String path : new String[]{"getCaptcha", "checkCaptcha", "register", "logon", "logout", "forgetmobilepass"}) {
            server.on(USER + path, this);
        }
        for (String path : new String[]{"information", "updatePersonalInfo", "checkNickName", "showUserMsg"}) {
            server.on(PERSONAL + path, this);
        }
    }

    @Override
    public JSONObject handle(Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        switch (name) {
            case "getCaptcha":
                return getCaptcha(call);
            case "checkCaptcha":
                return call.store().captchaMatches(call.str("userName"), call.str("captcha"))
                        ? Reply.ok(null) : Reply.fail("验证码错误");
            case "register":
                return register(call);
            case "logon":
                return logon(call);
            case "logout":
                call.store().dropToken(call.token);
                return Reply.ok(null);
            case "forgetmobilepass":
                return forgetPassword(call);
            case "information":
                return information(call);
            case "updatePersonalInfo":
                return updatePersonalInfo(call);
            case "checkNickName":
                return checkNickName(call);
            case "showUserMsg":
                return showUserMsg(call);
            default:
                return Reply.fail("接口不存在: " + call.path);
        }
    }

    /** smstype 1 is registration: a phone that has an account gets no code. */
    private JSONObject getCaptcha(Call call) {
        String phone = call.str("userName");
        if (isEmpty(phone)) {
            return Reply.fail("请输入手机号");
        }
        if ("1".equals(call.str("smstype")) && call.store().user(phone, PHONE) != null) {
            return Reply.fail("该手机号已注册");
        }
        call.store().issueCaptcha(phone);
        return Reply.ok(null, "验证码已发送");
    }

    private JSONObject register(Call call) {
        Store store = call.store();
        String userName = call.str("userName");
        String type = isEmpty(call.str("registttype")) ? PHONE : call.str("registttype");
        if (isEmpty(userName)) {
            return Reply.fail("用户名不能为空");
        }
        if (store.user(userName, type) != null) {
            return Reply.fail(PHONE.equals(type) ? "该手机号已注册" : "该账号已注册");
        }
        User user = new User();
        if (PHONE.equals(type)) {
            if (isEmpty(call.str("password"))) {
                return Reply.fail("请输入密码");
            }
            if (!store.captchaMatches(userName, call.str("captcha"))) {
                return Reply.fail("验证码错误");
            }
            String nickname = call.str("nickname");
            if (!isEmpty(nickname) && store.userByNickname(nickname) != null) {
                return Reply.fail("昵称已被使用");
            }
            store.dropCaptcha(userName);
            user.password = call.str("password");
            user.mobile = userName;
        }
        user.userName = userName;
        user.registttype = type;
        user.unionid = call.str("unionid");
        user.agentUid = call.str("agentUid");
        user.nickname = call.str("nickname");
        user.sex = call.str("sex");
        Upload head = call.file("headImg");
        user.photo = head != null ? call.server.url(store.saveUpload(head)) : call.str("headImg");
        store.addUser(user);
        ((WalletRoutes) call.server.route(WalletRoutes.MY_WALLET)).invited(store, user);
        return Reply.ok(profile(call, user, user), "注册成功");
    }

    /**
     * Phone accounts log in with the password as the app sends it, as does a third-party account
     * with the phone bound to it; third-party ones by account.
     */
    private JSONObject logon(Call call) {
        String type = isEmpty(call.str("registttype")) ? PHONE : call.str("registttype");
        User user = call.store().user(call.str("userName"), type);
        if (user == null && PHONE.equals(type) && !isEmpty(call.str("userName"))) {
            user = call.store().userByMobile(call.str("userName"));
        }
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        if (PHONE.equals(type) && !user.password.equals(call.str("password"))) {
            return Reply.fail("密码错误");
        }
        user.jpushCode = call.str("jpushCode");
        String token = call.store().issueToken(user);
        qrcode(call, user);
        JSONObject data = basics(user);
        data.put("registttype", user.registttype);
        data.put("usertype", user.usertype);
        data.put("token", token);
        // 聊天账号的登录凭证，180天有效
        JSONObject sig = new JSONObject(true);
        sig.put("identifier", user.identifier());
        sig.put("sig", UUID.randomUUID().toString().replace("-", ""));
        sig.put("expireTime", String.valueOf(System.currentTimeMillis() / 1000 + 180L * 24 * 3600));
        sig.put("status", "1");
        data.put("telentsig", sig);
        return Reply.ok(data, "登录成功");
    }

    private JSONObject forgetPassword(Call call) {
        String phone = call.str("userName");
        User user = call.store().user(phone, PHONE);
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        if (isEmpty(call.str("password"))) {
            return Reply.fail("请输入密码");
        }
        if (!call.store().captchaMatches(phone, call.str("captcha"))) {
            return Reply.fail("验证码错误");
        }
        call.store().dropCaptcha(phone);
        user.password = call.str("password");
        return Reply.ok(null, "密码已重置");
    }

    /** The profile of uid, or of the logged-in user when no uid is sent. */
    private JSONObject information(Call call) {
        User viewer = call.user();
        String uid = call.str("uid");
        if (isEmpty(uid)) {
            return viewer == null ? Reply.fail("请先登录") : Reply.ok(profile(call, viewer, viewer));
        }
        User user = call.store().user(Integer.parseInt(uid));
        return user == null ? Reply.fail("用户不存在") : Reply.ok(profile(call, user, viewer));
    }

    private JSONObject updatePersonalInfo(Call call) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        String nickname = call.str("nickname");
        if (!isEmpty(nickname)) {
            User owner = call.store().userByNickname(nickname);
            if (owner != null && owner != user) {
                return Reply.fail("昵称已被使用");
            }
            user.nickname = nickname;
        }
        user.sex = valueOr(call.str("sex"), user.sex);
        user.birthday = valueOr(call.str("birthday"), user.birthday);
        user.constellation = valueOr(call.str("constellation"), user.constellation);
        user.province = valueOr(call.str("province"), user.province);
        user.city = valueOr(call.str("city"), user.city);
        user.introduce = valueOr(call.str("introduce"), user.introduce);
        return Reply.ok(profile(call, user, user), "更新成功");
    }

    /** A nickname is free unless another user has it. */
    private JSONObject checkNickName(Call call) {
        String nickname = call.str("nickname");
        if (isEmpty(nickname)) {
            return Reply.fail("昵称不能为空");
        }
        User owner = call.store().userByNickname(nickname);
        if (owner != null && owner != call.user()) {
            return Reply.fail("昵称已被使用");
        }
        return Reply.ok(null);
    }

    /** The side menu of the logged-in user. */
    private JSONObject showUserMsg(Call call) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        JSONObject data = new JSONObject(true);
        data.put("nickname", user.nickname);
        data.put("photo", user.photo);
        data.put("mobile", user.mobile);
        data.put("msgCount", MessageRoutes.unreadMessages(call, user));
        data.put("operateCount", MessageRoutes.unreadGossip(call, user));
        return Reply.ok(data);
    }

    /** A user's profile as the viewer (null when logged out) sees it. */
    private static JSONObject profile(Call call, User user, User viewer) {
        Store store = call.store();
        qrcode(call, user);
        JSONObject data = basics(user);
        data.put("birthday", user.birthday);
        data.put("constellation", user.constellation);
        data.put("province", user.province);
        data.put("city", user.city);
        data.put("country", user.country);
        data.put("introduce", user.introduce);
        data.put("backimg", user.backimg);
        data.put("identifier", user.identifier());
        data.put("follower", store.followerCount(user.id));
        data.put("following", store.followingCount(user.id));
        data.put("favorStatus", viewer != null && store.isFollowing(viewer.id, user.id) ? "1" : "0");
        // 红包尚无数据
        data.put("haveRP", 0);
        return data;
    }

    /** Makes the user's QR code picture on first use (a PNG upload) and keeps its address in qrcode. */
    static void qrcode(Call call, User user) {
        if (!isEmpty(user.qrcode)) {
            return;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode("firegod:" + user.id, BarcodeFormat.QR_CODE, QRCODE_SIDE, QRCODE_SIDE);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            user.qrcode = call.server.url(call.store().saveUpload(new Upload("qrcode.png", "image/png", png.toByteArray())));
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields that the login answer and the profile share. */
    private static JSONObject basics(User user) {
        JSONObject data = new JSONObject(true);
        data.put("id", user.id);
        data.put("username", user.userName);
        data.put("nickname", user.nickname);
        data.put("photo", user.photo);
        data.put("sex", user.sex);
        data.put("mobile", user.mobile);
        data.put("firecode", user.firecode);
        data.put("hadupdateFirecode", user.hadupdateFirecode);
        data.put("qrcode", user.qrcode);
        return data;
    }

    private static String valueOr(String value, String old) {
        return value != null ? value : old;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
