package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement: search and labels, over the users in the store and the
 * labels that the works of {@link WorkRoutes} carry (public works only). personal/search with
 * type 1 finds users whose nickname holds the text ("context") or whose firecode is the text, in
 * the shape of UserFoundBean with the caller's follow state; with type 2 labels whose name holds
 * the text, as {id, name, num}. personal/recommendLabel answers every label, most works first, with
 * its works (wList, in the shape of RecommendLableBean.WList); personal/selectLabelWork answers one
 * label ("id") as {name, wList} with its works in the shape of VideoSimpleBean, newest first. All
 * page by pageNum, 20 a page, with page.totalPage. A label keeps the id given when a work first
 * carried it.
 */
public class SearchRoutes implements Routes, Route {

    private static final String PERSONAL = "portal/api/firegod/personal/";
    private static final String WORK_PATH = "portal/api/firegod/work/addwork";
    private static final int PAGE_SIZE = 20;

    /** Label name to its id. */
    private final Map<String, Integer> labelIds = new LinkedHashMap<>();

    @Override
    public void register(AppServer server) {
        for (String path : new String[]{"search", "recommendLabel", "selectLabelWork"}) {
            server.on(PERSONAL + path, this);
        }
    }

    @Override
    public JSONObject handle(Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        if ("search".equals(name) && call.params.getIntValue("type") == 1) {
            return users(call);
        }
        Map<String, List<WorkRoutes.Work>> labels = labels(call);
        if ("selectLabelWork".equals(name)) {
            return labelWorks(call, labels);
        }
        return labelList(call, labels, "recommendLabel".equals(name));
    }

    private JSONObject users(Call call) {
        String text = call.str("context");
        User viewer = call.user();
        List<JSONObject> list = new ArrayList<>();
        // 用户只增不删,id 从 1 起连续
        for (int id = 1; call.store().user(id) != null; id++) {
            User user = call.store().user(id);
            if (text != null && !text.isEmpty() && (user.nickname != null && user.nickname.contains(text)
                    || text.equals(user.firecode))) {
                list.add(found(call.store(), user, viewer));
            }
        }
        return PurseRoutes.page(list, call.params.getIntValue("pageNum"), PAGE_SIZE);
    }

    /** Labels whose name holds the text, or every label, most works first, with its works (recommend). */
    private JSONObject labelList(Call call, final Map<String, List<WorkRoutes.Work>> labels, boolean recommend) {
        String text = call.str("context");
        List<String> names = new ArrayList<>(labels.keySet());
        if (recommend) {
            Collections.sort(names, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return labels.get(b).size() - labels.get(a).size();
                }
            });
        }
        List<JSONObject> list = new ArrayList<>();
        for (String label : names) {
            if (recommend || text != null && !text.isEmpty() && label.contains(text)) {
                JSONObject item = new JSONObject(true);
                item.put("id", labelIds.get(label));
                item.put("name", label);
                item.put("num", labels.get(label).size());
                if (recommend) {
                    JSONArray works = new JSONArray();
                    for (int i = labels.get(label).size() - 1; i >= 0; i--) {
                        works.add(labelWork(call.store(), labels.get(label).get(i), labelIds.get(label)));
                    }
                    item.put("wList", works);
                }
                list.add(item);
            }
        }
        return PurseRoutes.page(list, call.params.getIntValue("pageNum"), PAGE_SIZE);
    }

    /** One label's name and its works, newest first; the page is of the works. */
    private JSONObject labelWorks(Call call, Map<String, List<WorkRoutes.Work>> labels) {
        int id = call.params.getIntValue("id");
        for (Map.Entry<String, List<WorkRoutes.Work>> label : labels.entrySet()) {
            if (labelIds.get(label.getKey()) == id) {
                List<JSONObject> list = new ArrayList<>();
                for (int i = label.getValue().size() - 1; i >= 0; i--) {
                    list.add(WorkRoutes.item(call.store(), label.getValue().get(i)));
                }
                JSONObject reply = PurseRoutes.page(list, call.params.getIntValue("pageNum"), PAGE_SIZE);
                JSONObject data = new JSONObject(true);
                data.put("name", label.getKey());
                data.put("wList", reply.get("data"));
                reply.put("data", data);
                return reply;
            }
        }
        return Reply.fail("标签不存在");
    }

    /** Each label that a public work carries, with those works, oldest first; new labels get ids. */
    private Map<String, List<WorkRoutes.Work>> labels(Call call) {
        Map<String, List<WorkRoutes.Work>> labels = new LinkedHashMap<>();
        Route route = call.server.route(WORK_PATH);
        if (route instanceof WorkRoutes) {
            for (WorkRoutes.Work work : ((WorkRoutes) route).works()) {
                for (String label : work.labels) {
                    if (work.secret == 1 || label == null || label.trim().isEmpty()) {
                        continue;
                    }
                    if (!labelIds.containsKey(label)) {
                        labelIds.put(label, labelIds.size() + 1);
                    }
                    if (!labels.containsKey(label)) {
                        labels.put(label, new ArrayList<WorkRoutes.Work>());
                    }
                    if (!labels.get(label).contains(work)) {
                        labels.get(label).add(work);
                    }
                }
            }
        }
        return labels;
    }

    /** A user in the shape of UserFoundBean; favorStatus -1 self, 0 not followed, 1 followed, 2 mutual. */
    private static JSONObject found(Store store, User user, User viewer) {
        JSONObject item = new JSONObject(true);
        int favor = 0;
        if (viewer == user) {
            favor = -1;
        } else if (viewer != null && store.isFollowing(viewer.id, user.id)) {
            favor = store.isFollowing(user.id, viewer.id) ? 2 : 1;
        }
        item.put("favorStatus", favor);
        item.put("id", user.id);
        item.put("registttype", user.registttype);
        item.put("username", user.userName);
        item.put("nickname", user.nickname);
        item.put("photo", user.photo);
        item.put("sex", user.sex);
        item.put("following", store.followingCount(user.id));
        item.put("follower", store.followerCount(user.id));
        item.put("province", user.province);
        item.put("city", user.city);
        item.put("country", user.country);
        item.put("birthday", user.birthday);
        item.put("constellation", user.constellation);
        item.put("introduce", user.introduce);
        item.put("usertype", user.usertype);
        item.put("qrcode", user.qrcode);
        item.put("firecode", user.firecode);
        item.put("hadupdateFirecode", user.hadupdateFirecode);
        return item;
    }

    /** A work in the shape of RecommendLableBean.WList. */
    private static JSONObject labelWork(Store store, WorkRoutes.Work work, int labelId) {
        User author = store.user(work.uid);
        JSONObject item = new JSONObject(true);
        item.put("id", work.id);
        item.put("uid", work.uid);
        item.put("photo", author == null ? null : author.photo);
        item.put("fileid", work.fileid);
        item.put("fileurl", work.fileUrl.toJSONString());
        item.put("img", work.img);
        item.put("fileType", work.fileType);
        item.put("secret", work.secret);
        item.put("labelid", String.valueOf(labelId));
        item.put("createTime", work.createTime);
        item.put("width", work.width);
        item.put("height", work.height);
        item.put("broadcount", work.broadcount);
        item.put("commentCount", work.commentCount);
        item.put("faverCount", work.faverCount);
        item.put("backMusicName", work.backMusicName);
        item.put("backMusicUrl", work.backMusicUrl);
        item.put("description", work.description);
        return item;
    }
}
