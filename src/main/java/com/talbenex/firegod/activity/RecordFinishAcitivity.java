/*
 * Publishes a finished work (a recorded or local video, a single image, or a set of multiple or
 * long images) with a description that can hold @mentions and topics, a location, a visibility
 * level and an optional share target. init reads the intent, binds the views (writing any
 * multi-image bitmaps to temporary files) and loads the cover. Pressing send branches on
 * publish_type: a video fetches a signature, uploads through TXUGCPublish and keeps the result in
 * videoinforResult, while images go to the UPLOAD_FILE endpoint and land in singImgResult or
 * uploadBeanList. Both paths then call upLoadtoService, which reads those fields to build the
 * UpLoadVideoBean posted to ADDWORD, so it may run only after its media upload has succeeded.
 * isUploading blocks a second send while a chain is in flight.
 */
package com.talbenex.firegod.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.jaeger.library.StatusBarUtil;
import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.ShareAdapter;
import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.ShareModel;
import com.talbenex.firegod.bean.TCBGMInfo;
import com.talbenex.firegod.bean.UploadBean;
import com.talbenex.firegod.bean.uploadvideobean.UpLoadVideoBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.BitmapUtils;
import com.talbenex.firegod.util.FileUtils;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.ShareUtils;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.CustomDialog;
import com.talbenex.firegod.widget.DialogShare;
import com.talbenex.firegod.widget.DialogUtils;
import com.talbenex.firegod.widget.textutillib.TopAndATEditeText;
import com.talbenex.firegod.widget.videoupload.TXUGCPublish;
import com.talbenex.firegod.widget.videoupload.TXUGCPublishTypeDef;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布页面
 */
public class RecordFinishAcitivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private LinearLayout ll_select_friend;
    private LinearLayout ll_select_add;
    private RadioGroup rg_select_state;
    private RadioButton send_state_1, send_state_2, send_state_3;
    private GridView gv_share;
    private TextView tv_send;
    private TopAndATEditeText richEditText;
    private ImageView video_img;
    ShareAdapter adapter;

    List<ShareModel> sharelist;

    /**
     * Caret position in the description field, saved on each click and restored when the field
     * gets the back key.
     */
    int start = 0;
    /**
     * Index of the share item selected last; -1 means none yet, so the grid handler has nothing to
     * deselect.
     */
    int mLastSelected = -1;
    private TextView select_friend;
    private String mVideoPath;//视频地址
    private String mCoverImagePath;//封面地址
    private long mVideoDuration;
    private int mVideoSource;
    private TextView tv_add_address;
    private TextView show_send_msg;
    /**
     * Work type sent to the server, derived from publish_type in initIntentValue: 1 for either
     * video type, 2 for a single image, 3 for multiple images and 5 for a long image.
     */
    private int fileType = 1;
    private int publish_type;
    private int video_width, video_height;//视频的宽高
    private int IMG_single_width, IMG_single_height; //单图的高宽
    /**
     * Visibility flag sent with the work: 0 for everyone (the default, matching send_state_1), 1
     * for only the author.
     */
    private int secret = 0;
    private String imgPath = "";
    private PoiItem poiItem;
    /**
     * Filled by the video upload callback; upLoadtoService reads its videoId, videoURL and
     * coverURL when fileType is 1.
     */
    private TXUGCPublishTypeDef.TXPublishResult videoinforResult;
    /**
     * Extra from the intent; a value of 1 makes the posted work type EDITE_MULTIPLE and is
     * forwarded to the multi-image preview.
     */
    int tag = 0;
    private int mVideoResolution;//视频的分辨率
    /**
     * Set on send and cleared on every path that ends the upload chain, so repeated taps on send
     * are ignored while a request is pending.
     */
    private boolean isUploading = false;
    /**
     * "-1" means no share after publishing; otherwise it holds a share platform name chosen in the
     * grid.
     */
    private String shareType = "-1"; //设置当前的分享类型
    private Bitmap bitmap;

    /**
     * URL of the uploaded single image; upLoadtoService uses it for both the file entry and the
     * cover when fileType is 2.
     */
    private String singImgResult;//单张图片发布也的图片的url
    /**
     * Read from preferences with a default of true; when false, onDestroy deletes the video and
     * cover files.
     */
    private boolean isSaveToLocal;

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_record_finish_acitivity, null);
    }

    @Override
    protected void init() {
        // Reads the intent before building views and loads data after, because initData needs
        // video_img from initView and the paths from the intent.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.person_backgroud_color), 0);
        initIntentValue();
        initView();
        initData();
    }

    @Override
    protected void initNetAndData() {

    }

    private ProgressDialog prodialog;
    private List<Bitmap> bitmaps = new ArrayList<>();

    private void getMultipleImageData() {
        // Takes the edited bitmaps that MultipleEditActivity exposes through a static getter; the
        // list is empty or null when no multi-image edit came before.
        bitmaps = MultipleEditActivity.getPath();
    }

    MultipleEditActivity activity;

    /**
     * Uploads the temporary files in imageFile (written in initView); bitmaps only decides whether
     * there is anything to send. The call always passes EDITE_MULTIPLE, so a long image also
     * stores its results in uploadBeanList.
     */
    private void multipleImageUpload() {
        System.out.println(bitmaps.size() + "refinishSize");
        if (bitmaps == null || bitmaps.size() == 0) {
            return;
        }
        upImageToService(null, EDITE_MULTIPLE);
    }

    /**
     * Temporary files written from bitmaps in initView, in the same order, uploaded together and
     * deleted after a successful publish.
     */
    List<File> imageFile = new ArrayList<>();
    /**
     * Upload results for the multi-image files; index 0 becomes the cover and the rest become file
     * entries in upLoadtoService.
     */
    List<UploadBean> uploadBeanList;

    /**
     * 获取intent传递过来的数据
     */
    private void initIntentValue() {
        // Missing extras fall back to defaults: tag 0, source 4, duration 0, and -1 for
        // publish_type and resolution.
        tag = getIntent().getIntExtra("tag", 0);
        mVideoSource = getIntent().getIntExtra("type", 4);
        mVideoPath = getIntent().getStringExtra("path");
        mCoverImagePath = getIntent().getStringExtra("coverpath");
        mVideoDuration = getIntent().getLongExtra("duration", 0);
        publish_type = getIntent().getIntExtra("publish_type", -1);
        mVideoResolution = getIntent().getIntExtra("resolution", -1);

        // Maps publish_type to the server's work type; types 1 and 2 (both videos) match no branch
        // and keep the default of 1. For example, publish_type 4 gives fileType 3.
        if (publish_type == EDITE_SINGE_IMAGE) {
            fileType = EDITE_VIDEO_TYPE;
        } else if (publish_type == EDITE_MULTIPLE) {
            fileType = 3;
        } else if (publish_type == EDIT_MULTUPLE_LONG) {
            fileType = EDIT_MULTUPLE_LONG;
        }
        System.out.println("publish_type" + fileType);
        // Stored screen size is the fallback when the intent carries no video size, and it is 0 if
        // never stored.
        final int screenWidth = SpUtil.getInt(getApplicationContext(), "screenwidth", 0);
        final int screenHeight = SpUtil.getInt(getApplicationContext(), "screenheight", 0);

        video_width = getIntent().getIntExtra("video_width", screenWidth);
        video_height = getIntent().getIntExtra("video_height", screenHeight);
        LogUtil.d("zzg", "发布页面视频宽高video_width==" + video_width + "video_height===" + video_height);

    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Uses the given cover when there is one; otherwise takes a representative frame from the
        // video, saves it and uses that file as the cover.
        if (!TextUtils.isEmpty(mCoverImagePath)) {
            GLideLoadUtil.loadVideoThump(this, mCoverImagePath, video_img, 0);
        } else {
            try {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(mVideoPath);// videoPath 本地视频的路径
                mCoverImagePath = BitmapUtils.saveBitmap(this, media.getFrameAtTime());
                GLideLoadUtil.loadVideoThump(this, mCoverImagePath, video_img, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sharelist = ShareUtils.getList(getApplicationContext());
        adapter = new ShareAdapter(this, sharelist);
        gv_share.setAdapter(adapter);
        // The share grid acts as a single choice: picking a new item clears the previous one and
        // tapping the same item toggles it.
        gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mLastSelected != -1 && mLastSelected != position) {
                    sharelist.get(mLastSelected).setSelect(false);
                }
                sharelist.get(position).setSelect(!sharelist.get(position).getSelect()); //选中的情况下特别处理
                mLastSelected = position;
                adapter.setData(sharelist);
                new DialogShare(RecordFinishAcitivity.this, RecordFinishAcitivity.this);
                // Maps the item type to a share platform name: "0" WeChat Moments, "1" WeChat, "2"
                // QQ, "3" QZone, "4" Weibo; "5" leaves shareType unchanged.
                if (sharelist.get(position).getType().equals("0")) {
                    shareType = WechatMoments.NAME;
                } else if (sharelist.get(position).getType().equals("1")) {
                    shareType = Wechat.NAME;
                } else if (sharelist.get(position).getType().equals("2")) {
                    shareType = QQ.NAME;
                } else if (sharelist.get(position).getType().equals("3")) {
                    shareType = QZone.NAME;
                } else if (sharelist.get(position).getType().equals("4")) {
                    shareType = SinaWeibo.NAME;
                } else if (sharelist.get(position).getType().equals("5")) {

                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Local saving is on unless the setting has been turned off.
        isSaveToLocal = SpUtil.getBoolean(this, "saveVideoLocal", true);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        video_img = (ImageView) findViewById(R.id.video_img);

        ll_select_friend = (LinearLayout) findViewById(R.id.ll_select_friend);
        ll_select_add = (LinearLayout) findViewById(R.id.ll_select_add);
        select_friend = (TextView) findViewById(R.id.select_friend);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        show_send_msg = (TextView) findViewById(R.id.show_send_msg);
        rg_select_state = (RadioGroup) findViewById(R.id.rg_select_state);
        send_state_1 = (RadioButton) findViewById(R.id.send_state_1);
        send_state_3 = (RadioButton) findViewById(R.id.send_state_3);
        gv_share = (GridView) findViewById(R.id.gv_share);
        tv_send = (TextView) findViewById(R.id.tv_send);

        tv_send.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        video_img.setOnClickListener(this);
        ll_select_friend.setOnClickListener(this);
        ll_select_add.setOnClickListener(this);
        // Keeps secret and the label below the radio group in step; any other checked id leaves
        // both unchanged.
        rg_select_state.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.send_state_1:
                        secret = 0;
                        show_send_msg.setTextColor(getResources().getColor(R.color.video_gray_color));
                        show_send_msg.setText("所有人可见");
                        Drawable drawablesend_state_1 = getResources().getDrawable(R.mipmap.send_state_1);
                        drawablesend_state_1.setBounds(0, 0, drawablesend_state_1.getIntrinsicWidth(), drawablesend_state_1.getMinimumHeight());
                        show_send_msg.setCompoundDrawables(drawablesend_state_1, null, null, null);
                        break;
                    case R.id.send_state_3:
                        secret = 1;
                        Drawable drawablesend_state_3 = getResources().getDrawable(R.mipmap.send_state_3);
                        drawablesend_state_3.setBounds(0, 0, drawablesend_state_3.getIntrinsicWidth(), drawablesend_state_3.getMinimumHeight());
                        show_send_msg.setCompoundDrawables(drawablesend_state_3, null, null, null);
                        show_send_msg.setTextColor(getResources().getColor(R.color.video_red_color));
                        show_send_msg.setText("仅自己可见");
                        break;

                }
            }
        });
        /**
         * 点击监听
         */
        richEditText = (TopAndATEditeText) findViewById(R.id.et_content);
        richEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start = richEditText.getSelectionStart();
            }
        });
        // Consumes the back key while the field has focus and puts the caret back where the last
        // click left it.
        richEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    richEditText.setSelection(start);
                    return true;
                }
                return false;
            }
        });
        getMultipleImageData();//获取编辑数据
        // Each edited bitmap is written to a timestamped file for the multipart upload, and the
        // first one is shown as the cover.
        if (!(bitmaps == null) && bitmaps.size() != 0) {

            for (int i = 0; i < bitmaps.size(); i++) {
                System.out.println(bitmaps.get(i).getWidth() + "多图Image");
                imageFile.add(saveBitmapFile(bitmaps.get(i), "mnt/sdcard/"));
            }
            video_img.setImageBitmap(bitmaps.get(0));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 返回
             */
            case R.id.iv_back:
                // Only an edited video asks whether to keep or discard it; every other type closes
                // at once.
                if (publish_type == EDITE_VIDEO_TYPE) {
                    showDialog();
                } else {
                    finish();
                }

                break;
            /**
             * 选择位置
             */

            case R.id.ll_select_add:
                Intent intentAdd = new Intent(RecordFinishAcitivity.this, SelectAddressActivity.class);
                // Results come back through onActivityResult, keyed by SELECTADD and SELECTFRENT.
                startActivityForResult(intentAdd, SELECTADD);
                break;
            /**
             * @好友
             */
            case R.id.ll_select_friend:
                Intent intentDongtaiFriend = new Intent(RecordFinishAcitivity.this, FollowActivity.class);
                intentDongtaiFriend.putExtra("type", 1);
                startActivityForResult(intentDongtaiFriend, SELECTFRENT);
                break;
            /**
             * 发布动态
             */
            case R.id.tv_send:
                if (isUploading) {
                    return;
                }
                // The flag is set and the dialog shown before branching, so each branch's failure
                // path must reset the flag.
                isUploading = true;
                prodialog = new ProgressDialog(this);
                prodialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                prodialog.setTitle("上传中");
                prodialog.setMessage("请耐心等待...");
                prodialog.setMax(100);
                prodialog.incrementProgressBy(0);
                prodialog.show();
                // Both video types upload through the signature flow; a single image is decoded
                // from the cover path, its size kept for the post, and its compressed stream
                // uploaded.
                if (publish_type == EDITE_VIDEO_TYPE || publish_type == LOCAL_VIDEO_TYPE) {
                    getVideoSign();
                } else if (publish_type == EDITE_SINGE_IMAGE) { //单图
                    Bitmap bitmap = BitmapUtils.compressBtoB(mCoverImagePath);
                    IMG_single_width = bitmap.getWidth();
                    IMG_single_height = bitmap.getHeight();
                    LogUtil.d("zzg", "传递的--mCoverImagePath---" + mCoverImagePath + "---" + IMG_single_width + "-----" + IMG_single_height);
                    upImageToService(BitmapUtils.compressImage(bitmap), EDITE_SINGE_IMAGE);

                } else if (publish_type == EDITE_MULTIPLE || publish_type == EDIT_MULTUPLE_LONG) {
                    multipleImageUpload();
                }
                break;
            /**
             * 视频预览页
             */
            case R.id.video_img:
                startPreview();
                break;
        }
    }

    /**
     * Sends one multipart request: the list of temporary files for multi-image types, or the
     * single stream named shareImg.jpg otherwise. On success it stores the returned URLs, posts
     * RECORDFINISH and continues to upLoadtoService; on a rejected result or a network error it
     * clears isUploading and closes the progress dialog.
     */
    private void upImageToService(InputStream inputStream, final int imageType) {
        PostRequest request = EasyHttpUtil.request(UrlConstants.UPLOAD_FILE, "");
        request.timeStamp(true);
        if (imageType == EDITE_MULTIPLE || imageType == EDIT_MULTUPLE_LONG) {
            System.out.println(imageFile + "ImageFiles");
            if (imageFile != null) {
                request.addFileParams("files", imageFile, null);
            }
        } else {
            request.params("files", inputStream, "shareImg.jpg", null);
        }
        request.execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(String s) {
                Log.d("loadImage", s);
                System.out.println("多图" + s);
                BaseBean result = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(result)) {
                    List<UploadBean> result1 = JsonUtil.parseArray(result.getData(), UploadBean.class);
                    // An empty result list makes get(0) throw; the exception is only logged and
                    // upLoadtoService still runs.
                    try {
                        if (imageType == EDITE_MULTIPLE) {
                            uploadBeanList = result1;
                        } else {
                            singImgResult = result1.get(0).getFileUrl();
                        }

                    } catch (Exception e) {
                        Log.e("zzg", e.toString());
                    }
                    EventBus.getDefault().post(new EventMessage(EventConstant.RECORDFINISH, null));
                    upLoadtoService();
                } else {
                    isUploading = false;
                    prodialog.dismiss();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtils.showNetError();
                isUploading = false;
                prodialog.dismiss();
            }
        });
    }

    /**
     * 获取腾讯云的signature
     */
    private void getVideoSign() {
        // Asks the app server for the signature that TXUGCPublish needs; a non-empty value starts
        // the upload, and an empty or rejected one ends here.
        EasyHttpUtil.request(UrlConstants.GETSIGN, "").execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String signebody) {
                BaseBean result = JsonUtil.parseJson(signebody, BaseBean.class);
                if (NetResultUtil.isRequestOk(result)) {
                    final String signature = result.getData();
                    if (!TextUtils.isEmpty(signature)) {
                        uploadVideo(signature);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
                isUploading = false;
            }
        });

    }

    /**
     * 上传本地视频文件
     *
     * @param signature
     */
    public void uploadVideo(String signature) {
        // Starts the video and cover upload with the given signature; progress fills the dialog,
        // and a return code of 0 saves the result and goes on to upLoadtoService.
        TXUGCPublish mVideoPublish = new TXUGCPublish(getApplicationContext(), "customID");
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Percent of bytes sent, as a float ratio times 100 then cut to int; for example
                // 3,000 of 12,000 bytes gives 25.
                prodialog.setProgress((int) (((float) uploadBytes / (float) totalBytes) * 100));
                prodialog.setIndeterminate(false);
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {

                prodialog.dismiss();
                if (result.retCode == 0) { //上传成功
                    LogUtil.d("zzg", "上传腾讯云成功---result.videoURL==" + result.videoURL + "==result.coverUrl==" + result.coverURL + "fileID" + result.videoId);
                    EventBus.getDefault().post(new EventMessage(EventConstant.RECORDFINISH, null));
                    videoinforResult = result;//存储result

                    //上传后台服务器文件
                    upLoadtoService();
                } else {
                    LogUtil.d("zzg", "腾讯云上传是失败====" + result.descMsg);
                    isUploading = false;
                    ToastUtils.fullX("上传失败", FireGodApplication.getContext(), Color.GRAY, Color.WHITE);
                }
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = signature;
        param.videoPath = mVideoPath;
        Log.d("TXvideoPath", mVideoPath);
        param.coverPath = mCoverImagePath;
        mVideoPublish.publishVideo(param); // 开始发布

    }


    UpLoadVideoBean videoBean;

    /**
     * 提交作品信息至服务器
     */
    private void upLoadtoService() {
        // Builds the work from the state left by the media upload and the form, then posts it as
        // JSON. On an accepted result it deletes the temporary files, opens sharing if a platform
        // was chosen, closes the other screens through CLOSE_ALL_ACTIVITY and finishes.
        videoBean = new UpLoadVideoBean();

        if (poiItem != null) {
            videoBean.addr = poiItem.getCityName() + " " + poiItem.getTitle();
        }

        // Mention names, mention ids and topics are taken from the rich text field; the ids and
        // topics go on the outer bean, the names on the work.
        ArrayList<String> realNamelist = richEditText.getRealNamelist();
        ArrayList<String> realNameListID = richEditText.getRealNameListID();
        ArrayList<String> labels = richEditText.getRealTopList();
        videoBean.labels = labels;
        videoBean.uList = realNameListID;
        UpLoadVideoBean.Work work = new UpLoadVideoBean.Work();

        // Background music comes from the multi-image editor's static state; without it both
        // fields stay as empty strings.
        TCBGMInfo tcbgmInfo = MultipleEditActivity.getTCBGMInfo();
        work.backMusicName = "";
        work.backMusicUrl = "";
        if (tcbgmInfo != null) {
            work.backMusicName = tcbgmInfo.getSingerName();
            work.backMusicUrl = tcbgmInfo.getPath();
        }

        work.description = richEditText.getText().toString();
        work.fileType = fileType;
        // Only the posted type changes here; the branches below still test the fileType field.
        if (tag == 1) {
            work.fileType = EDITE_MULTIPLE;
        }
        // A video uses the id returned by the upload; any image type gets the current time in
        // milliseconds plus a random 0 to 999999, as a string. For example 1000 plus 500 gives
        // "1500".
        if (fileType == LOCAL_VIDEO_TYPE) {
            work.fileid = videoinforResult.videoId;//uuid fileID
        } else if (fileType == EDITE_VIDEO_TYPE) {
            final Random random = new Random();
            work.fileid = (System.currentTimeMillis() + random.nextInt(1000000)) + "";
        } else if (fileType == 3 || fileType == EDIT_MULTUPLE_LONG) {
            final Random random = new Random();
            work.fileid = (System.currentTimeMillis() + random.nextInt(1000000)) + "";
        }
        List<UpLoadVideoBean.FileUrl> fileUrlList = new ArrayList<>();
        UpLoadVideoBean.FileUrl fileUrl = new UpLoadVideoBean.FileUrl();

        // Video and single image each post one file entry with the size of that media.
        if (fileType == LOCAL_VIDEO_TYPE) {
            fileUrl.fileUrl = videoinforResult.videoURL;
            fileUrl.width = video_width;
            fileUrl.height = video_height;
        } else if (fileType == EDITE_VIDEO_TYPE) {
            fileUrl.fileUrl = singImgResult;
            fileUrl.width = IMG_single_width;
            fileUrl.height = IMG_single_height;

        }
        fileUrlList.add(fileUrl);
        // For multi-image types the list is rebuilt: it walks from index 1 while both the bitmap
        // list and the upload results have that index, skipping null or empty URLs, and takes
        // sizes from the bitmap at the same index. With 3 bitmaps and 3 results, entries 1 and 2
        // are added.
        if ((fileType == 3) || (fileType == EDIT_MULTUPLE_LONG)) {
            fileUrlList.clear();
            for (int i = 1; i < (bitmaps.size()) && (i <= uploadBeanList.size() - 1); i++) {
                String urlpath = uploadBeanList.get(i).getFileUrl();
                if (urlpath == null || "".equals(urlpath)) {
                    continue;
                }
                UpLoadVideoBean.FileUrl fileUrl2 = new UpLoadVideoBean.FileUrl();
                fileUrl2.fileUrl = uploadBeanList.get(i).getFileUrl();
                fileUrl2.width = bitmaps.get(i).getWidth();
                fileUrl2.height = bitmaps.get(i).getHeight();
                fileUrlList.add(fileUrl2);
            }
        }
        work.fileUrl = fileUrlList;
        // The cover is the video's cover URL, the single image URL, or the first multi-image
        // result with the first bitmap's size; a null first URL leaves cover and size unset.
        if (fileType == LOCAL_VIDEO_TYPE) {
            work.img = videoinforResult.coverURL;
            work.width = video_width;
            work.height = video_height;
        } else if (fileType == EDITE_VIDEO_TYPE) {
            work.img = singImgResult;
            work.width = IMG_single_width;
            work.height = IMG_single_height;
        } else if (fileType == 3) {
            if (uploadBeanList.get(0).getFileUrl() != null) {
                work.img = uploadBeanList.get(0).getFileUrl();
                work.width = bitmaps.get(0).getWidth();
                work.height = bitmaps.get(0).getHeight();
            }
        } else if (fileType == EDIT_MULTUPLE_LONG) {
            if (uploadBeanList.get(0).getFileUrl() != null) {
                work.img = uploadBeanList.get(0).getFileUrl();
                work.width = bitmaps.get(0).getWidth();
                work.height = bitmaps.get(0).getHeight();
            }
        }

        double lng;
        double lat;
        // A picked location wins; otherwise the last stored coordinates are used, defaulting to
        // 0.0 if none were stored.
        if (poiItem != null) {
            final LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            lng = latLonPoint.getLongitude();
            lat = latLonPoint.getLatitude();
        } else {
            lat = SpUtil.getFloat(this, "latitude", 0.0f);
            lng = SpUtil.getFloat(this, "longitude", 0.0f);
        }
        work.lng = lng;
        work.lat = lat;
        work.secret = secret;
        work.userStr = realNamelist;
        // The duration extra is cast from long to int, and is 0 for image posts that carry none.
        work.videoTime = (int) mVideoDuration;

        videoBean.work = work;
        String bodyJson = JsonUtil.toJson(videoBean);
        LogUtil.d("zzg", "上传视频拼接json==" + bodyJson);
        EasyHttpUtil.request(UrlConstants.ADDWORD, bodyJson).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        System.out.println(s + "------------------>>>");
                        final BaseBean result = JsonUtil.parseJson(s, BaseBean.class);
                        DialogUtils.dissmissDialog();
                        isUploading = false;
                        if (NetResultUtil.isRequestOk(result)) {
                            ToastUtils.fullX("发布成功", FireGodApplication.getContext(), Color.GRAY, Color.WHITE);
                            bitmaps.clear();
                            final String workId = result.getData();

                            deleteTempFile(imageFile);
                            if (!"-1".equals(shareType)) {
                                DialogShare dialogShare = new DialogShare(RecordFinishAcitivity.this, RecordFinishAcitivity.this);
                                // workId is the result's data parsed as an int, so a non-numeric
                                // value throws here.
                                dialogShare.setId(Integer.parseInt(workId), 1);
                                dialogShare.setShare(RecordFinishAcitivity.this, shareType);
                            }

                            EventBus.getDefault().post(new EventMessage(EventConstant.CLOSE_ALL_ACTIVITY, "close"));
                            finish();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                        e.printStackTrace();
                        isUploading = false;
                    }
                }

        );

    }

    /**
     * Files that cannot be deleted are skipped without notice.
     */
    private void deleteTempFile(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }


    /**
     * The system back action closes the screen directly, without the dialog that iv_back shows for
     * edited videos.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 拦截返回键
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs before any view gets the key, so the first back press closes the screen whichever
        // view has focus; the event is still passed on.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) &&
                (event.getAction() == KeyEvent.ACTION_DOWN) &&
                (event.getRepeatCount() == 0)) {
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 返回确认弹窗
     */
    public void showDialog() {
        // The left button ("save and exit") posts RECORDFINISH and closes; the right one ("return
        // to edit") deletes the edited video and cover first, then closes.
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("要返回编辑吗？");
        builder.setLeftGreen(true);
        builder.setNegativeButton("保存并退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(new EventMessage(EventConstant.RECORDFINISH, null));
                RecordFinishAcitivity.this.finish();
            }
        });

        builder.setPositiveButton("返回编辑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (publish_type == EDITE_VIDEO_TYPE) {
                    FileUtils.deleteFile(mVideoPath);
                    FileUtils.deleteFile(mCoverImagePath);
                }
                RecordFinishAcitivity.this.finish();
            }
        });
        builder.setGravity(Gravity.CENTER);
        builder.create().show();
    }

    /**
     * 视频预览
     */
    private void startPreview() {
        // Multi-image types open the image preview with publish_type and tag; every other type
        // opens the video preview with the same extras this screen received and a fixed resolution
        // of 2.
        if (publish_type == EDIT_MULTUPLE_LONG || publish_type == EDITE_MULTIPLE) {
            Intent intent = new Intent(getApplicationContext(), MultipImagePreviewActivity.class);
            intent.putExtra("publish_type", publish_type);
            intent.putExtra("tag", tag);
            startActivity(intent);

        } else {
            Intent intent = new Intent(getApplicationContext(), TCVideoPreviewActivity.class);
            intent.putExtra("type", mVideoSource);
            intent.putExtra("path", mVideoPath);
            intent.putExtra("coverpath", mCoverImagePath);
            intent.putExtra("duration", mVideoDuration);
            intent.putExtra("publish_type", publish_type);
            intent.putExtra("video_width", video_width);
            intent.putExtra("video_height", video_height);
            intent.putExtra("resolution", 2);
            startActivity(intent);
        }
    }

    /**
     * Request codes for the location picker and the follow list, matched in onActivityResult.
     */
    public static final int SELECTADD = 101;
    //@关注列表
    public static final int SELECTFRENT = 105;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned intent with data is used. The follow list
        // returns its selection as a serializable list under "data".
        if (requestCode == SELECTFRENT) {
            if (data != null) {
                Object serializableExtra = data.getSerializableExtra("data");
                ArrayList dataFansModel = (ArrayList) serializableExtra;
                richEditText.setUserList(dataFansModel);
            }
        } else if (requestCode == SELECTADD) {
            if (data != null) {
                Parcelable address = data.getParcelableExtra("address");
                if (address != null) {
                    // The address extra is cast to PoiItem; its city and title are shown and later
                    // used for addr and the coordinates.
                    poiItem = (PoiItem) address;
                    tv_add_address.setText(poiItem.getCityName() + " " + poiItem.getTitle());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit, including after a successful publish.
        if (!isSaveToLocal) {//选择不保存本地
            LogUtil.d("zzg", "本地设置不保存---删除第二个视频");
            FileUtils.deleteFile(mVideoPath);
            FileUtils.deleteFile(mCoverImagePath);
        }

    }

    /**
     * Values of publish_type; fileType reuses 1, 2 and 5 with other meanings, as set in
     * initIntentValue.
     */
    public static final int EDITE_VIDEO_TYPE = 2;
    public static final int LOCAL_VIDEO_TYPE = 1;
    public static final int EDITE_MULTIPLE = 4;//多图
    public static final int EDITE_SINGE_IMAGE = 3;//单图
    public static final int EDIT_MULTUPLE_LONG = 5;//长图

    @Override
    public void finish() {
        super.finish();
        // Every close path, including those from dialogs and callbacks, slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    /**
     * Encodes the bitmap as PNG into memory and returns a stream over those bytes.
     */
    public InputStream bitmap2Steam(Bitmap bm) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, os);
        return new ByteArrayInputStream(os.toByteArray());
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to spath plus the current time in milliseconds plus
     * ".png". The file object is returned even when writing fails, since the IOException is only
     * printed.
     */
    public static File saveBitmapFile(Bitmap bm, String spath) {
        File newFile = new File(spath + System.currentTimeMillis() + ".png");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return newFile;
    }
}
