package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the app server's replacement: the works area.
 * getsign gives a logged-in user an upload signature; uploadfile keeps the posted "files" parts
 * (sent with a signature from getsign, or by a logged-in user) and answers their addresses in the
 * order posted, as [{fileUrl}]; addwork stores a work (the JSON RecordFinishAcitivity posts:
 * {work, addr, uList, labels}) and answers its id; a description posted as plain text is answered
 * in the form the work page reads, {"ulist":[{id:name}],"content":...}, with the users of uList.
 * delWork deletes one of the caller's works; personal/setWorkType sets its secret (1: only the
 * author sees it).
 * The home feeds come from the stored works that are not secret, less those the caller reduced
 * (reduceWrok): selectWorkList (新人) all of them, newest first; selectFollowWork (关注) those of
 * the users the caller follows, newest first; livebroadList (星级) nearest first to the posted
 * lat/lng, with livedisKM. They page by pageNum, 20 a page, and answer page.totalPage.
 * spread/toindex (the caller's works) and spread/toworkindex (one of the caller's works, by id)
 * answer the address of a page that shows those works, which the app opens as its fans-headline page.
 */
public class WorkRoutes implements Routes, Route {

    private static final String WORK = "portal/api/firegod/work/";
    private static final String SPREAD = "portal/api/firegod/spread/";
    private static final String SELECTCITYWORK = "portal/api/firegod/paylivebroadcast/livebroadList";
    private static final int PAGE_SIZE = 20;

    /** A stored work. */
    public static class Work {
        public int id;
        public int uid;
        public int fileType;
        public String fileid;
        public String description;
        public String img;
        public int width;
        public int height;
        /** [{fileUrl, width, height}] as the app posted it. */
        public JSONArray fileUrl;
        public int secret;
        public double lng;
        public double lat;
        public int videoTime;
        public String backMusicName;
        public String backMusicUrl;
        public String addr;
        public List<String> labels;
        /** Ids of the users the description names (@), as posted. */
        public List<String> uList;
        public long createTime;
        public int broadcount;
        public int commentCount;
        public int faverCount;
    }

    private final Map<Integer, Work> works = new LinkedHashMap<>();
    /** Signatures from getsign, by the user they were given to. */
    private final Map<String, Integer> signatures = new HashMap<>();
    /** "uid>workId": works a user asked to see less of. */
    private final Set<String> reduced = new HashSet<>();
    private int nextWorkId = 1;

    @Override
    public void register(AppServer server) {
        for (String path : new String[]{"getsign", "uploadfile", "addwork", "selectWorkList", "selectFollowWork", "reduceWrok", "delWork"}) {
            server.on(WORK + path, this);
        }
        server.on("portal/api/firegod/personal/setWorkType", this);
        server.on(SELECTCITYWORK, this);
        server.on(SPREAD + "toindex", this);
        server.on(SPREAD + "toworkindex", this);
    }

    @Override
    public JSONObject handle(Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        switch (name) {
            case "getsign":
                return getSign(call);
            case "uploadfile":
                return uploadFile(call);
            case "addwork":
                return addWork(call);
            case "selectWorkList":
            case "selectFollowWork":
            case "livebroadList":
                return feed(call, name);
            case "reduceWrok":
                return reduceWork(call);
            case "delWork":
            case "setWorkType":
                return ownWork(call, name);
            case "toindex":
            case "toworkindex":
                return spread(call, name);
            default:
                return Reply.fail("接口不存在: " + call.path);
        }
    }

    private JSONObject getSign(Call call) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        String signature = UUID.randomUUID().toString().replace("-", "");
        signatures.put(signature, user.id);
        return Reply.ok(signature);
    }

    private JSONObject uploadFile(Call call) {
        String signature = call.str("signature");
        if (call.user() == null && (signature == null || !signatures.containsKey(signature))) {
            return Reply.fail("请先登录");
        }
        List<Upload> files = call.files.get("files");
        if (files == null || files.isEmpty()) {
            return Reply.fail("没有上传文件");
        }
        JSONArray urls = new JSONArray();
        for (Upload upload : files) {
            JSONObject url = new JSONObject();
            url.put("fileUrl", call.server.url(call.store().saveUpload(upload)));
            urls.add(url);
        }
        return Reply.ok(urls);
    }

    private JSONObject addWork(Call call) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        JSONObject posted = call.params.getJSONObject("work");
        if (posted == null) {
            return Reply.fail("作品信息不完整");
        }
        Work work = new Work();
        work.id = nextWorkId++;
        work.uid = user.id;
        work.fileType = posted.getIntValue("fileType");
        work.fileid = posted.getString("fileid");
        work.description = posted.getString("description");
        work.img = posted.getString("img");
        work.width = posted.getIntValue("width");
        work.height = posted.getIntValue("height");
        work.fileUrl = posted.getJSONArray("fileUrl") == null ? new JSONArray() : posted.getJSONArray("fileUrl");
        work.secret = posted.getIntValue("secret");
        work.lng = posted.getDoubleValue("lng");
        work.lat = posted.getDoubleValue("lat");
        work.videoTime = posted.getIntValue("videoTime");
        work.backMusicName = posted.getString("backMusicName");
        work.backMusicUrl = posted.getString("backMusicUrl");
        work.addr = call.str("addr");
        work.labels = call.params.getJSONArray("labels") == null ? new ArrayList<String>()
                : call.params.getJSONArray("labels").toJavaList(String.class);
        work.uList = call.params.getJSONArray("uList") == null ? new ArrayList<String>()
                : call.params.getJSONArray("uList").toJavaList(String.class);
        work.createTime = System.currentTimeMillis();
        works.put(work.id, work);
        return Reply.ok(String.valueOf(work.id));
    }

    private JSONObject feed(Call call, String name) {
        final User user = call.user();
        if ("selectFollowWork".equals(name) && user == null) {
            return Reply.fail("请先登录");
        }
        final Store store = call.store();
        List<Work> list = new ArrayList<>();
        for (Work work : works.values()) {
            if (work.secret == 1 || user != null && reduced.contains(user.id + ">" + work.id)) {
                continue;
            }
            if ("selectFollowWork".equals(name) && !store.isFollowing(user.id, work.uid)) {
                continue;
            }
            list.add(work);
        }
        final double lat = call.params.getDoubleValue("lat");
        final double lng = call.params.getDoubleValue("lng");
        if ("livebroadList".equals(name)) {
            Collections.sort(list, new Comparator<Work>() {
                @Override
                public int compare(Work a, Work b) {
                    return Double.compare(distanceKm(lat, lng, a), distanceKm(lat, lng, b));
                }
            });
        } else {
            Collections.reverse(list);
        }
        int totalPage = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int pageNum = Math.max(1, call.params.getIntValue("pageNum"));
        JSONArray data = new JSONArray();
        for (int i = (pageNum - 1) * PAGE_SIZE; i < Math.min(list.size(), pageNum * PAGE_SIZE); i++) {
            Work work = list.get(i);
            JSONObject item = item(store, work);
            if ("livebroadList".equals(name)) {
                item.put("livedisKM", String.format(Locale.US, "%.1f", distanceKm(lat, lng, work)));
            }
            data.add(item);
        }
        JSONObject reply = Reply.ok(data);
        JSONObject page = new JSONObject();
        page.put("totalPage", String.valueOf(totalPage));
        reply.put("page", page);
        return reply;
    }

    /** A stored work by id, or null. */
    public Work work(int id) {
        return works.get(id);
    }

    /** Stores a work that another area made for its user (the anchor's live work). */
    public void add(Work work) {
        work.id = nextWorkId++;
        works.put(work.id, work);
    }

    /** Every stored work, oldest first. */
    public List<Work> works() {
        return new ArrayList<>(works.values());
    }

    /** A work in the shape of the app's VideoSimpleBean. */
    static JSONObject item(Store store, Work work) {
        User author = store.user(work.uid);
        JSONObject item = new JSONObject(true);
        item.put("id", String.valueOf(work.id));
        item.put("uid", String.valueOf(work.uid));
        item.put("nickname", author == null ? null : author.nickname);
        item.put("photo", author == null ? null : author.photo);
        item.put("fileType", String.valueOf(work.fileType));
        item.put("fileurl", work.fileUrl.toJSONString());
        item.put("img", work.img);
        item.put("width", String.valueOf(work.width));
        item.put("height", String.valueOf(work.height));
        item.put("description", description(store, work));
        item.put("createTime", String.valueOf(work.createTime));
        item.put("broadcount", String.valueOf(work.broadcount));
        item.put("comment_count", String.valueOf(work.commentCount));
        item.put("faver_count", String.valueOf(work.faverCount));
        return item;
    }

    /**
     * The description as the app reads it, {"ulist":[{id:name}],"content":...}: one stored in that
     * form as it is, plain text with the names of the users in uList.
     */
    static String description(Store store, Work work) {
        try {
            if (JSON.parseObject(work.description).containsKey("content")) {
                return work.description;
            }
        } catch (RuntimeException notJson) {
            // 纯文本
        }
        JSONArray ulist = new JSONArray();
        for (String id : work.uList == null ? new ArrayList<String>() : work.uList) {
            User user = id.matches("\\d+") ? store.user(Integer.parseInt(id)) : null;
            if (user != null) {
                JSONObject named = new JSONObject();
                named.put(id, user.nickname);
                ulist.add(named);
            }
        }
        JSONObject description = new JSONObject(true);
        description.put("ulist", ulist);
        description.put("content", work.description == null ? "" : work.description);
        return description.toJSONString();
    }

    /** Great-circle distance from (lat, lng) to where the work was posted. */
    private static double distanceKm(double lat, double lng, Work work) {
        double dLat = Math.toRadians(work.lat - lat);
        double dLng = Math.toRadians(work.lng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(work.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JSONObject reduceWork(Call call) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Work work = works.get(call.params.getIntValue("workid"));
        if (work == null) {
            return Reply.fail("作品不存在");
        }
        reduced.add(user.id + ">" + work.id);
        return Reply.ok(null);
    }

    /** delWork deletes the caller's work (id); setWorkType sets its secret. */
    private JSONObject ownWork(Call call, String name) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Work work = works.get(call.params.getIntValue("id"));
        if (work == null || work.uid != user.id) {
            return Reply.fail("作品不存在");
        }
        if ("delWork".equals(name)) {
            works.remove(work.id);
            return Reply.ok(null, "删除成功");
        }
        work.secret = call.params.getIntValue("secret") == 1 ? 1 : 0;
        return Reply.ok(null, "设置成功");
    }

    /** The fans-headline page: the caller's works (toindex) or one of them (toworkindex, by id). */
    private JSONObject spread(Call call, String name) {
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<Work> shown = new ArrayList<>();
        if ("toworkindex".equals(name)) {
            Work work = works.get(call.params.getIntValue("id"));
            if (work == null || work.uid != user.id) {
                return Reply.fail("作品不存在");
            }
            shown.add(work);
        } else {
            for (Work work : works.values()) {
                if (work.uid == user.id) {
                    shown.add(work);
                }
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>粉丝头条</title></head><body>");
        html.append("<h3>粉丝头条</h3>");
        if (shown.isEmpty()) {
            html.append("<p>还没有作品</p>");
        }
        for (Work work : shown) {
            html.append("<div>");
            if (work.img != null && !work.img.isEmpty()) {
                html.append("<img src=\"").append(escape(work.img)).append("\" width=\"160\">");
            }
            html.append("<p>").append(escape(work.description)).append("</p></div>");
        }
        html.append("</body></html>");
        String path = call.store().saveUpload(new Upload("index.html", "text/html;charset=utf-8",
                html.toString().getBytes(StandardCharsets.UTF_8)));
        return Reply.ok(call.server.url(path));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }
}
