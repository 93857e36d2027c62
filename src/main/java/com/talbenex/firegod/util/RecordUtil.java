/*
 * Holds shared constants and process-wide static settings for video recording, editing and
 * publishing: extra keys, result and message codes, quality, resolution and speed choices,
 * duration limits, output folders, beauty and filter levels, and resource tables for filters and
 * text styles. getCustomVideoOutputPath builds a timestamped .mp4 path under the output folder and
 * creates that folder if it is absent. getTextColor maps a text style index to a colour through
 * wordImgMore. The non-final static fields carry no synchronization, and any caller can read or
 * overwrite them.
 */
package com.talbenex.firegod.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import com.talbenex.firegod.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordUtil {
    public interface REQUEST_CODE {
        int CAMERA = 0;
    }
    public final static int VIDEO_RECORD_TYPE_PUBLISH = 1;
    public final static int VIDEO_RECORD_TYPE_PLAY = 2;
    public final static int VIDEO_RECORD_TYPE_UGC_RECORD = 3;
    public final static int VIDEO_RECORD_TYPE_EDIT = 4;
    public final static String VIDEO_RECORD_TYPE = "type";
    public final static String VIDEO_RECORD_RESULT = "result";
    public final static String VIDEO_RECORD_DESCMSG = "descmsg";
    public final static String VIDEO_RECORD_VIDEPATH = "path";
    public final static String VIDEO_RECORD_COVERPATH = "coverpath";
    public final static String VIDEO_RECORD_RESOLUTION = "resolution";
    public final static String VIDEO_RECORD_DURATION = "duration";
    public static final String PUBLISH_TYPE = "publish_type";
    public static final String INTENT_KEY_SINGLE_CHOOSE = "single_video";
    public static final String INTENT_KEY_MULTI_CHOOSE = "multi_video";
    public static final String ACTION_UGC_SINGLE_CHOOSE = "com.tencent.qcloud.xiaozhibo.single";
    public static final String ACTION_UGC_MULTI_CHOOSE = "com.tencent.qcloud.xiaozhibo.multi";

    /**
     * 处理结果
     */
    public interface RESULT_CODE {
        /**
         * These two values equal Android's Activity.RESULT_OK (-1) and Activity.RESULT_CANCELED
         * (0), so they compare equal to results delivered by the framework.
         */
        int RESULT_OK = -1;
        int RESULT_CANCELED = 0;
        int RESULT_ERROR = 1;
    }

    /**
     * 处理handler消息
     */
    public interface WHAT {
        int SUCCESS = 0;
        int FAILURE = 1;
        int ERROR = 2;
    }

    public final static String ERROR_MSG_NET_DISCONNECTED = "网络异常，请检查网络";

    /**
     * 视频比例
     */
    public final static int VIDEO_ASPECT_RATIO_9_16 = 0;
    public final static int VIDEO_ASPECT_RATIO_3_4 = 1;
    public final static int VIDEO_ASPECT_RATIO_1_1 = 2;

    /**
     * 视频清晰度
     */
    public static final int VIDEO_QUALITY_LOW = 0;     // 标清
    public static final int VIDEO_QUALITY_MEDIUM = 1;  // 高清
    public static final int VIDEO_QUALITY_HIGH   = 2;  // 超清

    /**
     * 视频分辨率
     */
    public final static int VIDEO_RESOLUTION_360_640 = 0;
    public final static int VIDEO_RESOLUTION_540_960 = 1;
    public final static int VIDEO_RESOLUTION_720_1280 = 2;

    public final static float MUSIC_VOICE = 0.6f;  //60%的音量

    /**视频宽、高用于裁剪文件获取尺寸**/
    public final static String VIDEO_WIDTH = "video_width";
    public final static String VIDEO_HEIGHT = "video_height";

    /**预览缩略图显示个数**/
    public static final int THUMB_COUNT = 8;

    /**
     * 媒体包默认目录
     */
    public final static String DEFAULT_MEDIA_PACK_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "firegod";

    public final static int RECORD_CONFIG_MIN_DURATION = 1000;  //视频录制的最小时间
    public final static int RECORD_CONFIG_MAX_DURATION = 18000;  //视频录制的最大时间
    //双人录制
    public final static int RECORD_CONFIG_MAX_DOUBLE_DURATION = 57000;  //视频录制的最大时间

    // 视频等待文件存储的位置
    public final static String OUTPUT_DIR_NAME = Environment.getExternalStorageDirectory() + File.separator + "firegod";
    /**
     * These paths are computed once, at class load, from the external storage root.
     * OUTPUT_DIR_NAME resolves to the same folder as DEFAULT_MEDIA_PACK_FOLDER, while the _live
     * folder is separate.
     */
    public final static String OUTPUT_DIR_NAME_LIVE = Environment.getExternalStorageDirectory() + File.separator + "firegod_live";


    public static String getCustomVideoOutputPath(){
        long currentTime = System.currentTimeMillis();
        // The pattern keeps milliseconds, so two calls in the same second still differ. A call at
        // 14:03:05.123 gives fireGod_yyyyMMdd_140305123.mp4, with the day's digits in place of
        // yyyyMMdd. Calls in the same millisecond get the same name.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date(currentTime));
        File outputFileDir = new File(OUTPUT_DIR_NAME);
        if(!outputFileDir.exists()) {
            // The mkdirs result is only logged. The path is returned whether or not the folder
            // could be made.
            boolean result=outputFileDir.mkdirs();
            Log.d("zzg", "创建文件"+result);
        }
        return OUTPUT_DIR_NAME + File.separator + "fireGod_" + date + ".mp4";
    }

    public final static boolean mNeedEditer = true;

    //设置码率,码率会影响到视频的质量
    public static final int mBiteRate = 1899;
    //设置帧率
    public static final int mFps = 20;

    public static final int mGop = 3;

    public final static int mBeautyLevel_Default = 0;
    public final static int mWhiteLevel_Default = 0;
    public final static int mRuddyLevel_Default = 0;
    public final static int mBeautyStyle_Default = 1;

    /**
     * The speeds run from 0 (slowest) to 4 (fastest), with NORMAL in the middle at 2.
     */
    public final static int mRecordSpeed_SLOWEST = 0;
    public final static int mRecordSpeed_SLOW = 1;
    public final static int mRecordSpeed_NORMAL = 2;
    public final static int mRecordSpeed_FAST = 3;
    public final static int mRecordSpeed_FASTEST = 4;

    //设置美颜度数
    public static int mBeautyLevel = 5;
    //设置美白度数
    public static int mWhiteLevel = 3;
    //设置红润度数
    public static int mRuddyLevel = 2;
    //设置锐化度数
    public static int mSharpenLevel = 3;
    //设置大眼度数
    public static int mBigEyeLevel = 0;
    //设置脸型
    public static int mFaceSlimLevel = 0;
    //设置动作
    public static String mMotionTmplPath;
    //美型
    public static int mFaceVLevel = 0;
    //短脸
    public static int mFaceShortLevel = 0;
    //瘦鼻
    public static int mNoseScaleLevel = 0;
    //下巴
    public static int mChinSlimLevel = 0;
    //绿幕文件
    public static String mGreenFile;
    // 拍摄模式
    public static int mCaptureMode = 0;
    //美颜风格
    public static int mBeautyStyle = 0;
    //曝光度
    public static float mExposure = 0.0f;

    //滤镜
    public static Bitmap mFilterBmp;
    /**
     * Like mFilterBmp, mMotionTmplPath and mGreenFile, this has no initializer. It starts at 0
     * (null for the references) until some caller assigns it.
     */
    public static int mFilterMixLevel;
    //滤镜名称
    public final static String[] filte_tex = {"美颜", "无", "浪漫", "清新","唯美","粉嫩","怀旧","蓝调","清凉", "日系"};
    public final static String[] filter_tex1 = {"滤镜1", "滤镜2", "滤镜3","滤镜4","滤镜5","滤镜6"};
    /**
     * This array lines up index by index with filte_tex, and both hold 10 entries. The first two
     * names have 0 instead of a drawable, and each later entry is the image for the name at the
     * same index.
     */
    public final static int[] imgs_filter = {0, 0, R.drawable.filter_langman,R.drawable.filter_qingxin,R.drawable.filter_weimei,R.drawable.filter_fennen,R.drawable.filter_huaijiu,R.drawable.filter_landiao,R.drawable.filter_qingliang,R.drawable.filter_rixi };
    /**
     * These 6 images are the same as entries 2 to 7 of imgs_filter, in the same order, and they
     * pair by index with the 6 names in filter_tex1.
     */
    public final static int[] imgs_filter1 = {R.drawable.filter_langman, R.drawable.filter_qingxin, R.drawable.filter_weimei,R.drawable.filter_fennen,R.drawable.filter_huaijiu,R.drawable.filter_landiao};

    public interface KEY {
        String PIC_WIDTH = "PIC_WIDTH";
        String PIC_HEIGHT = "PIC_HEIGHT";
        String IMG_PATH = "IMG_PATH";
        String VIDEO_PATH = "VIDEO_PATH";
    }

    public static final int[] wordImg             = new int[]{
            R.mipmap.edite_word_style_1,
            R.mipmap.edite_word_style_2,
            R.mipmap.edite_word_style_3,
            R.mipmap.edite_word_style_more
    };

    /**
     * There are 23 entries. getTextColor reads this array by position, so reordering it changes
     * which colour each index gets.
     */
    public static final int[] wordImgMore             = new int[]{
            R.mipmap.edite_word_style_1,
            R.mipmap.edite_word_style_2,
            R.mipmap.edite_word_style_3,
            R.mipmap.edite_word_style_4,
            R.mipmap.edite_word_style_5,
            R.mipmap.edite_word_style_6,
            R.mipmap.edite_word_style_7,
            R.mipmap.edite_word_style_8,
            R.mipmap.edite_word_style_9,
            R.mipmap.edite_word_style_10,
            R.mipmap.edite_word_style_11,
            R.mipmap.edite_word_style_12,
            R.mipmap.edite_word_style_13,
            R.mipmap.bubble_lovely_3,
            R.mipmap.bubble_lovely_4,
            R.mipmap.bubble_normal_12,
            R.mipmap.bubble_special_1,
            R.mipmap.bubble_special_2,
            R.mipmap.bubble_special_3,
            R.mipmap.bubble_tag_2,
            R.mipmap.bubble_tag_6,
            R.mipmap.bubble_title_3,
            R.mipmap.bubble_title_5
    };


    public static final int[] edite_high_image    = new int[]{
            R.drawable.tcbubble_style_1,
            R.drawable.tcbubble_type_2,
            R.drawable.tcbubble_type_3,
    };

    /**
     * The method looks up the resource at index and returns black for four styles and white for
     * the others. Index 9 is edite_word_style_10, so it gives black. Index 2 is
     * edite_word_style_3, which no case lists, so it falls through to white. Any index of 23 or
     * more also gives white.
     */
    public static int getTextColor(int index) {
        // Only the upper bound is checked. A negative index throws ArrayIndexOutOfBoundsException.
        if (index < wordImgMore.length) {
            switch (wordImgMore[index]) {
                case R.mipmap.bubble_special_3:
                case R.mipmap.edite_word_style_12:
                case R.mipmap.edite_word_style_10:
                case R.mipmap.edite_word_style_13:
                    return Color.BLACK;
                case R.mipmap.edite_word_style_1:
                case R.mipmap.edite_word_style_2:
                case R.mipmap.edite_word_style_6:
                case R.mipmap.edite_word_style_8:
                case R.mipmap.edite_word_style_9:
                case R.mipmap.bubble_lovely_3:
                case R.mipmap.bubble_lovely_4:
                case R.mipmap.bubble_normal_12:
                case R.mipmap.bubble_special_1:
                case R.mipmap.bubble_special_2:
                case R.mipmap.bubble_title_5:
                    return Color.WHITE;
            }
        }
        return Color.WHITE;
    }
}
