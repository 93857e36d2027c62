package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement: the user's messages and gossip. What users do to each
 * other (follows, likes, comments) is noted here by the areas where it happens
 * ({@link FollowRoutes}, {@link WorkDetailRoutes}) through {@link #note}, and taken back on unfollow
 * and unlike through {@link #drop}. personal/personMsg answers the logged-in user what others did
 * to their works and account, newest first, in the shape of MessageBean; notice/getGossip answers
 * what the users they follow did (opType 1 followed users, 2 liked works), one item a user and kind,
 * latest first, in the shape of GossipBean, page by page ("page", "pagesize"). The side menu's
 * counts ({@link #unreadMessages}, {@link #unreadGossip}) are of what came after the user last
 * read; personal/updateMsgStatus marks all of it read.
 */
public class MessageRoutes implements Routes, Route {

    private static final String PERSON_MSG = "portal/api/firegod/personal/personMsg";
    private static final String UPDATE_MSG_STATUS = "portal/api/firegod/personal/updateMsgStatus";
    private static final String GOSSIP = "portal/api/firegod/notice/getGossip";
    private static final String WORK_PATH = "portal/api/firegod/work/addwork";
    public static final int FOLLOW = 1;
    public static final int LOVE = 2;
    public static final int COMMENT = 3;

    /** One thing a user did to another user (and their work, for likes and comments). */
    private static class Event {
        int id;
        int type;
        int uid;
        int targetUid;
        int workId;
        String content;
        long createTime;
    }

    private final List<Event> events = new ArrayList<>();
    /** uid to the id of the last event there was when the user marked everything read. */
    private final Map<Integer, Integer> read = new HashMap<>();
    private int nextId = 1;

    @Override
    public void register(AppServer server) {
        server.on(PERSON_MSG, this);
        server.on(UPDATE_MSG_STATUS, this);
        server.on(GOSSIP, this);
    }

    @Override
    public JSONObject handle(Call call) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        switch (call.path) {
            case PERSON_MSG:
                return Reply.ok(messages(call.store(), user));
            case UPDATE_MSG_STATUS:
                read.put(user.id, nextId - 1);
                return Reply.ok(null);
            default:
                return gossip(call, user);
        }
    }

    /** Notes that the logged-in user did something of the type to targetUid (and its work). */
    public static void note(Call call, int type, int targetUid, int workId, String content) {
        MessageRoutes area = of(call);
        User user = call.user();
        if (area != null && user != null) {
            Event event = new Event();
            event.id = area.nextId++;
            event.type = type;
            event.uid = user.id;
            event.targetUid = targetUid;
            event.workId = workId;
            event.content = content;
            event.createTime = System.currentTimeMillis();
            area.events.add(event);
        }
    }

    /** Takes back what {@link #note} noted (an unfollow, an unlike). */
    public static void drop(Call call, int type, int targetUid, int workId) {
        MessageRoutes area = of(call);
        User user = call.user();
        if (area != null && user != null) {
            for (int i = area.events.size() - 1; i >= 0; i--) {
                Event event = area.events.get(i);
                if (event.type == type && event.uid == user.id && event.targetUid == targetUid && event.workId == workId) {
                    area.events.remove(i);
                    return;
                }
            }
        }
    }

    /** How many things others did to the user since they last read (the side menu's msgCount). */
    public static int unreadMessages(Call call, User user) {
        MessageRoutes area = of(call);
        int count = 0;
        if (area != null) {
            for (Event event : area.events) {
                if (event.id > area.readUpTo(user) && isMessage(event, user)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** How many things the users they follow did since they last read (operateCount). */
    public static int unreadGossip(Call call, User user) {
        MessageRoutes area = of(call);
        int count = 0;
        if (area != null) {
            for (Event event : area.events) {
                if (event.id > area.readUpTo(user) && isGossip(call.store(), event, user)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The text of a comment or description that the app posts as {"ulist":[...],"content":...}. */
    public static String text(String posted) {
        if (posted != null && posted.startsWith("{")) {
            try {
                JSONObject json = JSON.parseObject(posted);
                if (json.containsKey("content")) {
                    return json.getString("content");
                }
            } catch (RuntimeException e) {
                // plain text that starts with a brace
            }
        }
        return posted;
    }

    private static MessageRoutes of(Call call) {
        Route route = call.server.route(PERSON_MSG);
        return route instanceof MessageRoutes ? (MessageRoutes) route : null;
    }

    private int readUpTo(User user) {
        Integer id = read.get(user.id);
        return id == null ? 0 : id;
    }

    private static boolean isMessage(Event event, User user) {
        return event.targetUid == user.id && event.uid != user.id;
    }

    private static boolean isGossip(Store store, Event event, User user) {
        return event.type != COMMENT && event.uid != user.id && store.isFollowing(user.id, event.uid);
    }

    private JSONArray messages(Store store, User user) {
        JSONArray data = new JSONArray();
        for (int i = events.size() - 1; i >= 0; i--) {
            Event event = events.get(i);
            if (isMessage(event, user)) {
                User from = store.user(event.uid);
                JSONObject item = new JSONObject(true);
                item.put("id", event.id);
                item.put("uid", event.uid);
                item.put("nickname", from.nickname);
                item.put("photo", from.photo);
                item.put("content", event.content);
                item.put("createTime", event.createTime);
                data.add(item);
            }
        }
        return data;
    }

    private JSONObject gossip(Call call, User user) {
        Store store = call.store();
        Route route = call.server.route(WORK_PATH);
        WorkRoutes works = route instanceof WorkRoutes ? (WorkRoutes) route : null;
        Map<String, JSONObject> items = new LinkedHashMap<>();
        for (int i = events.size() - 1; i >= 0; i--) {
            Event event = events.get(i);
            if (!isGossip(store, event, user)) {
                continue;
            }
            JSONObject entity = new JSONObject(true);
            if (event.type == FOLLOW) {
                User followed = store.user(event.targetUid);
                entity.put("entityid", followed.id);
                entity.put("name", followed.nickname);
                entity.put("photo", followed.photo);
            } else {
                WorkRoutes.Work work = works == null ? null : works.work(event.workId);
                if (work == null) {
                    continue;
                }
                entity.put("entityid", work.id);
                entity.put("name", text(work.description));
                entity.put("photo", work.img);
            }
            String key = event.uid + ">" + event.type;
            JSONObject item = items.get(key);
            if (item == null) {
                User from = store.user(event.uid);
                item = new JSONObject(true);
                item.put("uid", from.id);
                item.put("userName", from.nickname);
                item.put("photo", from.photo);
                item.put("opType", event.type);
                item.put("list", new JSONArray());
                items.put(key, item);
            }
            item.getJSONArray("list").add(entity);
            item.put("count", item.getJSONArray("list").size());
        }
        return PurseRoutes.page(new ArrayList<>(items.values()), call.params.getIntValue("page"),
                call.params.getIntValue("pagesize"));
    }
}
