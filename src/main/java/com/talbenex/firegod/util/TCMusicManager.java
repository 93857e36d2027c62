/*
 * Lists the device's music tracks for background-music selection by querying the audio media
 * store. A lazily created singleton holds the application context, and getAllMusic runs a new
 * query on every call.
 */
package com.talbenex.firegod.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.talbenex.firegod.bean.TCBGMInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐:从系统媒体库读取手机里的歌曲,供选择背景音乐
 */
public class TCMusicManager {

    private static TCMusicManager instance;
    private final Context context;

    private TCMusicManager(Context context) {
        // Storing the application context keeps the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so concurrent first calls create only one instance; later calls ignore their
     * context argument.
     */
    public static synchronized TCMusicManager getInstance(Context context) {
        if (instance == null) {
            instance = new TCMusicManager(context);
        }
        return instance;
    }

    /**
     * 手机里的全部歌曲(按歌名排序),每首带路径、歌名、歌手和时长(毫秒)
     */
    public List<TCBGMInfo> getAllMusic() {
        List<TCBGMInfo> musicList = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
        // IS_MUSIC != 0 skips audio rows not marked as music, such as ringtones and alarms.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            // A null cursor gives an empty list rather than null.
            return musicList;
        }
        try {
            while (cursor.moveToNext()) {
                TCBGMInfo info = new TCBGMInfo();
                // Column indexes follow the projection order: path, title, artist, then duration.
                info.setPath(cursor.getString(0));
                info.setSongName(cursor.getString(1));
                info.setSingerName(cursor.getString(2));
                info.setDuration(cursor.getLong(3));
                musicList.add(info);
            }
        } finally {
            cursor.close();
        }
        return musicList;
    }
}
