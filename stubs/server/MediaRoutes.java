package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the app server's replacement: the media that the shooting and profile screens use.
 * work/getMusics answers the background music of a category (the posted type, 1 to 8: 推荐, 流行,
 * 纯音乐, DJ, 动感, 浪漫, 伤感, 嘻哈) as [{name, url, time "m:ss"}], in the order it was added;
 * the server's music comes from {@link #addMusic}. personal/uploadHeadImg keeps the posted
 * "headImg" file as the logged-in user's head image (type 1) or profile background (type 0,
 * backimg) and answers its address.
 */
public class MediaRoutes implements Routes, Route {

    private static final String GET_MUSICS = "portal/api/firegod/work/getMusics";
    private static final String UPLOAD_HEAD = "portal/api/firegod/personal/uploadHeadImg";

    /** One piece of background music. */
    private static class Music {
        int type;
        String name;
        String url;
        String time;
    }

    private final List<Music> musics = new ArrayList<>();

    @Override
    public void register(AppServer server) {
        server.on(GET_MUSICS, this);
        server.on(UPLOAD_HEAD, this);
    }

    /** Adds music to a category; time is its length as "m:ss". */
    public synchronized void addMusic(int type, String name, String url, String time) {
        Music music = new Music();
        music.type = type;
        music.name = name;
        music.url = url;
        music.time = time;
        musics.add(music);
    }

    @Override
    public synchronized JSONObject handle(Call call) {
        if (GET_MUSICS.equals(call.path)) {
            int type = call.params.getIntValue("type");
            JSONArray list = new JSONArray();
            for (Music music : musics) {
                if (music.type == type) {
                    JSONObject item = new JSONObject(true);
                    item.put("name", music.name);
                    item.put("url", music.url);
                    item.put("time", music.time);
                    list.add(item);
                }
            }
            return Reply.ok(list);
        }
        User user = call.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Upload head = call.file("headImg");
        if (head == null) {
            return Reply.fail("没有上传头像");
        }
        String url = call.server.url(call.store().saveUpload(head));
        if ("0".equals(call.str("type"))) {
            user.backimg = url;
        } else {
            user.photo = url;
        }
        return Reply.ok(url);
    }
}
