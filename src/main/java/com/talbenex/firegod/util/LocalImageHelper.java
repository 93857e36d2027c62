/*
 * Keeps an app-wide index of the device's images, grouped by media-store bucket name. initImage
 * queries the media store, rebuilds the folders map in newest-modified order and records each
 * image's content URI. The getters read that same map. getInstance returns null until init has
 * run, and each call to init replaces the instance with an empty one.
 */
package com.talbenex.firegod.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地相册:按所在文件夹整理手机里的图片。先 init(context),再在子线程中调 initImage() 扫描,
 * 扫描完成后用 getFolderMap() / getFolder(name) 取结果。
 */
public class LocalImageHelper {

    private static LocalImageHelper instance;
    private final Context context;
    /**
     * LinkedHashMap keeps folders in first-seen order, so the folder holding the most recently
     * modified image comes first.
     */
    private final Map<String, List<LocalFile>> folders = new LinkedHashMap<>();

    private LocalImageHelper(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Holding the application context keeps this long-lived singleton from retaining a screen.
        instance = new LocalImageHelper(context.getApplicationContext());
    }

    public static LocalImageHelper getInstance() {
        return instance;
    }

    /**
     * 扫描系统媒体库中的图片,新拍的在前;每张图的地址为 content:// 形式
     */
    public synchronized void initImage() {
        folders.clear();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // The URI is the images content URI with the row id appended; the same string is
                // used as both original and thumbnail.
                String uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(cursor.getLong(0))).toString();
                String folder = cursor.getString(1);
                if (TextUtils.isEmpty(folder)) {
                    // Rows with no bucket name are grouped under the literal "其他".
                    folder = "其他";
                }
                LocalFile localFile = new LocalFile();
                localFile.setOriginalUri(uri);
                localFile.setThumbnailUri(uri);
                List<LocalFile> files = folders.get(folder);
                if (files == null) {
                    files = new ArrayList<>();
                    folders.put(folder, files);
                }
                files.add(localFile);
            }
        } finally {
            // finally closes the cursor even if reading a row throws.
            cursor.close();
        }
    }

    /**
     * 文件夹名 -> 其中的图片
     */
    public Map<String, List<LocalFile>> getFolderMap() {
        // Returns the live map, not a copy, so a later initImage clears and refills what the
        // caller holds.
        return folders;
    }

    /**
     * 某个文件夹中的图片,没有这个文件夹时为空列表
     */
    public List<LocalFile> getFolder(String folder) {
        List<LocalFile> files = folders.get(folder);
        // The new list for a missing folder is not stored, so adding to it does not change the
        // index.
        return files == null ? new ArrayList<LocalFile>() : files;
    }

    /**
     * 一张本地图片(或视频):原图地址和缩略图地址
     */
    public static class LocalFile {
        private String originalUri;
        private String thumbnailUri;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }
    }
}
