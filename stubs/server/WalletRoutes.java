package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement: the wallet area. Each user's wallet (coins, beans, the
 * cash that can be withdrawn), the promotion earnings credited to it, its bill (one line for each
 * balance change, written by the area that makes it through {@link Wallet#bill}) and its
 * withdrawals, kept per user id; a new user's wallet is empty. The wallet answers in WalletBean's
 * shape, the promotion list in TuiguangLlistBean's (the whole reply: status, msg, data), the bill
 * in BillBean's, the withdrawals in ApplyListBean's. A promotion earning arises when a user
 * registers with agentUid = the inviter's id: the inviter earns {@link #INVITE_BEANS} beans.
 */
public class WalletRoutes implements Routes, Route {

    static final String MY_WALLET = "portal/api/firegod/personal/mywallet";
    private static final String PROMOTE_EARN = "portal/api/firegod/promote/getPromoteEarnDetail";
    private static final String BILL = "portal/api/firegod/accountbill/";
    private static final String WITHDRAW = "portal/api/firegod/withdraw/";
    /** 服务器设置:1个八卦豆值多少分(App 按 豆数 * 比例 / 100 算出元) */
    static final double BEAN_TO_MONEY_PERCENT = 10;
    /** 服务器设置:邀请一位新用户注册,邀请人得多少八卦豆 */
    static final int INVITE_BEANS = 100;
    /** 推广收益类型:邀请注册 */
    static final int EARN_INVITE = 1;
    /** 服务器设置:最少提现多少分 */
    static final int WITHDRAW_MIN_FEN = 100;

    /**
     * 账单类型(billlist/cleanbill 的 type),num 均为正数:账单页"充值"页签读 1,"关注"页签读 4。
     * 1 八卦币入账(充值到账、八卦豆兑换八卦币,num 个币);2 提现(num 分);3 八卦豆兑换现金(num 个豆);
     * 4 送出关注红包(num 个币);5 收到关注红包(num 个豆,nickname 发红包的人);6 红包退款(num 个币);
     * 7 送出赞赏、8 收到赞赏、9 送出礼物、10 收到礼物、12 付费通话支出、13 付费通话收入(num 为变动的数目,
     * nickname 对方);11 推广收益(num 个豆)
     */
    public static final int BILL_COIN_IN = 1, BILL_WITHDRAW = 2, BILL_BEAN_TO_MONEY = 3, BILL_RED_SENT = 4,
            BILL_RED_RECEIVED = 5, BILL_RED_REFUND = 6, BILL_PRAISE_SENT = 7, BILL_PRAISE_RECEIVED = 8,
            BILL_GIFT_SENT = 9, BILL_GIFT_RECEIVED = 10, BILL_PROMOTE = 11, BILL_CALL_PAID = 12,
            BILL_CALL_EARNED = 13;

    /** One user's wallet. */
    public static class Wallet {
        public int coins;
        public int beans;
        public double money;
        /** Promotion earnings, oldest first. */
        final List<JSONObject> earnings = new ArrayList<>();
        /** Bill lines and withdrawal applications, newest first. */
        final List<JSONObject> bills = new ArrayList<>();
        final List<JSONObject> applies = new ArrayList<>();
        /** The WeChat account withdrawals go to, or null. */
        public String openid;

        /** Records a bill line for a balance change: type one of BILL_*, nickname the other side or null. */
        public void bill(int type, int num, String nickname) {
            JSONObject line = new JSONObject(true);
            line.put("type", type);
            line.put("num", num);
            line.put("nickname", nickname);
            line.put("createTime", System.currentTimeMillis());
            bills.add(0, line);
        }
    }

    private final Map<Integer, Wallet> wallets = new HashMap<>();

    @Override
    public void register(AppServer server) {
        server.on(MY_WALLET, this);
        server.on(PROMOTE_EARN, this);
        server.on(BILL + "billlist", this);
        server.on(BILL + "cleanbill", this);
        for (String path : new String[]{"getwxopenid", "setwxopenid", "setting", "apply", "list"}) {
            server.on(WITHDRAW + path, this);
        }
    }

    /** The user's wallet, made empty on first use. */
    public synchronized Wallet wallet(int uid) {
        Wallet wallet = wallets.get(uid);
        if (wallet == null) {
            wallet = new Wallet();
            wallets.put(uid, wallet);
        }
        return wallet;
    }

    /** Credits a promotion earning: the beans go into the wallet and a record into its list. */
    public synchronized void earnPromotion(int uid, int beanNum, int type) {
        Wallet wallet = wallet(uid);
        wallet.beans += beanNum;
        JSONObject record = new JSONObject(true);
        record.put("beanNum", String.valueOf(beanNum));
        record.put("createTime", System.currentTimeMillis());
        record.put("type", type);
        wallet.earnings.add(record);
        wallet.bill(BILL_PROMOTE, beanNum, null);
    }

    /** A user registered with agentUid = the inviter's id: the inviter earns the invite reward. */
    public synchronized void invited(Store store, User user) {
        User inviter = user.agentUid != null && user.agentUid.matches("\\d{1,9}")
                ? store.user(Integer.parseInt(user.agentUid)) : null;
        if (inviter != null && inviter != user) {
            earnPromotion(inviter.id, INVITE_BEANS, EARN_INVITE);
        }
    }

    @Override
    public synchronized JSONObject handle(Call call) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Wallet wallet = wallet(user.id);
        if (PROMOTE_EARN.equals(call.path)) {
            // 新的在前
            JSONArray list = new JSONArray();
            for (int i = wallet.earnings.size() - 1; i >= 0; i--) {
                list.add(wallet.earnings.get(i));
            }
            return Reply.ok(list);
        }
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        switch (name) {
            case "billlist":
                return PurseRoutes.page(PurseRoutes.filter(wallet.bills, call.params.getIntValue("type")),
                        call.params.getIntValue("page"), call.params.getIntValue("pagesize"));
            case "cleanbill":
                wallet.bills.removeAll(PurseRoutes.filter(wallet.bills, call.params.getIntValue("type")));
                return Reply.ok(null, "清除成功");
            case "getwxopenid":
                return Reply.ok(wallet.openid == null ? "" : wallet.openid);
            case "setwxopenid":
                if (call.str("openid") == null || call.str("openid").isEmpty()) {
                    return Reply.fail("绑定失败");
                }
                wallet.openid = call.str("openid");
                return Reply.ok(null, "绑定成功");
            case "setting":
                JSONObject setting = new JSONObject(true);
                setting.put("id", "1");
                setting.put("minNum", String.valueOf(WITHDRAW_MIN_FEN));
                return Reply.ok(setting);
            case "apply":
                return apply(call, wallet);
            case "list":
                return Reply.ok(new ArrayList<>(wallet.applies));
        }
        JSONObject data = new JSONObject(true);
        data.put("beanTomoneyPercent", BEAN_TO_MONEY_PERCENT);
        data.put("totailFilecoin", wallet.coins);
        data.put("exchangeMoney", wallet.money);
        data.put("totalDiamond", wallet.beans);
        return Reply.ok(data);
    }

    /** Takes money (fen) from the cash to the bound WeChat account; the application waits (status 0). */
    private static JSONObject apply(Call call, Wallet wallet) {
        int fen = (int) Math.round(call.params.getDoubleValue("money"));
        if (wallet.openid == null || !wallet.openid.equals(call.str("openid"))) {
            return Reply.fail("请先绑定微信");
        }
        if (fen < WITHDRAW_MIN_FEN) {
            return Reply.fail("最少提现" + WITHDRAW_MIN_FEN / 100.0 + "元");
        }
        if (fen > Math.round(wallet.money * 100)) {
            return Reply.fail("余额不足");
        }
        wallet.money = (Math.round(wallet.money * 100) - fen) / 100.0;
        JSONObject apply = new JSONObject(true);
        apply.put("money", fen);
        apply.put("status", 0);
        apply.put("reason", "");
        apply.put("createTime", System.currentTimeMillis());
        wallet.applies.add(0, apply);
        wallet.bill(BILL_WITHDRAW, fen, null);
        return Reply.ok(null, "申请成功");
    }
}
