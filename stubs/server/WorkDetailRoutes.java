package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the app server's replacement: one work's page and a user's works, over the works that
 * {@link WorkRoutes} stores. getDetail answers a work in the shape of the app's DetailBean, with
 * the caller's like and follow state, the author's line status (Online while logged in) and, for an
 * anchor's work, the paid call's price; addBroadcount counts a play; getComment lists the work's
 * comments (type 1) with their replies (type 2, under commentParentid), newest first, in the shape
 * of CommentBean; addComment stores one as the logged-in user; addLovelWork / delLovelWork like
 * and unlike; personalWorks answers a user's works (type 0 public, 1 the caller's own secret ones,
 * 2 the works the user liked) with the three counts, in the shape of PersonVideoBean.
 * getDetail's haveRP / receivedRP tell whether the caller can take / took a share of the author's
 * open follow red packet ({@link PurseRoutes}).
 */
public class WorkDetailRoutes implements Routes, Route {

    private static final String WORK = "portal/api/firegod/work/";
    private static final String PERSONAL = "portal/api/firegod/personal/";
    private static final int PAGE_SIZE = 20;

    /** A comment or a reply. */
    private static class Comment {
        int id;
        int workId;
        int uid;
        int commentedUid;
        int parentId;
        int type;
        String content;
        long createTime;
    }

    private final WorkRoutes works;
    private final List<Comment> comments = new ArrayList<>();
    /** "uid>workId": works a user liked. */
    private final Set<String> loves = new HashSet<>();

    public WorkDetailRoutes(WorkRoutes works) {
        this.works = works;
    }

    @Override
    public void register(AppServer server) {
        for (String path : new String[]{"getDetail", "addBroadcount", "getComment", "addComment"}) {
            server.on(WORK + path, this);
        }
        for (String path : new String[]{"addLovelWork", "delLovelWork", "personalWorks"}) {
            server.on(PERSONAL + path, this);
        }
    }

    @Override
    public JSONObject handle(Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        if ("personalWorks".equals(name)) {
            return personalWorks(call);
        }
        WorkRoutes.Work work = works.work(call.params.getIntValue("getDetail".equals(name) ? "id" : "workid"));
        if (work == null) {
            return Reply.fail("作品不存在");
        }
        User user = call.user();
        switch (name) {
            case "getDetail":
                return Reply.ok(detail(call.server, work, user));
            case "addBroadcount":
                work.broadcount++;
                return Reply.ok(null);
            case "getComment":
                return Reply.ok(comments(call.store(), work));
            default:
                break;
        }
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if ("addComment".equals(name)) {
            return addComment(call, work, user);
        }
        String love = user.id + ">" + work.id;
        if ("addLovelWork".equals(name)) {
            if (loves.add(love)) {
                work.faverCount++;
                MessageRoutes.note(call, MessageRoutes.LOVE, work.uid, work.id, "赞了你的作品");
            }
        } else if (loves.remove(love)) {
            work.faverCount--;
            MessageRoutes.drop(call, MessageRoutes.LOVE, work.uid, work.id);
        }
        return Reply.ok(null);
    }

    private JSONObject detail(AppServer server, WorkRoutes.Work work, User viewer) {
        Store store = server.store();
        User author = store.user(work.uid);
        JSONObject item = new JSONObject(true);
        item.put("id", work.id);
        item.put("uid", work.uid);
        item.put("nickName", author == null ? null : author.nickname);
        item.put("photo", author == null ? null : author.photo);
        item.put("fileType", work.fileType);
        item.put("fileurl", work.fileUrl.toJSONString());
        item.put("img", work.img);
        item.put("width", String.valueOf(work.width));
        item.put("height", String.valueOf(work.height));
        item.put("description", WorkRoutes.description(store, work));
        item.put("del", 0);
        item.put("secret", work.secret);
        item.put("broadcount", work.broadcount);
        item.put("commentCount", work.commentCount);
        item.put("faverCount", work.faverCount);
        item.put("backMusicName", work.backMusicName);
        item.put("backMusicUrl", work.backMusicUrl);
        if (author != null && author.usertype == AnchorRoutes.ANCHOR) {
            // 主播的作品可以付费通话
            item.put("ispay", 2);
            item.put("paynum", AnchorRoutes.PAY_NUM);
            item.put("starlevel", AnchorRoutes.STAR_LEVEL);
        }
        JSONObject data = new JSONObject(true);
        data.put("work", item);
        if (work.addr != null && !work.addr.isEmpty()) {
            JSONObject addr = new JSONObject();
            addr.put("name", work.addr);
            data.put("addr", addr);
        }
        data.put("favorStatus", viewer != null && store.isFollowing(viewer.id, work.uid) ? 1 : 0);
        data.put("loveStatus", viewer != null && loves.contains(viewer.id + ">" + work.id) ? 1 : 0);
        // 作者开着的跟随红包:还能领为 haveRP,已领过为 receivedRP
        PurseRoutes purses = (PurseRoutes) server.route(PurseRoutes.RECEIVE);
        data.put("haveRP", viewer != null && purses.canReceive(work.uid, viewer.id) ? 1 : 0);
        data.put("receivedRP", viewer != null && purses.received(work.uid, viewer.id) ? 1 : 0);
        data.put("identifier", author == null ? null : author.identifier());
        data.put("linestatus", store.isOnline(work.uid) ? "Online" : "Offline");
        data.put("fans", store.followerCount(work.uid));
        return data;
    }

    private JSONArray comments(Store store, WorkRoutes.Work work) {
        List<Comment> tops = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.workId == work.id && comment.type == 1) {
                tops.add(comment);
            }
        }
        Collections.reverse(tops);
        JSONArray data = new JSONArray();
        for (Comment top : tops) {
            User author = store.user(top.uid);
            User answered = store.user(top.commentedUid);
            JSONObject item = new JSONObject(true);
            item.put("pcommentid", top.id);
            item.put("pworkid", top.workId);
            item.put("ptype", top.type);
            item.put("pcontent", top.content);
            item.put("pcreatetime", top.createTime);
            item.put("puid", top.uid);
            item.put("puname", author == null ? null : author.nickname);
            item.put("puphoto", author == null ? null : author.photo);
            item.put("pcommenteduid", top.commentedUid);
            item.put("pcommenteduname", answered == null ? null : answered.nickname);
            item.put("pcommentedphoto", answered == null ? null : answered.photo);
            JSONArray replies = new JSONArray();
            for (Comment reply : comments) {
                if (reply.type == 2 && reply.parentId == top.id) {
                    User from = store.user(reply.uid);
                    User to = store.user(reply.commentedUid);
                    JSONObject r = new JSONObject(true);
                    r.put("id", reply.id);
                    r.put("commentParentid", reply.parentId);
                    r.put("workid", reply.workId);
                    r.put("type", reply.type);
                    r.put("content", reply.content);
                    r.put("createtime", reply.createTime);
                    r.put("uid", reply.uid);
                    r.put("uname", from == null ? null : from.nickname);
                    r.put("photo", from == null ? null : from.photo);
                    r.put("commenteduid", reply.commentedUid);
                    r.put("commenteduname", to == null ? null : to.nickname);
                    replies.add(r);
                }
            }
            item.put("commentlist", replies);
            data.add(item);
        }
        return data;
    }

    private JSONObject addComment(Call call, WorkRoutes.Work work, User user) {
        String content = call.str("content");
        if (content == null || content.isEmpty()) {
            return Reply.fail("评论不能为空");
        }
        Comment comment = new Comment();
        comment.id = comments.size() + 1;
        comment.workId = work.id;
        comment.uid = user.id;
        comment.commentedUid = call.params.getIntValue("commenteduid");
        comment.type = call.params.getIntValue("type") == 2 ? 2 : 1;
        comment.content = content;
        comment.createTime = System.currentTimeMillis();
        if (comment.type == 2) {
            comment.parentId = call.params.getIntValue("commentParentid");
            Comment parent = comment.parentId > 0 && comment.parentId <= comments.size()
                    ? comments.get(comment.parentId - 1) : null;
            if (parent == null || parent.workId != work.id) {
                return Reply.fail("评论不存在");
            }
        }
        comments.add(comment);
        work.commentCount++;
        MessageRoutes.note(call, MessageRoutes.COMMENT, comment.commentedUid > 0 ? comment.commentedUid : work.uid,
                work.id, (comment.type == 2 ? "回复了你的评论: " : "评论了你的作品: ") + MessageRoutes.text(content));
        return Reply.ok(null, "评论成功");
    }

    /** A user's works (uid, or the caller when none is sent), 20 a page, newest first. */
    private JSONObject personalWorks(Call call) {
        User viewer = call.user();
        String uid = call.str("uid");
        User owner = uid == null || uid.isEmpty() ? viewer : call.store().user(Integer.parseInt(uid));
        if (owner == null) {
            return Reply.fail(viewer == null ? "请先登录" : "用户不存在");
        }
        boolean own = owner == viewer;
        int type = call.params.getIntValue("type");
        List<WorkRoutes.Work> shown = new ArrayList<>();
        int publicCount = 0;
        int privateCount = 0;
        int lovedCount = 0;
        for (WorkRoutes.Work work : works.works()) {
            boolean loved = loves.contains(owner.id + ">" + work.id) && work.secret != 1;
            boolean mine = work.uid == owner.id;
            if (mine && work.secret != 1) {
                publicCount++;
            }
            if (mine && work.secret == 1) {
                privateCount++;
            }
            if (loved) {
                lovedCount++;
            }
            if (type == 0 && mine && work.secret != 1 || type == 1 && own && mine && work.secret == 1
                    || type == 2 && loved) {
                shown.add(work);
            }
        }
        Collections.reverse(shown);
        int totalPage = Math.max(1, (shown.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int pageNum = Math.max(1, call.params.getIntValue("pageNum"));
        JSONArray list = new JSONArray();
        for (int i = (pageNum - 1) * PAGE_SIZE; i < Math.min(shown.size(), pageNum * PAGE_SIZE); i++) {
            list.add(WorkRoutes.item(call.store(), shown.get(i)));
        }
        JSONObject data = new JSONObject(true);
        data.put("publicCount", String.valueOf(publicCount));
        data.put("privateCount", own ? String.valueOf(privateCount) : "0");
        data.put("favcWorkCount", String.valueOf(lovedCount));
        data.put("wList", list);
        JSONObject reply = Reply.ok(data);
        JSONObject page = new JSONObject();
        page.put("totalPage", String.valueOf(totalPage));
        reply.put("page", page);
        return reply;
    }
}
