/*
 * Wraps fastjson for turning JSON text into objects or lists and objects back into text, plus two
 * helpers that pull a video URL and a video description out of server strings.
 */
package com.talbenex.firegod.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * fastjson封装工具
 */
public class JsonUtil {

    /**
     * json 字符串转对象
     */
    public static <T> T parseJson(String json, Class<T> clazz) throws JsonSyntaxException {
        return JSON.parseObject(json, clazz);
    }

    /**
     * json数组转数组列表
     */
    public static <T> List<T> parseArray(String json, Class<T> clazz) throws JsonSyntaxException {
        return JSON.parseArray(json, clazz);
    }

    /**
     * 对象转json字符串
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }


    /**
     * 解析视频集合
     */
    public static String parseVideoUrl(String json) {
        // Null or empty input yields "". A value already starting with "http" is taken as the URL
        // itself; otherwise it is read as an array and the first element's fileUrl is returned,
        // e.g. [{"fileUrl":"v.mp4"}] gives "v.mp4". An empty array, a missing key or a parse error
        // all fall through to "".
        if (!TextUtils.isEmpty(json)) {
            if (json.startsWith("http")) {
                return json;
            } else {
                JSONArray array = null;
                try {
                    array = JSON.parseArray(json);
                    if (array.size() > 0) {
                        JSONObject obj = array.getJSONObject(0);
                        if (obj != null && obj.containsKey("fileUrl")) {
                            return obj.getString("fileUrl");

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }

        return "";
    }

    /**
     * 解析视频描述
     */
    public static String parseVideoDestrition(String json) {
        if (!TextUtils.isEmpty(json)) {
            // Unlike parseVideoUrl there is no catch here, so a parse error on malformed text
            // reaches the caller.
            JSONObject obj=JSON.parseObject(json);
            String  description=obj.getString("content");
            Log.d("zzg","视频描述信息"+description);
            return description;
        }
        return "";
    }

}
