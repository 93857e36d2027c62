package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Part of the app server's replacement: the paid video-call room area. getUserSig hands the
 * logged-in user's chat account and a new signature to the call room; createPayRoom records a
 * call once both sides are in the room and answers its id (the callId); endPayRoom ends it;
 * callrecordList lists the user's calls, newest first (type 1 outgoing, 2 incoming).
 */
public class RoomRoutes implements Routes, Route {

    private static final String USER_SIG = "portal/api/firegod/paylivebroadcast/getUserSig";
    private static final String CREATE = "portal/api/firegod/paylivebroadcast/createPayRoom";
    private static final String END = "portal/api/firegod/paylivebroadcast/endPayRoom";
    private static final String RECORDS = "portal/api/firegod/paylivebroadcast/callrecordList";
    private static final int PAGE_SIZE = 20;

    /** A call as createPayRoom records it. */
    private static class PayRoom {
        int id;
        int uid;
        int anchorUid;
        long createTime;
        long endTime;
    }

    private final List<PayRoom> rooms = new ArrayList<>();

    @Override
    public void register(AppServer server) {
        server.on(USER_SIG, this);
        server.on(CREATE, this);
        server.on(END, this);
        server.on(RECORDS, this);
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
        if (CREATE.equals(call.path)) {
            User anchor = userOf(call, call.str("anchorUid"));
            if (anchor == null || anchor == user) {
                return Reply.fail("对方不存在");
            }
            PayRoom room = new PayRoom();
            room.id = rooms.size() + 1;
            room.uid = user.id;
            room.anchorUid = anchor.id;
            room.createTime = System.currentTimeMillis();
            rooms.add(room);
            JSONObject data = new JSONObject(true);
            data.put("id", room.id);
            return Reply.ok(data);
        }
        if (END.equals(call.path)) {
            PayRoom room = roomOf(call.str("workId"));
            if (room == null || (room.uid != user.id && room.anchorUid != user.id)) {
                return Reply.fail("通话不存在");
            }
            if (room.endTime == 0) {
                room.endTime = System.currentTimeMillis();
            }
            return Reply.ok(null, "通话已结束");
        }
        int pageNum = call.params.getIntValue("pageNum");
        List<PayRoom> mine = new ArrayList<>();
        for (int i = rooms.size() - 1; i >= 0; i--) {
            PayRoom room = rooms.get(i);
            if (room.uid == user.id || room.anchorUid == user.id) {
                mine.add(room);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = Math.max(pageNum - 1, 0) * PAGE_SIZE; i < mine.size() && list.size() < PAGE_SIZE; i++) {
            PayRoom room = mine.get(i);
            boolean outgoing = room.uid == user.id;
            User other = call.store().user(outgoing ? room.anchorUid : room.uid);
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
        return Reply.ok(list);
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
