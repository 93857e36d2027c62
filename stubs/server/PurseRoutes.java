package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the app server's replacement: what the wallet screens do with the wallet that
 * {@link WalletRoutes} keeps. Recharge tiers and recharge orders (an order is only created: it
 * stays unpaid, since no payment ever reaches this server, and credits nothing), exchanging beans
 * for coins or cash, the follow red packet (its rules, opening one with the user's coins) and the
 * red packet, refund and praise records, in pages of 20 with {"page":{"totalPage"}}.
 * receiveRedPacket, and following the author (FollowRoutes), give the caller a share of the follow
 * red packet that the author (uid) has open, as beans; addParise (赞赏) moves num coins from the
 * caller to the work's author, who gets them as beans, and records it on both sides; settinglist
 * answers the amounts to choose. Closing the open red packet gives back to the sender what was not
 * received (its size less "receivedsize", which receiving adds to) as a refund. Each balance change
 * writes a line into the wallet's bill.
 */
public class PurseRoutes implements Routes, Route {

    private static final String COIN = "portal/api/firegod/firecoin/";
    private static final String RED = "portal/api/firegod/fireredpacket/";
    private static final String BEAN_TO_MONEY = "portal/api/firegod/personal/beanToMoney";
    private static final String PARISE_LIST = "portal/api/firegod/parise/pariselist";
    private static final String PARISE = "portal/api/firegod/parise/";
    static final String RECEIVE = "portal/api/firegod/fireredpacket/receiveRedPacket";
    private static final String MY_WALLET = "portal/api/firegod/personal/mywallet";
    private static final int PAGE_SIZE = 20;
    /** 服务器设置:充值1元得多少八卦币 */
    static final int COIN_PER_YUAN = 10;
    /** 服务器设置:充值档位(元) */
    static final int[] RECHARGE_MONEY = {6, 30, 68, 128, 328};
    /** 服务器设置:1个八卦豆换多少八卦币 */
    static final double BEAN_TO_COIN = 0.1;
    /** 服务器设置:跟随红包的默认金额与人数,以及上限 */
    static final String[] RED_SIZES = {"100", "200", "500", "1000"};
    static final String[] RED_NUMBERS = {"5", "10", "20"};
    static final int RED_MAX_SIZE = 10000;
    static final int RED_MAX_NUMBER = 100;
    /** 服务器设置:赞赏可选的八卦币数 */
    static final String[] PARISE_NUMS = {"1", "10", "66", "188", "520"};

    /** One user's red packet side. */
    static class Purse {
        /** The follow red packet that is open now, or null. */
        JSONObject openPacket;
        final List<JSONObject> sent = new ArrayList<>();
        final List<JSONObject> received = new ArrayList<>();
        final List<JSONObject> refunds = new ArrayList<>();
        /** 赞赏记录:type 2 收到的, 1 送出的(ReWardInfoFragment 按这个取);由赞赏接口写入 */
        final List<JSONObject> praises = new ArrayList<>();
    }

    private final Map<Integer, Purse> purses = new HashMap<>();
    /** Recharge orders by prepay id; all unpaid. */
    private final Map<String, JSONObject> orders = new HashMap<>();
    private int nextPacketId = 1;
    /** 各红包(id)领过的人,按领的先后 */
    private final Map<Integer, List<Integer>> receivers = new HashMap<>();

    @Override
    public void register(AppServer server) {
        server.on(COIN + "getMoneyToCoinPersent", this);
        server.on(COIN + "chargeCoins", this);
        server.on(BEAN_TO_MONEY, this);
        server.on(PARISE_LIST, this);
        server.on(PARISE + "settinglist", this);
        server.on(PARISE + "addParise", this);
        server.on(RECEIVE, this);
        for (String path : new String[]{"personBean", "personBeanToCoin", "selectRedPacket", "openOperation",
                "sendRedPacketList", "receiveRedPacketList", "refundRedPacketList"}) {
            server.on(RED + path, this);
        }
        server.on(RED + "closeOperation", this);
    }

    @Override
    public synchronized JSONObject handle(Call call) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        WalletRoutes walletRoutes = (WalletRoutes) call.server.route(MY_WALLET);
        synchronized (walletRoutes) {
            WalletRoutes.Wallet wallet = walletRoutes.wallet(user.id);
            Purse purse = purse(user.id);
            String name = call.path.substring(call.path.lastIndexOf('/') + 1);
            switch (name) {
                case "getMoneyToCoinPersent":
                    return tiers();
                case "chargeCoins":
                    return chargeCoins(call, user);
                case "beanToMoney":
                    return beanToMoney(call, wallet);
                case "pariselist":
                    return page(filter(purse.praises, call.params.getIntValue("type")),
                            call.params.getIntValue("page"), call.params.getIntValue("pagesize"));
                case "personBean":
                    return personBean(user, wallet);
                case "personBeanToCoin":
                    return beanToCoin(call, wallet);
                case "selectRedPacket":
                    return selectRedPacket(purse);
                case "openOperation":
                    return openRedPacket(call, wallet, purse);
                case "closeOperation":
                    return closeRedPacket(call, user, wallet, purse);
                case "sendRedPacketList":
                    return page(purse.sent, call.params.getIntValue("pageNum"), PAGE_SIZE);
                case "receiveRedPacketList":
                    return page(purse.received, call.params.getIntValue("pageNum"), PAGE_SIZE);
                case "refundRedPacketList":
                    return page(purse.refunds, call.params.getIntValue("pageNum"), PAGE_SIZE);
                case "settinglist":
                    return Reply.ok(PARISE_NUMS);
                case "addParise":
                    return addParise(call, user, wallet, walletRoutes);
                case "receiveRedPacket":
                    return receiveRedPacket(call, user, call.params.getIntValue("uid"), wallet);
                default:
                    return Reply.fail("接口不存在: " + call.path);
            }
        }
    }

    private Purse purse(int uid) {
        Purse purse = purses.get(uid);
        if (purse == null) {
            purse = new Purse();
            purses.put(uid, purse);
        }
        return purse;
    }

    private static JSONObject tiers() {
        JSONArray list = new JSONArray();
        for (int money : RECHARGE_MONEY) {
            JSONObject tier = new JSONObject(true);
            tier.put("money", money);
            tier.put("percent", COIN_PER_YUAN);
            list.add(tier);
        }
        return Reply.ok(list);
    }

    /** Creates an unpaid order for the coins that the money buys; nothing is credited. */
    private JSONObject chargeCoins(Call call, User user) {
        int money = call.params.getIntValue("payMoney");
        if (money <= 0) {
            return Reply.fail("请选择充值金额");
        }
        String prepayId = UUID.randomUUID().toString().replace("-", "");
        JSONObject order = new JSONObject(true);
        order.put("uid", user.id);
        order.put("payMoney", money);
        order.put("num", money * COIN_PER_YUAN);
        order.put("paid", false);
        orders.put(prepayId, order);
        JSONObject pay = new JSONObject(true);
        pay.put("appid", "");
        pay.put("prepayid", prepayId);
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("paySign", "");
        return Reply.ok(pay);
    }

    /** num beans become cash at the wallet's rate (percent of a yuan per bean). */
    private static JSONObject beanToMoney(Call call, WalletRoutes.Wallet wallet) {
        int num = call.params.getIntValue("num");
        if (num <= 0) {
            return Reply.fail("请输入兑换数量");
        }
        if (num > wallet.beans) {
            return Reply.fail("八卦豆不足");
        }
        wallet.beans -= num;
        wallet.money += num * WalletRoutes.BEAN_TO_MONEY_PERCENT / 100;
        wallet.bill(WalletRoutes.BILL_BEAN_TO_MONEY, num, null);
        return Reply.ok(null, "兑换成功");
    }

    private static JSONObject personBean(User user, WalletRoutes.Wallet wallet) {
        JSONObject data = new JSONObject(true);
        data.put("id", String.valueOf(user.id));
        data.put("beanToCoin", BEAN_TO_COIN);
        data.put("totalDiamond", wallet.beans);
        return Reply.ok(data);
    }

    /** coinNum whole coins are bought with the beans they cost. */
    private static JSONObject beanToCoin(Call call, WalletRoutes.Wallet wallet) {
        int coins = (int) call.params.getDoubleValue("coinNum");
        if (coins <= 0) {
            return Reply.fail("兑换数量太少");
        }
        int beans = (int) Math.ceil(coins / BEAN_TO_COIN - 1e-9);
        if (beans > wallet.beans) {
            return Reply.fail("八卦豆不足");
        }
        wallet.beans -= beans;
        wallet.coins += coins;
        wallet.bill(WalletRoutes.BILL_COIN_IN, coins, null);
        return Reply.ok(null, "兑换成功");
    }

    private static JSONObject selectRedPacket(Purse purse) {
        JSONObject rule = new JSONObject(true);
        rule.put("id", 1);
        rule.put("packetNumber", RED_MAX_NUMBER);
        rule.put("maxSize", RED_MAX_SIZE);
        rule.put("defaultsize", String.join(",", RED_SIZES));
        rule.put("defaultnum", String.join(",", RED_NUMBERS));
        rule.put("defaultsizeList", RED_SIZES);
        rule.put("defaultnumList", RED_NUMBERS);
        JSONObject data = new JSONObject(true);
        data.put("fireRedPacketRule", rule);
        data.put("haveRP", purse.openPacket != null ? 1 : 0);
        data.put("fireRedPacket", purse.openPacket);
        return Reply.ok(data);
    }

    /** Opens a follow red packet of size coins for packetnumber people, paid from the wallet. */
    private JSONObject openRedPacket(Call call, WalletRoutes.Wallet wallet, Purse purse) {
        int number = call.params.getIntValue("packetnumber");
        int size = call.params.getIntValue("size");
        if (number <= 0 || size <= 0 || number > RED_MAX_NUMBER || size > RED_MAX_SIZE) {
            return Reply.fail("红包金额或人数不正确");
        }
        if (purse.openPacket != null) {
            return Reply.fail("已有开启的红包");
        }
        if (size > wallet.coins) {
            return Reply.fail("八卦币数量不足");
        }
        wallet.coins -= size;
        JSONObject packet = new JSONObject(true);
        packet.put("id", nextPacketId++);
        packet.put("allpacketnumber", number);
        packet.put("size", size);
        packet.put("redRange", call.params.getIntValue("redRange"));
        packet.put("createtime", System.currentTimeMillis());
        purse.openPacket = packet;
        purse.sent.add(0, packet);
        wallet.bill(WalletRoutes.BILL_RED_SENT, size, null);
        return Reply.ok(null, "发送成功");
    }

    /** Closes the user's open follow red packet of the id sent; what was not received goes back to the sender. */
    private static JSONObject closeRedPacket(Call call, User user, WalletRoutes.Wallet wallet, Purse purse) {
        if (purse.openPacket == null || purse.openPacket.getIntValue("id") != call.params.getIntValue("id")) {
            return Reply.fail("没有开启的红包");
        }
        int refund = purse.openPacket.getIntValue("size") - purse.openPacket.getIntValue("receivedsize");
        purse.openPacket = null;
        if (refund > 0) {
            wallet.coins += refund;
            JSONObject record = new JSONObject(true);
            record.put("photo", user.photo);
            record.put("refundsize", refund);
            record.put("createtime", System.currentTimeMillis());
            purse.refunds.add(0, record);
            wallet.bill(WalletRoutes.BILL_RED_REFUND, refund, null);
        }
        return Reply.ok(null, "关闭成功");
    }

    /** The open packet of the author that the user may still take a share of, or null. */
    private JSONObject packetFor(int authorId, int uid) {
        Purse author = purses.get(authorId);
        JSONObject packet = author == null ? null : author.openPacket;
        if (packet == null || authorId == uid) {
            return null;
        }
        List<Integer> taken = receivers.get(packet.getIntValue("id"));
        int count = taken == null ? 0 : taken.size();
        return count < packet.getIntValue("allpacketnumber") && (taken == null || !taken.contains(uid)) ? packet : null;
    }

    /** Whether the user can take a share of the author's open packet (the work page's haveRP). */
    synchronized boolean canReceive(int authorId, int uid) {
        return packetFor(authorId, uid) != null;
    }

    /** Whether the user took a share of the author's open packet (the work page's receivedRP). */
    synchronized boolean received(int authorId, int uid) {
        Purse author = purses.get(authorId);
        List<Integer> taken = author == null || author.openPacket == null ? null
                : receivers.get(author.openPacket.getIntValue("id"));
        return taken != null && taken.contains(uid);
    }

    /** Following authorId hands the user a share of authorId's open packet, as receiveRedPacket does. */
    synchronized JSONObject followed(Call call, User user, int authorId) {
        WalletRoutes walletRoutes = (WalletRoutes) call.server.route(MY_WALLET);
        synchronized (walletRoutes) {
            return receiveRedPacket(call, user, authorId, walletRoutes.wallet(user.id));
        }
    }

    /**
     * A share of the open packet of authorId: its size split evenly over its people (the first ones
     * get the remainder), for everyone (redRange 1), the author's fans (2) or those the author follows (3).
     */
    private JSONObject receiveRedPacket(Call call, User user, int authorId, WalletRoutes.Wallet wallet) {
        User author = call.store().user(authorId);
        JSONObject packet = author == null ? null : packetFor(authorId, user.id);
        int range = packet == null ? 0 : packet.getIntValue("redRange");
        if (packet == null || range == 2 && !call.store().isFollowing(user.id, authorId)
                || range == 3 && !call.store().isFollowing(authorId, user.id)) {
            JSONObject none = new JSONObject(true);
            none.put("haveRP", 0);
            return Reply.ok(none, "没有可领的红包");
        }
        if (!receivers.containsKey(packet.getIntValue("id"))) {
            receivers.put(packet.getIntValue("id"), new ArrayList<Integer>());
        }
        List<Integer> taken = receivers.get(packet.getIntValue("id"));
        int number = packet.getIntValue("allpacketnumber");
        int share = packet.getIntValue("size") / number + (taken.size() < packet.getIntValue("size") % number ? 1 : 0);
        taken.add(user.id);
        packet.put("receivedsize", packet.getIntValue("receivedsize") + share);
        wallet.beans += share;
        wallet.bill(WalletRoutes.BILL_RED_RECEIVED, share, author.nickname);
        JSONObject record = new JSONObject(true);
        record.put("nickname", author.nickname);
        record.put("photo", author.photo);
        record.put("size", share);
        record.put("createtime", System.currentTimeMillis());
        purse(user.id).received.add(0, record);
        JSONObject got = new JSONObject(true);
        got.put("id", packet.getIntValue("id"));
        got.put("uid", authorId);
        got.put("size", share);
        JSONObject data = new JSONObject(true);
        data.put("haveRP", 1);
        data.put("fireRedPacket", got);
        return Reply.ok(data, "领取成功");
    }

    /** num coins go from the user to the author of workid, who gets them as beans. */
    private JSONObject addParise(Call call, User user, WalletRoutes.Wallet wallet, WalletRoutes walletRoutes) {
        WorkRoutes works = (WorkRoutes) call.server.route("portal/api/firegod/work/addwork");
        WorkRoutes.Work work = works.work(call.params.getIntValue("workid"));
        User author = work == null ? null : call.store().user(work.uid);
        int num = call.params.getIntValue("num");
        if (author == null) {
            return Reply.fail("作品不存在");
        }
        if (num <= 0 || call.params.getIntValue("pariseType") != 1) {
            return Reply.fail("请选择赞赏数量");
        }
        if (num > wallet.coins) {
            return Reply.fail("八卦币数量不足");
        }
        wallet.coins -= num;
        walletRoutes.wallet(author.id).beans += num;
        wallet.bill(WalletRoutes.BILL_PRAISE_SENT, num, author.nickname);
        walletRoutes.wallet(author.id).bill(WalletRoutes.BILL_PRAISE_RECEIVED, num, user.nickname);
        long now = System.currentTimeMillis();
        purse(user.id).praises.add(0, praise(1, author, num, work.id, call.str("content"), now));
        purse(author.id).praises.add(0, praise(2, user, num, work.id, call.str("content"), now));
        return Reply.ok(null, "赞赏成功");
    }

    /** A praise record as ReWardInfoModel reads it; other is the user on the other side. */
    private static JSONObject praise(int type, User other, int num, int workId, String content, long time) {
        JSONObject praise = new JSONObject(true);
        praise.put("type", type);
        praise.put("nickname", other.nickname);
        praise.put("userimg", other.photo);
        praise.put("num", String.valueOf(num));
        praise.put("pariseType", "1");
        praise.put("workid", workId);
        praise.put("content", content);
        praise.put("payTime", time);
        return praise;
    }

    static List<JSONObject> filter(List<JSONObject> list, int type) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject item : list) {
            if (item.getIntValue("type") == type) {
                result.add(item);
            }
        }
        return result;
    }

    /** One page (from 1) of the list, with the page count the app reads. */
    static JSONObject page(List<JSONObject> list, int page, int size) {
        page = Math.max(page, 1);
        size = size > 0 ? size : PAGE_SIZE;
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            items.add(list.get(i));
        }
        JSONObject reply = Reply.ok(items);
        JSONObject info = new JSONObject(true);
        info.put("totalPage", String.valueOf(Math.max(1, (list.size() + size - 1) / size)));
        reply.put("page", info);
        return reply;
    }
}
