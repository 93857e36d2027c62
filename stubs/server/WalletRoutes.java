package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement: the wallet area. Each user's wallet (coins, beans, the
 * cash that can be withdrawn) and the promotion earnings credited to it, kept per user id; a new
 * user's wallet is empty. The wallet answers in WalletBean's shape, the promotion list in
 * TuiguangLlistBean's (the whole reply: status, msg, data).
 */
public class WalletRoutes implements Routes, Route {

    private static final String MY_WALLET = "portal/api/firegod/personal/mywallet";
    private static final String PROMOTE_EARN = "portal/api/firegod/promote/getPromoteEarnDetail";
    /** 服务器设置:1个八卦豆值多少分(App 按 豆数 * 比例 / 100 算出元) */
    static final double BEAN_TO_MONEY_PERCENT = 10;

    /** One user's wallet. */
    public static class Wallet {
        public int coins;
        public int beans;
        public double money;
        /** Promotion earnings, oldest first. */
        final List<JSONObject> earnings = new ArrayList<>();
    }

    private final Map<Integer, Wallet> wallets = new HashMap<>();

    @Override
    public void register(AppServer server) {
        server.on(MY_WALLET, this);
        server.on(PROMOTE_EARN, this);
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
        JSONObject data = new JSONObject(true);
        data.put("beanTomoneyPercent", BEAN_TO_MONEY_PERCENT);
        data.put("totailFilecoin", wallet.coins);
        data.put("exchangeMoney", wallet.money);
        data.put("totalDiamond", wallet.beans);
        return Reply.ok(data);
    }
}
