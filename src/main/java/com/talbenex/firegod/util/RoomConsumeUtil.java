/*
 * Keeps a list of room IDs as one JSON string in shared preferences under KEY, reading and
 * rewriting the whole list on each change. add appends an ID, setConsumed removes it, and
 * checkConsumed answers from the current list.
 */
package com.talbenex.firegod.util;

import android.text.TextUtils;

import com.talbenex.firegod.app.FireGodApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已消费的房间
 */
public class RoomConsumeUtil {
    private final static String KEY ="consume_room_list";
    private static RoomConsumeUtil instance=new RoomConsumeUtil();
    public static RoomConsumeUtil getInstance(){
        return instance;
    }
    public void add(String roomId){
        System.out.println("addRoomID:"+roomId);
        List<String> list = getRoomList();
        // Duplicates are not filtered. After add("a") twice, one setConsumed("a") removes only the
        // first copy and leaves the other.
        list.add(roomId);
        save(list);
    }
    public boolean checkConsumed(String roomId){
        System.out.println("checkConsumed:"+roomId);
        // The result is true both for an empty ID and for an ID absent from the list. It is false
        // only while the ID is still stored.
        if (TextUtils.isEmpty(roomId)){
            return true;
        }
        List<String> list = getRoomList();
        return !list.contains(roomId);
    }
    private void save(List<String> roomList) {
        SpUtil.putString(FireGodApplication.getContext(),KEY, JsonUtil.toJson(roomList));
    }

    public List<String> getRoomList() {
        String json = SpUtil.getString(FireGodApplication.getContext(),KEY,null);
        // When nothing has been saved yet, a new empty list is returned, so add can append to it.
        if (json==null) return new ArrayList<>();
        return JsonUtil.parseArray(json,String.class);
    }
    public void setConsumed(String roomId) {
        System.out.println("setConsumed"+roomId);
        List<String> list = getRoomList();
        list.remove(roomId);
        save(list);
    }
}
