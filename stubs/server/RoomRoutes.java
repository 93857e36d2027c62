package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the app server's replacement: the paid video-call room area. A call with an anchor is
 * paid by the other side, AnchorRoutes.PAY_NUM coins for each minute begun, which go to the
 * anchor as beans (wallets of {@link WalletRoutes}). getUserSig hands the logged-in user's chat
 * account and a new signature to the call room; beforeCreatePayRoom answers, before calling the
 * anchor userid, the seconds the caller's coins pay for (looksecond), the anchor's line status and
 * live work (fireWork, UserLineBean's shape), and fails when they pay for no minute;
 * createPayRoom records a call once both sides are in the room (workId is the anchor's live work)
 * and answers its id (the callId); endPayRoom ends it and moves the coins; callbackFireWork readies
 * calling back the other side of a call (workDetailId is the call's id; RecordCallBean's shape);
 * sendGift, during a call (workId is its id), moves the gift's price (LiveRoutes' gift list) from
 * the sender's coins to the other side's beans and answers the payer's new looksecond;
 * callrecordList lists the user's calls, newest first (type 1 outgoing, 2 incoming), 20 a page
 * with page.totalPage.
 */
public class RoomRoutes implements Routes, Route {

    private static final String USER_SIG = "portal/api/firegod/paylivebroadcast/getUserSig";
    private static final String CREATE = "portal/api/firegod/paylivebroadcast/createPayRoom";
    private static final String END = "portal/api/firegod/paylivebroadcast/endPayRoom";
    private static final String RECORDS = "portal/api/firegod/paylivebroadcast/callrecordList";
    private static final String BEFORE_CREATE = "portal/api/firegod/paylivebroadcast/beforeCreatePayRoom";
    private static final String CALL_BACK = "portal/api/firegod/paylivebroadcast/callbackFireWork";
    private static final String SEND_GIFT = "portal/api/firegod/livebroadcast/sendGift";
    private static final String MY_WALLET = "portal/api/firegod/personal/mywallet";
    private static final String ADD_WORK = "portal/api/firegod/work/addwork";
    private static final int PAGE_SIZE = 20;

    /** A call as createPayRoom records it: uid called peerUid; anchorUid is one of the two. */
    private static class PayRoom {
        int id;
        int uid;
        int peerUid;
        int anchorUid;
        long createTime;
        long endTime;

        int payUid() {
            return uid == anchorUid ? peerUid : uid;
        }

        int otherOf(int id) {
            return id == uid ? peerUid : uid;
        }
    }

    private final List<PayRoom> rooms = new ArrayList<>();
    /** Anchors calling back, to whom: set by callbackFireWork, taken by createPayRoom. */
    private final Map<Integer, Integer> callbacks = new HashMap<>();

    @Override
    public void register(AppServer server) {
        server.on(USER_SIG, this);
        server.on(CREATE, this);
        server.on(END, this);
        server.on(RECORDS, this);
        server.on(BEFORE_CREATE, this);
        server.on(CALL_BACK, this);
        server.on(SEND_GIFT, this);
    }

    @Override
    public synchronized JSONObject handle(Call call) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (USER_SIG.equals(call.path)) {
            JSONObject data = new JSONObject(true);
            data.put("identifier", user.identifier());
            data.put("userSig", UUID.randomUUID().toString().replace("-", ""));
            return Reply.ok(data);
        }
        WalletRoutes wallets = (WalletRoutes) call.server.route(MY_WALLET);
        WorkRoutes works = (WorkRoutes) call.server.route(ADD_WORK);
        if (BEFORE_CREATE.equals(call.path)) {
            User anchor = userOf(call, call.str("userid"));
            WorkRoutes.Work live = anchor == null ? null : AnchorRoutes.liveWork(works, anchor.id);
            if (live == null || anchor == user) {
                return Reply.fail("对方不是主播");
            }
            int looksecond = looksecond(wallets, user.id);
            if (looksecond == 0) {
                return Reply.fail("八卦币不足，请先充值");
            }
            JSONObject data = new JSONObject(true);
            data.put("looksecond", looksecond);
            data.put("linestatus", lineStatus(call, anchor));
            data.put("fireWork", AnchorRoutes.fireWork(call.store(), live));
            return Reply.ok(data);
        }
        if (CALL_BACK.equals(call.path)) {
            return callback(call, user, wallets, works);
        }
        if (SEND_GIFT.equals(call.path)) {
            return sendGift(call, user, wallets);
        }
        if (CREATE.equals(call.path)) {
            WorkRoutes.Work live = works.work(call.params.getIntValue("workId"));
            if (live == null || live.fileType != AnchorRoutes.LIVE) {
                return Reply.fail("主播不存在");
            }
            // 主播回拨时对方是他回拨的人,否则对方就是主播
            Integer peer = live.uid == user.id ? callbacks.remove(user.id) : Integer.valueOf(live.uid);
            if (peer == null) {
                return Reply.fail("对方不存在");
            }
            PayRoom room = new PayRoom();
            room.id = rooms.size() + 1;
            room.uid = user.id;
            room.peerUid = peer;
            room.anchorUid = live.uid;
            room.createTime = System.currentTimeMillis();
            rooms.add(room);
            JSONObject data = new JSONObject(true);
            data.put("id", room.id);
            return Reply.ok(data);
        }
        if (END.equals(call.path)) {
            PayRoom room = roomOf(call.str("workId"));
            if (room == null || (room.uid != user.id && room.peerUid != user.id)) {
                return Reply.fail("通话不存在");
            }
            if (room.endTime == 0) {
                room.endTime = System.currentTimeMillis();
                // 开始的每一分钟都算,付费方的八卦币不够时扣到 0
                long minutes = Math.max(1, (room.endTime - room.createTime + 59999) / 60000);
                synchronized (wallets) {
                    WalletRoutes.Wallet payer = wallets.wallet(room.payUid());
                    int coins = (int) Math.min(payer.coins, minutes * AnchorRoutes.PAY_NUM);
                    payer.coins -= coins;
                    wallets.wallet(room.anchorUid).beans += coins;
                    if (coins > 0) {
                        payer.bill(WalletRoutes.BILL_CALL_PAID, coins, call.store().user(room.anchorUid).nickname);
                        wallets.wallet(room.anchorUid).bill(WalletRoutes.BILL_CALL_EARNED, coins,
                                call.store().user(room.payUid()).nickname);
                    }
                }
            }
            return Reply.ok(null, "通话已结束");
        }
        int pageNum = call.params.getIntValue("pageNum");
        List<PayRoom> mine = new ArrayList<>();
        for (int i = rooms.size() - 1; i >= 0; i--) {
            PayRoom room = rooms.get(i);
            if (room.uid == user.id || room.peerUid == user.id) {
                mine.add(room);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = Math.max(pageNum - 1, 0) * PAGE_SIZE; i < mine.size() && list.size() < PAGE_SIZE; i++) {
            PayRoom room = mine.get(i);
            boolean outgoing = room.uid == user.id;
            User other = call.store().user(room.otherOf(user.id));
            JSONObject item = new JSONObject(true);
            item.put("id", String.valueOf(room.id));
            item.put("uid", other.id);
            item.put("type", outgoing ? 1 : 2);
            item.put("status", 1);
            item.put("nickname", other.nickname);
            item.put("photo", other.photo);
            item.put("showName", outgoing ? "呼出" : "呼入");
            item.put("createTime", room.createTime);
            list.add(item);
        }
        JSONObject reply = Reply.ok(list);
        JSONObject page = new JSONObject(true);
        page.put("totalPage", String.valueOf(Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        reply.put("page", page);
        return reply;
    }

    /** Makes ready the anchor's calling back; answers what DoubleRoomActivity.recordCall reads. */
    private JSONObject callback(Call call, User user, WalletRoutes wallets, WorkRoutes works) {
        PayRoom room = roomOf(call.str("workDetailId"));
        WorkRoutes.Work live = room == null ? null : AnchorRoutes.liveWork(works, room.anchorUid);
        if (live == null || (room.uid != user.id && room.peerUid != user.id)) {
            return Reply.fail("通话记录不存在");
        }
        User other = call.store().user(room.otherOf(user.id));
        boolean anchor = room.anchorUid == user.id;
        if (anchor) {
            callbacks.put(user.id, other.id);
        }
        JSONObject data = new JSONObject(true);
        data.put("isAnchor", anchor ? 1 : 0);
        data.put("paynum", AnchorRoutes.PAY_NUM);
        data.put("identifier", other.identifier());
        data.put("looksecond", looksecond(wallets, anchor ? other.id : user.id));
        data.put("linestatus", lineStatus(call, other));
        data.put("fireWork", AnchorRoutes.fireWork(call.store(), live));
        return Reply.ok(data);
    }

    private JSONObject sendGift(Call call, User user, WalletRoutes wallets) {
        PayRoom room = roomOf(call.str("workId"));
        if (room == null || room.endTime != 0 || (room.uid != user.id && room.peerUid != user.id)) {
            return Reply.fail("通话不存在");
        }
        int giftId = call.params.getIntValue("broadcastGiftId");
        if (giftId < 1 || giftId > LiveRoutes.GIFTS.length) {
            return Reply.fail("礼物不存在");
        }
        int price = Integer.parseInt(LiveRoutes.GIFTS[giftId - 1][1]);
        synchronized (wallets) {
            WalletRoutes.Wallet mine = wallets.wallet(user.id);
            if (mine.coins < price) {
                return Reply.fail("八卦币不足");
            }
            mine.coins -= price;
            wallets.wallet(room.otherOf(user.id)).beans += price;
            mine.bill(WalletRoutes.BILL_GIFT_SENT, price, call.store().user(room.otherOf(user.id)).nickname);
            wallets.wallet(room.otherOf(user.id)).bill(WalletRoutes.BILL_GIFT_RECEIVED, price, user.nickname);
        }
        JSONObject data = new JSONObject(true);
        data.put("looksecond", looksecond(wallets, room.payUid()));
        return Reply.ok(data, "赠送成功");
    }

    /** The seconds of call that the user's coins pay for. */
    private static int looksecond(WalletRoutes wallets, int uid) {
        return wallets.wallet(uid).coins / AnchorRoutes.PAY_NUM * 60;
    }

    private static String lineStatus(Call call, User user) {
        return call.store().isOnline(user.id) ? "Online" : "Offline";
    }

    private static User userOf(Call call, String id) {
        try {
            return id == null ? null : call.store().user(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private PayRoom roomOf(String id) {
        for (PayRoom room : rooms) {
            if (String.valueOf(room.id).equals(id)) {
                return room;
            }
        }
        return null;
    }
}
