/*
 * Lets the user pick a group of local media from a list of image folders, largest first, plus one
 * extra row that holds every video. init starts a loading animation and a background thread. That
 * thread has LocalImageHelper index the images and fills videoList from the media store, then
 * switches to the UI thread to attach FolderAdapter and swap the spinner for the list. Tapping a
 * row's text posts an EventMessage with state 1010 over EventBus, carrying that row's LocalFile
 * list, and closes the screen.
 */
package com.talbenex.firegod.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.util.LocalImageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumActiivty extends BaseActivity {
    /**
     * Folder names in display order, rebuilt and sorted by each FolderAdapter constructor and read
     * by position in getView.
     */
    List<String> folderNames;
    LocalImageHelper helper;
    ListView listView;
    ImageView progress;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_album, null);
    }

    @Override
    protected void init() {
        listView = (ListView) findViewById(R.id.local_album_list);
        progress = (ImageView) findViewById(R.id.progress_bar);
        // Initialised with this context before getInstance is called and before the background
        // scan uses the helper.
        LocalImageHelper.init(this);
        EventBus.getDefault().register(this);
        helper = LocalImageHelper.getInstance();
        Animation rotate = AnimationUtils.loadAnimation(AlbumActiivty.this, R.anim.rotate_loading);
        progress.startAnimation(rotate);

        // Scanning runs off the main thread, and the adapter is attached only after both scans
        // return, so getView sees a filled folder map and videoList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalImageHelper.getInstance().initImage();
                getVideo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAdapter();
                        progress.clearAnimation();
                        ((View) progress.getParent()).setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    ArrayList<String> imgUriList = new ArrayList<>();

    ArrayList<ArrayList<String>> list = new ArrayList<>();

    /**
     * Queries the id, display name and path of external videos sorted by display name;
     * getContentProvider uses only the id column.
     */
    private void getVideo() {
        // 视频的字段
        String[] mImageProjection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA
        };
        // 获取外部内容的视频contentProvider
        getContentProvider(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mImageProjection, MediaStore.Video.Media.DISPLAY_NAME);

    }

    List<String> videoList = new ArrayList<>();

    /**
     * Appends one content URI per returned row to videoList, and a null cursor leaves the list as
     * it was. Column 0 is read as the id, so the id must come first in the projection. The URI is
     * always built on the external video collection, so an id of 42 gives that collection's URI
     * with /42 appended.
     */
    public void getContentProvider(Uri uri, String[] projection, String key) {
        ArrayList<ArrayList<String>> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(uri, projection, null, null, key);
        if (null == cursor) return;

        while (cursor.moveToNext()) {

            int _id = cursor.getInt(0);
            Uri x = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(_id)).build();

            String videoUri = x.toString();
            Log.d("videoUri",videoUri);
            videoList.add(videoUri);

        }
    }

    /**
     * Receives EventMessage posts on the main thread while the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(EventMessage message) {
        int state = message.getState();
    }

    public void initAdapter() {
        listView.setAdapter(new FolderAdapter(this, helper.getFolderMap()));
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initNetAndData() {

    }

    public class FolderAdapter extends BaseAdapter {
        Context context;
        Map<String, List<LocalImageHelper.LocalFile>> folders;

        FolderAdapter(Context context, Map<String, List<LocalImageHelper.LocalFile>> folders) {
            this.folders = folders;
            this.context = context;
            folderNames = new ArrayList<>();
            for (Map.Entry<String, List<LocalImageHelper.LocalFile>> entry : folders.entrySet()) {//遍历map中的键
                String key = entry.getKey();
                folderNames.add(key);
            }
            //排序
            Collections.sort(folderNames, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    Integer integer = helper.getFolder(o1).size();
                    Integer integer1 = helper.getFolder(o2).size();
                    return integer1.compareTo(integer);

                }
            });
        }


        @Override
        public int getCount() {
            // One row per folder plus the video row, so 4 folders give 5 rows with the video row
            // at position 4.
            return folders.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view that has no ViewHolder tag is treated like a missing view and
            // inflated again.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_albumfoler, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.textView = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The position just past the last folder is the video row.
            if (i == folders.size()) {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                holder.textView.setText("视频" + "(" + videoList.size() + ")");
                if (videoList.size() > 0) {
                    // The thumbnail is the first video's file, found by resolving its content URI
                    // to a path. Nothing is loaded when there are no videos or no path is found.
                    File videoFile = getFileByUri(Uri.parse(videoList.get(0)));
                    if (videoFile != null) {
                        Glide.with(AlbumActiivty.this).load(videoFile.getPath()).into(holder.imageView);
                    }
                }
                //点击事件
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each video URI serves as both the original and the thumbnail URI of its
                        // LocalFile.
                        List<LocalImageHelper.LocalFile> list = new ArrayList<>();
                        for (int i = 0; i < videoList.size(); i++) {
                            LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                            localFile.setOriginalUri(videoList.get(i));
                            localFile.setThumbnailUri(videoList.get(i));
                            list.add(localFile);
                        }
                        EventBus.getDefault().post(new EventMessage(1010, list));
                        AlbumActiivty.this.finish();
                    }
                });
            } else {
                String folderName = folderNames.get(i);
                List<LocalImageHelper.LocalFile> imags = folders.get(folderName);
                //文件名和图片个数
                holder.textView.setText(folderName + "(" + imags.size() + ")");
                //图片
                if (imags.size() > 0) {
                    Glide.with(context).load(imags.get(0).getOriginalUri()).into(holder.imageView);
                }
                //点击事件
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // i is the row position captured at bind time, and it indexes folderNames,
                        // which holds the rows in the order they were drawn.
                        EventBus.getDefault().post(new EventMessage(1010, folders.get(folderNames.get(i))));
                        AlbumActiivty.this.finish();
                    }
                });
            }


            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }

    /**
     * Turns a file or content URI into a File, returning null for any other scheme or when no path
     * is found.
     */
    public File getFileByUri(Uri uri) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                // The encoded path is decoded first, so a path containing %20 is searched for with
                // a plain space.
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(),
                        new String[]{path},
                        null);
                int index = 0;
                // When several image rows share the path, the last one wins for both id and path.
                // With no match, path keeps the decoded URI path and index stays 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                // A nonzero id only produces a content URI that is printed; the returned File is
                // still built from the path.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            // Only the first row's DATA column is used, and an empty cursor leaves path null, so
            // the method returns null.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            if (path != null) {
                return new File(path);
            }
        } else {
            Log.i("uri", "Uri Scheme:" + uri.getScheme());
        }
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
