/*
 * Runs the advanced editing screen for one recorded video. TXVideoEditer previews the file, a
 * VideoProgressController shows sampled thumbnails, and the user places text bubbles and image
 * stickers on a layer group above the video. Each sticker is paired with a range slider that sets
 * when it appears. Playback state lives in mCurrentState, which moves between start, resume,
 * pause, stop and the seek value 6, and every play, pause and resume method branches on it. Before
 * playback resumes and on confirm, each bubble on the layer is turned into a TXSubtitle for the
 * editer, so overlays show in the video while the editable layer is hidden. Bubble layout and
 * timing are written to TCBubbleViewInfoManager on confirm and rebuilt from it at startup.
 */
package com.talbenex.firegod.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.EditeImageRecycleAdapter;
import com.talbenex.firegod.adapter.EditeWordRecycleAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.TCWordInfo;
import com.talbenex.firegod.util.DensityUtils;
import com.talbenex.firegod.util.DisplayUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.RecordUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.CustomDialog;
import com.talbenex.firegod.widget.recordwight.TCVideoFileInfo;
import com.talbenex.firegod.widget.recordwight.editor.RangeSliderViewContainer;
import com.talbenex.firegod.widget.recordwight.editor.TCVideoEditerWrapper;
import com.talbenex.firegod.widget.recordwight.editor.VideoProgressController;
import com.talbenex.firegod.widget.recordwight.editor.VideoProgressView;
import com.talbenex.firegod.widget.recordwight.editor.word.TCBubbleViewInfo;
import com.talbenex.firegod.widget.recordwight.editor.word.TCBubbleViewInfoManager;
import com.talbenex.firegod.widget.recordwight.editor.word.TCBubbleViewParams;
import com.talbenex.firegod.widget.recordwight.editor.word.TCLayerOperationView;
import com.talbenex.firegod.widget.recordwight.editor.word.TCLayerViewGroup;
import com.talbenex.firegod.widget.recordwight.editor.word.TCWordBubbleView;
import com.talbenex.firegod.widget.recordwight.editor.word.TCWordBubbleViewFactory;
import com.talbenex.firegod.widget.recordwight.editor.word.TCWordInputDialog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级视频编辑
 */
public class TCVideoEditeHighActivity extends BaseActivity implements View.OnClickListener,
        TXVideoEditer.TXVideoPreviewListener,EditeWordRecycleAdapter.OnWordItemClick,EditeImageRecycleAdapter.OnImageItemClick,
        TXVideoInfoReader.OnSampleProgrocess ,TCLayerViewGroup.OnItemClickListener, TCWordInputDialog.OnWordInputCallback,TCLayerOperationView.IOperationViewClickListener{

    /**
     * Points to the activity itself and is used as the Context for preferences, adapters, dialogs
     * and toasts.
     */
    private TCVideoEditeHighActivity mContext;
    /**
     * Comes from the "single_video" intent extra. Its file path feeds the info reader, the editer
     * and thumbnail sampling, and getType() decides whether the preview is resized.
     */
    private TCVideoFileInfo mTCVideoFileInfo;
    private ImageView iv_back;
    private ImageView title_image_right;
    private TextView tv_title;
    private FrameLayout video_view;
    private RadioGroup rg_edite_button;
    private RadioButton edite_button_1;
    private RadioButton edite_button_2;
    private RadioButton edite_button_3;
    private RadioButton edite_button_4;
    private RecyclerView recycle_img;

    private VideoProgressView video_progress_view;
    EditeWordRecycleAdapter wordRecycleAdapter;
    EditeImageRecycleAdapter imageRecycleAdapter;
    private ImageView btn_play;
    private ImageView image_progress_weizhi;

    /**
     * Read from preferences under "screenwidth" and "screenheight". They size the preview box, the
     * progress strip and the word background bitmaps.
     */
    private int screenWidth;
    private int screenHeight;
    private TCLayerViewGroup mTCBubbleViewGroup;
    /**
     * Style chosen in the word list (0 to 2). It picks the bubble style in the factory and the
     * background colour in getWordBackgroud when the input dialog later returns text.
     */
    private int wordtype;
    private TCWordInfo mTCWordInfo;
    private TXVideoEditer mTXVideoEditer;
    private TCWordInputDialog mWordInputDialog;
    /**
     * Decides whether onInputSure adds a new bubble or rewrites the selected one. It is set true
     * only when the same bubble is tapped twice in a row.
     */
    private boolean mIsEditWordAgain = false;
    private VideoProgressController mVideoProgressController;
    private List<TXVideoEditConstants.TXSubtitle> mSubtitleList;
    /**
     * Filled by the info reader in initPlayer. Its duration sizes the progress controller, the
     * thumbnail count, the cut slider and the maximum range of new bubbles.
     */
    private TXVideoEditConstants.TXVideoInfo videoFileInfo;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;
    private LinearLayout ll_cut_return;
    private LinearLayout ll_cut;
    private ImageView iv_cut_back;

    /**
     * One thumbnail per started second of video; VideoProgressWidth is that count times 38dp.
     */
    private int photoNum;
    private int VideoProgressWidth;
    private TXVideoInfoReader mTXVideoInfoReader;
    private RelativeLayout rl_video_layout;

    /**
     * Time window for the next new bubble, computed by updateDefaultTime. Both bubble factories
     * and the new bubble's range slider read it.
     */
    private long mDefaultWordStartTime;
    private long mDefaultWordEndTime;


    /**
     * Cut range that startPlay and resumePlay keep playback inside; mOncutterChangelistener
     * updates it.
     */
    private long mCutterStartTime;
    private long mCutterEndTime;
    private RangeSliderViewContainer mCutterRangeSliderView;
    /**
     * Set once the last thumbnail arrives. Until then the play button only shows a loading toast.
     */
    private boolean isFinish;
    /**
     * Makes sure the cut slider is created only once, however often the cut button is tapped.
     */
    private boolean isAddCuttView;
    private int mRet = -1;
    //当前的视频状态------------
    private static final int STATE_NONE = 0;
    private static final int STATE_START = 1; //开始播放
    private static final int STATE_RESUME = 2; //重新开始播放
    private static final int STATE_PAUSE = 3; //暂停播放
    private static final int STATE_STOP = 4; //停止播放

    /**
     * Starts at STATE_PAUSE even though initPlayer begins playback, so the first play press goes
     * through resumePlay. Besides the named constants, the value 6 marks a pause caused by seeking
     * on the progress strip.
     */
    private int mCurrentState = STATE_PAUSE;
    /**
     * Position that a seek or stop resumes from, and the base time for placing new bubbles in
     * updateDefaultTime.
     */
    private long mCurrentTime;//用来保存暂停时间
    /**
     * These four style values are only copied into the shared TCWordInfo by generateWordInfo and
     * keep their defaults here.
     */
    private int mCurrentBackgroundColor = 0; //背景颜色
    private int mCurrentBackgroundPaddingSize = 0;
    private int mCurrentTextSize = 28;
    private int mCurrentTextColor = 0xFFFFFFFF;//字体颜色
    @Override
    protected View getContentView() {
        // The slide-in is set while the content view is built, so the screen enters from the
        // bottom; finish plays the matching slide-out.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_stay);
        View  view = View.inflate(this,R.layout.activity_edite_high_layout,null);
        return view;
    }
    @Override
    protected void init() {
        mContext = this;
        Intent intent = getIntent();
        // The extra must be present, because getType() is called on it at the end of this method.
        mTCVideoFileInfo = (TCVideoFileInfo) intent.getSerializableExtra("single_video");
        screenWidth = SpUtil.getInt(mContext,"screenwidth");
        screenHeight = SpUtil.getInt(mContext,"screenheight");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        title_image_right = (ImageView) findViewById(R.id.title_image_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        //设置返回按钮
        iv_back.setImageDrawable(getResources().getDrawable(R.mipmap.return_x_close));
        iv_back.setOnClickListener(this);
        //设置标题
        tv_title.setText("高级");
        //设置导航栏右侧按钮
        title_image_right.setImageDrawable(getResources().getDrawable(R.mipmap.edite_ok));
        title_image_right.setVisibility(View.VISIBLE);
        title_image_right.setOnClickListener(this);


        video_view = (FrameLayout) findViewById(R.id.video_view);

        rg_edite_button = (RadioGroup) findViewById(R.id.rg_edite_button);
        edite_button_1 = (RadioButton) findViewById(R.id.edite_button_1);
        edite_button_2 = (RadioButton) findViewById(R.id.edite_button_2);
        edite_button_3 = (RadioButton) findViewById(R.id.edite_button_3);
        edite_button_4 = (RadioButton) findViewById(R.id.edite_button_4);

        recycle_img = (RecyclerView) findViewById(R.id.recycle_img);

        ll_cut_return = (LinearLayout) findViewById(R.id.ll_cut_return);
        ll_cut = (LinearLayout) findViewById(R.id.ll_cut);
        iv_cut_back  = (ImageView) findViewById(R.id.iv_cut_back);


        ll_cut_return.setOnClickListener(this);
        ll_cut.setOnClickListener(this);



        video_progress_view = (VideoProgressView) findViewById(R.id.video_progress_view);
        // Gives the progress view the full screen width so the thumbnail strip is laid out against
        // the display.
        video_progress_view.setViewWidth(screenWidth);
        wordRecycleAdapter  = new EditeWordRecycleAdapter(mContext,this);
        imageRecycleAdapter = new EditeImageRecycleAdapter(mContext,this);
        recycle_img.setAdapter(wordRecycleAdapter);
        wordRecycleAdapter.setDatas(RecordUtil.wordImg);

        btn_play = (ImageView) findViewById(R.id.btn_play);
        btn_play.setOnClickListener(this);
        image_progress_weizhi = (ImageView) findViewById(R.id.image_progress_weizhi);

        mTCBubbleViewGroup = (TCLayerViewGroup) findViewById(R.id.word_bubble_container);
        mTCBubbleViewGroup.setOnItemClickListener(this);
        LinearLayoutManager ms = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        recycle_img.setLayoutManager(ms);
        rl_video_layout = (RelativeLayout) findViewById(R.id.rl_video_layout);


        // Maps each of the four tabs to layout states 1 to 4, handled in changeLayoutState.
        rg_edite_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.edite_button_1:
                        changeLayoutState(1);
                        break;
                    case R.id.edite_button_2:
                        changeLayoutState(2);
                        break;
                    case R.id.edite_button_3:
                        changeLayoutState(3);
                        break;
                    case R.id.edite_button_4:
                        changeLayoutState(4);
                        break;
                }
            }
        });
        // Only type 1 files get an aspect-ratio preview box; other types keep the size from the
        // layout file.
        if(mTCVideoFileInfo.getType() == 1){
            initVideoHeight();
        }

    }

    /**
     * 计算视频原始视频的宽高
     */
    private void initVideoHeight() {
        int videoWidth = mTCVideoFileInfo.getWidth();
        int videoHeight = mTCVideoFileInfo.getHeight();
        // A zero width or height is caught here before it can divide in the height calculation.
        if(videoWidth == 0 || videoHeight == 0){
            //为0默认全屏
            LogUtil.d("zzg","高级编辑页面视频宽高为0------默认全屏");
            return;
        }else{
            //根据视频宽高比设置播放控件宽高
            int  videoWidth2 = screenWidth - DensityUtils.dip2px(this,20);
            // Multiplies before dividing so integer division keeps precision.
            int  videoHeight2 = videoWidth2 * videoHeight/videoWidth;
            if(videoHeight2>screenHeight){
                videoHeight2  = screenHeight;
            }
            // 当屏幕高度-视频高度>编辑页播放控件高+下面选择按钮栏+底部文字缩略图 ,视频控件的topmargin为 （屏幕高度-视频高度-284dp）/2
            int topMargin = DensityUtils.dip2px(this,10);
            int temp = screenHeight - videoHeight2;
            if(temp>0){
                int temp2 = DensityUtils.dip2px(this,284);
                // The 284dp covers the controls below the video, so the preview is centred in
                // whatever space remains above them.
                if(temp > temp2 ){
                    topMargin = (temp-temp2)/2;
                }
            }
            LogUtil.d("zzg","高级编辑页计算后的视频宽高videoWidth===="+videoWidth2 +"videoHeight==="+videoHeight2);
            RelativeLayout.LayoutParams videoParmas = (RelativeLayout.LayoutParams) rl_video_layout.getLayoutParams();
            videoParmas.width  = videoWidth2;
            videoParmas.height = videoHeight2;
            videoParmas.topMargin = topMargin;
            rl_video_layout.setLayoutParams(videoParmas);
        }
    }

    /**
     * Needs videoFileInfo, so it is called at the end of initPlayer. Both seek callbacks do the
     * same work: pause with the overlay shown, mark state 6 and preview the frame at the seek
     * time.
     */
    public void initVideoProgress(){
        mVideoProgressController = new VideoProgressController(videoFileInfo.duration);
        mVideoProgressController.setVideoProgressView(video_progress_view);
        mVideoProgressController.setVideoProgressSeekListener(new VideoProgressController.VideoProgressSeekListener() {
            @Override
            public void onVideoProgressSeek(long currentTimeMs) {
                pausePlay(true);
                // Overwrites the STATE_PAUSE that pausePlay just set, so resumePlay later restarts
                // from mCurrentTime instead of resuming at the old position.
                mCurrentState = 6;
                mCurrentTime = currentTimeMs;
                mTXVideoEditer.previewAtTime(currentTimeMs);
            }

            @Override
            public void onVideoProgressSeekFinish(long currentTimeMs) {
                pausePlay(true);
                mCurrentState = 6;
                mCurrentTime = currentTimeMs;
                mTXVideoEditer.previewAtTime(currentTimeMs);
            }
        });
        mVideoProgressController.setVideoProgressDisplayWidth(screenWidth);
    }
    @Override
    protected void initNetAndData() {
        mSubtitleList = new ArrayList<>();
        initPlayer();
        recoverFromManager();
        mCutterStartTime = 0;
        mCutterEndTime = videoFileInfo.duration;
    }



    /**
     * Creates the editer and info reader only once, reads the file info, binds preview to
     * video_view and starts playback over the cut range. It then requests thumbnails and builds
     * the progress controller.
     */
    private void initPlayer() {
        if (mTXVideoEditer == null) {
            mTXVideoEditer = new TXVideoEditer(this);
            mTXVideoEditer.setTXVideoPreviewListener(this);
        }
        if(mTXVideoInfoReader == null){
            mTXVideoInfoReader = TXVideoInfoReader.getInstance();
        }
         videoFileInfo = mTXVideoInfoReader.getVideoFileInfo(mTCVideoFileInfo.getFilePath());
        // Set before startPlayFromTime so the first play covers the whole file; mCutterStartTime
        // is still its field default of 0 at this point.
        mCutterEndTime = videoFileInfo.duration;
        final TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = video_view;
        param.renderMode = 1;
        mTXVideoEditer.initWithPreview(param);
        mTXVideoEditer.setVideoPath(mTCVideoFileInfo.getFilePath());
        //从开始时间播放
        mTXVideoEditer.startPlayFromTime(mCutterStartTime,mCutterEndTime);
        initSampImages();
        initVideoProgress();
    }
    /**
     * Requests one frame per started second. A 12300 ms video gives ceil(12.3) = 13 thumbnails and
     * a strip 13*38dp wide. The bitmaps arrive one by one in sampleProcess.
     */
    private void initSampImages() {
        photoNum =  (int) Math.ceil((videoFileInfo.duration) * 1.0f / 1000);
        int itemwidth = DisplayUtil.dip2px(this,38);
        VideoProgressWidth = photoNum*itemwidth;
        LogUtil.d("zzg","可滑动的总距离"+ VideoProgressWidth+"获取的图片数量" +photoNum);
        mTXVideoInfoReader.getSampleImages(photoNum,mTCVideoFileInfo.getFilePath(),this);

    }


    /**
     * Toggles playback: paused or seeked goes to resumePlay, playing goes to pausePlay. STATE_STOP
     * and STATE_NONE do nothing here.
     */
    private void onClickPlay(){
        if(mCurrentState == STATE_PAUSE || mCurrentState == 6) {
            resumePlay();
        } else if (mCurrentState == TCVideoEditeHighActivity.STATE_START || mCurrentState == TCVideoEditeHighActivity.STATE_RESUME){
            pausePlay(true);
        }
    }

    /**
     * Detaches the preview listener so no progress callbacks arrive while stopped; onResume
     * reattaches it before restarting.
     */
    private void stopPlay() {
        mTXVideoEditer.stopPlay();
        mCurrentState = TCVideoEditeHighActivity.STATE_STOP;
        btn_play.setImageResource(R.mipmap.edite_high_play);
        mTXVideoEditer.setTXVideoPreviewListener(null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_play:
                if(isFinish){
                    onClickPlay();
                }else{
                    Toast.makeText(mContext,"数据加载中",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.title_image_right:
                //完成按钮
                int index = mTCBubbleViewGroup.getSelectedViewIndex();
                if(index != -1){
                    mVideoProgressController.getRangeSliderView(index).setEditComplete();
                }
                addSubtitlesIntoVideo();

                //保存
                saveIntoManager();
                setResult(10001,null);
                finish();

                break;
            case R.id.iv_back:
                showDialog();
                break;
            case R.id.ll_cut:

                // Prevents a second cut slider from being added on repeated taps.
                if(!isAddCuttView){
                    LogUtil.d("zzg","点击了剪裁");
                    initCuteStart();
                    isAddCuttView = true;
                }
                break;
        }
    }

    /**
     * The cut slider spans 0 to the full duration, and its changes go to mOncutterChangelistener
     * rather than to any bubble.
     */
    public void initCuteStart(){
        mCutterRangeSliderView = new RangeSliderViewContainer(this);
        mCutterRangeSliderView.init(mVideoProgressController,0,videoFileInfo.duration,videoFileInfo.duration);
        mCutterRangeSliderView.setDurationChangeListener(mOncutterChangelistener);
        mVideoProgressController.setCutterRangeSliderView(mCutterRangeSliderView);
    }


    /**
     * Stores the new cut range used by start and resume, applies the cut to the editer, and
     * records the range in the TCVideoEditerWrapper singleton.
     */
    private RangeSliderViewContainer.OnDurationChangeListener mOncutterChangelistener = new RangeSliderViewContainer.OnDurationChangeListener() {
        @Override
        public void onDurationChange(long startTime, long endTime) {
            mCutterStartTime = startTime;
            mCutterEndTime = endTime;
            mTXVideoEditer.setCutFromTime(startTime ,endTime);
            TCVideoEditerWrapper.getInstance().setCutterStartTime(startTime ,endTime);
        }
    };

    //区间选择器更新时间，同步到当前选中的气泡控件
    private RangeSliderViewContainer.OnDurationChangeListener mOnDurationChangeListener = new RangeSliderViewContainer.OnDurationChangeListener() {
        @Override
        public void onDurationChange(long startTime, long endTime) {
            if(mTCBubbleViewGroup != null){
                mTCBubbleViewGroup.getSelectedLayerOperationView().setStartTime(startTime ,endTime);
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }


    @Override
    public void onPreviewProgress(int time) {
        mVideoProgressController.setCurrentTimeMs(time);
        mCurrentTime = (long)(time / 1000f);
    }

    @Override
    public void onPreviewFinished() {
        mCurrentTime = mCutterStartTime;
        mCurrentState = STATE_STOP;
        startPlay();
    }

    @Override
    protected void onDestroy() {
        // Cancels thumbnail sampling and detaches editer listeners before the activity is torn
        // down. The reader was created in initPlayer, so it is non-null here.
        mTXVideoInfoReader.cancel();
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setTXVideoPreviewListener(null);
            mTXVideoEditer.setVideoGenerateListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * Exiting clears the editer's subtitle list and returns the same result code as confirm, but
     * it does not call saveIntoManager. The manager therefore keeps the last confirmed bubbles.
     */
    public void showDialog(){
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle("退出此次编辑？");
        builder.setLeftGreen(true);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("退出",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTXVideoEditer.setSubtitleList(null);
                setResult(10001,null);
                finish();
            }
        });
        builder.setGravity(Gravity.CENTER);
        builder.create().show();
    }



    //选择视频的文字类型
    @Override
    public void OnWordItemClic(int wordtype) {
        if(wordtype == 0){
            pausePlay(true);
            isShowInputDialog();
            this.wordtype = wordtype;
        }else if(wordtype == 1){
            pausePlay(true);
            isShowInputDialog();
            this.wordtype = wordtype;
        }else if(wordtype == 2){
            pausePlay(true);
            isShowInputDialog();
            this.wordtype = wordtype;
        }else{
            Toast.makeText(this,getResources().getString(R.string.unFinishWord),Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Image stickers carry the text " ". If one is selected, its slider is closed and add mode is
     * forced, so the next input becomes a new bubble. The dialog always opens empty.
     */
    public void isShowInputDialog(){
        TCWordBubbleView operationView = (TCWordBubbleView) mTCBubbleViewGroup.getSelectedLayerOperationView();
        if(operationView != null && " ".equals(operationView.getBubbleParams().text)){
            mIsEditWordAgain = false;
            int index = mTCBubbleViewGroup.getSelectedViewIndex();
            if(index != -1){
                RangeSliderViewContainer prevSlider = mVideoProgressController.getRangeSliderView(index);
                prevSlider.setEditComplete();
            }
        }
        showInputDialog(null);
    }

    /**
     * Reuses one TCWordInfo instance, so each call overwrites the fields set by the previous call.
     */
    private TCWordInfo generateWordInfo(Bitmap bitmap){
        if(mTCWordInfo == null){
            mTCWordInfo = new TCWordInfo();
        }
        mTCWordInfo.setBitmap(bitmap);
        mTCWordInfo.setWord("风格1");
        mTCWordInfo.setBackgroundColor(mCurrentBackgroundColor);
        mTCWordInfo.setBackgroundPadding(mCurrentBackgroundPaddingSize);
        mTCWordInfo.setTextColor(mCurrentTextColor);
        mTCWordInfo.setTextSize(mCurrentTextSize);
        return mTCWordInfo;
    }

    /**
     * Rebuilds each saved bubble in saved order, with a completed range slider added after each
     * view. Bubble i and slider i therefore stay at the same index, which every
     * getRangeSliderView(getSelectedViewIndex()) call relies on.
     */
    private void recoverFromManager(){
        TCBubbleViewInfoManager manager = TCBubbleViewInfoManager.getInstance();
        for(int i=0;i<manager.size();i++){
            TCBubbleViewInfo bubbleViewInfo = manager.get(i);
            bubbleViewInfo.getViewParams();
            // The saved bitmap is captured before createWordtBubbleView replaces it with a plain
            // background for the current wordtype, then put back so stickers keep their picture.
            Bitmap savedBitmap = bubbleViewInfo.getViewParams().bubbleBitmap;
            TCWordBubbleView view = createWordtBubbleView(bubbleViewInfo.getViewParams());
            if(savedBitmap != null){
                bubbleViewInfo.getViewParams().bubbleBitmap = savedBitmap;
                view.setBubbleParams(bubbleViewInfo.getViewParams());
            }
            view.setCenterX(bubbleViewInfo.getViewCenterX());
            view.setCenterY(bubbleViewInfo.getViewCenterY());
            Log.i("zzg", "recoverFromManager: x = " + bubbleViewInfo.getViewCenterX()
                    + " y = " + bubbleViewInfo.getViewCenterY());
            view.setImageRotate(bubbleViewInfo.getRotation());
            view.setImageScale(bubbleViewInfo.getScale());
            long startTime = bubbleViewInfo.getStartTime();
            long endTime = bubbleViewInfo.getEndTime();

            view.setStartTime(startTime, endTime);
            mTCBubbleViewGroup.addOperationView(view);

            RangeSliderViewContainer rangeSliderView = new RangeSliderViewContainer(this);
            // Slider arguments are start, length (end minus start) and the maximum; here the
            // maximum is the full duration set in initPlayer.
            rangeSliderView.init(mVideoProgressController, startTime, endTime - startTime,mCutterEndTime);
            rangeSliderView.setDurationChangeListener(mOnDurationChangeListener);
            rangeSliderView.setEditComplete();
            mVideoProgressController.addRangeSliderView(rangeSliderView);
        }
    }

    /**
     * State 1 shows word styles, 2 shows stickers, 3 leaves the list unchanged and 4 hides it.
     */
    private void changeLayoutState(int i){
        if(i==1){
            recycle_img.setVisibility(View.VISIBLE);
            recycle_img.setAdapter(wordRecycleAdapter);
            wordRecycleAdapter.setDatas(RecordUtil.wordImg);
        }else if(i ==2 ){
            recycle_img.setVisibility(View.VISIBLE);
            recycle_img.setAdapter(imageRecycleAdapter);
            imageRecycleAdapter.setDatas(RecordUtil.edite_high_image);
        }else if(i ==3){

        }else if(i ==4){
            recycle_img.setVisibility(View.GONE);
        }
    }


    @Override
    public void sampleProcess(int index, Bitmap bmp) {
        video_progress_view.addBitmap(index, bmp);
        if(index ==  (photoNum-1) ){
            LogUtil.d("zzg","加载完成");
            isFinish = true;
            mVideoProgressController.setCurrentTimeMs(0);

            mVideoProgressController.setThumbNum(photoNum,VideoProgressWidth);
            LogUtil.d("zzg","photoNum=="+photoNum +"VideoProgressWidth == ="+VideoProgressWidth);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止视频播放
        mTCBubbleViewGroup.setVisibility(View.INVISIBLE);
        stopPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattaches the preview listener that stopPlay removed.
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setTXVideoPreviewListener(this);
        }
        // onPause leaves the state at STATE_STOP through stopPlay, so returning to the screen
        // normally takes the startPlay branch.
        if(mCurrentState == TCVideoEditeHighActivity.STATE_PAUSE){
            resumePlay();
        }else if(mCurrentState == TCVideoEditeHighActivity.STATE_STOP || mCurrentState == TCVideoEditeHighActivity.STATE_NONE ){
            startPlay();
        }

    }

    /**
     * Closes the selected slider's edit mode and rebuilds the subtitles so overlays render in the
     * video while the layer is hidden. From state 6, playback restarts at mCurrentTime if it lies
     * inside the cut range, or else at the cut start. Example: cut 2000 to 8000 and a seek to 9000
     * restarts at 2000. Other states only update the icon and the state.
     */
    private void resumePlay() {

        int index = mTCBubbleViewGroup.getSelectedViewIndex();
        if(index != -1){
            mVideoProgressController.getRangeSliderView(index).setEditComplete();
        }

        addSubtitlesIntoVideo();

        btn_play.setImageResource(R.mipmap.edite_high_pause);
        mTCBubbleViewGroup.setVisibility(View.INVISIBLE);
        if (mCurrentState == TCVideoEditeHighActivity.STATE_PAUSE) {
            mTXVideoEditer.resumePlay();
        } else if (mCurrentState == 6) {
            if (mCutterStartTime <= mCurrentTime && mCurrentTime <= mCutterEndTime) {
                mTXVideoEditer.startPlayFromTime(mCurrentTime,mCutterEndTime);
            } else {
                mTXVideoEditer.startPlayFromTime(mCutterStartTime, mCutterEndTime);
            }
        }
        mCurrentState = TCVideoEditeHighActivity.STATE_RESUME;
    }

    private void startPlay() {
        // Acts only from STATE_NONE or STATE_STOP, which onPause and onPreviewFinished produce;
        // other states leave playback untouched.
        if (mCurrentState == TCVideoEditeHighActivity.STATE_NONE || mCurrentState == TCVideoEditeHighActivity.STATE_STOP) {
            if (mCutterStartTime <= mCurrentTime && mCurrentTime <= mCutterEndTime) {
                mTXVideoEditer.startPlayFromTime(mCurrentTime, mCutterEndTime);
            } else {
                mTXVideoEditer.startPlayFromTime(mCutterStartTime, mCutterEndTime);
            }
            mCurrentState = TCVideoEditeHighActivity.STATE_START;
            btn_play.setImageResource(R.mipmap.edite_high_pause);
            mTCBubbleViewGroup.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * With true, it shows the layer, refreshes one frame for preview and puts the selected slider
     * into edit mode; with false, it marks that slider complete. The editer is paused only when
     * playing or after a seek, and both end in STATE_PAUSE.
     */
    private void pausePlay(boolean showWordsInfo) {
        if (showWordsInfo){
            mTCBubbleViewGroup.setVisibility(View.VISIBLE);//让遮罩可见
            mTXVideoEditer.refreshOneFrame();//停止播放的时候做预览
        }
        int index = mTCBubbleViewGroup.getSelectedViewIndex();
        if(index != -1){
            RangeSliderViewContainer rangeSliderView = mVideoProgressController.getRangeSliderView(index);
            if(showWordsInfo){
                rangeSliderView.showEdit();
            }else {
                rangeSliderView.setEditComplete();
            }
        }


        if (mCurrentState == TCVideoEditeHighActivity.STATE_START || mCurrentState == TCVideoEditeHighActivity.STATE_RESUME) {
            mTXVideoEditer.pausePlay();
            mCurrentState = TCVideoEditeHighActivity.STATE_PAUSE;
            btn_play.setImageResource(R.mipmap.edite_high_play);
        } else if (mCurrentState == 6) {
            mCurrentState = TCVideoEditeHighActivity.STATE_PAUSE;
            mTXVideoEditer.pausePlay();
            btn_play.setImageResource(R.mipmap.edite_high_play);
        }
    }

    @Override
    public void onLayerOperationViewItemClick(TCLayerOperationView view, int lastSelectedPos, int currentPos) {
        Log.i("zzg", "onLayerOperationViewItemClick: lastSelectedPos = "
                + lastSelectedPos
                + " current pos = "
                + currentPos);
        pausePlay(true);
        if (lastSelectedPos == currentPos) {
            //再次点击同一个控件，重新编辑文字
            mIsEditWordAgain = true;
            String content = ((TCWordBubbleView) view).getBubbleParams().text;
            if(!content.equals(" ")){
                showInputDialog(content);
            }

        } else {
            mIsEditWordAgain = false;
            //选中了另一个控件：上一个区间选择器编辑完成，当前的显示编辑状态
            RangeSliderViewContainer rangeSliderViewContainer = mVideoProgressController.getRangeSliderView(lastSelectedPos);
            if (rangeSliderViewContainer != null) {
                rangeSliderViewContainer.setEditComplete();
            }

            RangeSliderViewContainer currentSlider = mVideoProgressController.getRangeSliderView(currentPos);
            if (currentSlider != null) {
                currentSlider.showEdit();
            }
        }
    }

    /**
     * One dialog instance is reused and cannot be dismissed by cancel. The isAdded check keeps the
     * same fragment from being shown twice.
     */
    private void showInputDialog(String text) {
        if(mWordInputDialog == null){
            mWordInputDialog = new TCWordInputDialog();
            mWordInputDialog.setOnWordInputCallback(this);
            mWordInputDialog.setCancelable(false);
        }
        mWordInputDialog.setDefaultText(text);
        if(!mWordInputDialog.isAdded()){
            mWordInputDialog.show(this.getSupportFragmentManager(),"word_input_dialog");
        }
    }

    @Override
    public void onInputSure(String content) {
        if(!mIsEditWordAgain){
            //添加文字
            LogUtil.d("zzg","添加文字图片");
            int index = mTCBubbleViewGroup.getSelectedViewIndex();
            if(index != -1){
                RangeSliderViewContainer rangeSliderView = mVideoProgressController.getRangeSliderView(index);
                if(rangeSliderView != null){//判断是否存在之前的编辑情况 有的话是编辑完成隐藏编辑模式  同时显示新添加的
                    rangeSliderView.setEditComplete();
                }
            }
            updateDefaultTime();
            mTCBubbleViewGroup.setVisibility(View.VISIBLE);
            // The bitmap in the style params is replaced inside createWordtBubbleView by the
            // coloured background.
            TCWordBubbleView operationView = createWordtBubbleView(TCBubbleViewParams.createWordStyleParams(content));
            mTCBubbleViewGroup.addOperationView(operationView);

            RangeSliderViewContainer newRang = new RangeSliderViewContainer(this);
            // The maximum passed here is the full video duration, while the default window itself
            // was clamped to the cut end.
            newRang.init(mVideoProgressController,mDefaultWordStartTime,mDefaultWordEndTime - mDefaultWordStartTime,videoFileInfo.duration);
            newRang.setDurationChangeListener(mOnDurationChangeListener);
            mVideoProgressController.addRangeSliderView(newRang);
            mVideoProgressController.setCurrentTimeMs(mDefaultWordStartTime);
        }else if(mIsEditWordAgain){
            LogUtil.d("zzg","修改文字内容");
            TCWordBubbleView operationView = (TCWordBubbleView) mTCBubbleViewGroup.getSelectedLayerOperationView();
            if(operationView != null){
                TCBubbleViewParams params = operationView.getBubbleParams();
                params.text = content;
                params.bubbleBitmap = getWordBackgroud();
                operationView.setBubbleParams(params);
                mIsEditWordAgain = false;
            }
        }
    }

    @Override
    public void onInputCancel() {

    }

    @Override
    public void OnImageItemClic(int index) {
        pausePlay(true);
        LogUtil.d("zzg","添加视频图片");
        int indexs = mTCBubbleViewGroup.getSelectedViewIndex();
        if (indexs != -1) {
            RangeSliderViewContainer prevSlider = mVideoProgressController.getRangeSliderView(indexs);
            if (prevSlider != null) {
                prevSlider.setEditComplete();
            }
        }
        updateDefaultTime();
        mTCBubbleViewGroup.setVisibility(View.VISIBLE);
        TCWordBubbleView operationView = createImageBubbleView(TCBubbleViewParams.createDefaultParams(" "),index);
        mTCBubbleViewGroup.addOperationView(operationView);

        RangeSliderViewContainer newRang = new RangeSliderViewContainer(this);
        newRang.init(mVideoProgressController,mDefaultWordStartTime,mDefaultWordEndTime - mDefaultWordStartTime,videoFileInfo.duration);
        newRang.setDurationChangeListener(mOnDurationChangeListener);
        mVideoProgressController.addRangeSliderView(newRang);
        mVideoProgressController.setCurrentTimeMs(mDefaultWordStartTime);
    }

    /**
     * Start = mCurrentTime plus 3000 for each existing bubble, end = start + 2000, both clamped to
     * the cut end. Example: position 1000 with 2 bubbles gives 7000 to 9000; with cut end 8000 the
     * end becomes 8000. A start of 10000 past cut end 8000 moves the window to 6000 to 8000.
     */
    private void updateDefaultTime() {
        //每个已有控件往后错开三秒，默认显示两秒，不超过裁剪结束时间
        int childCount = mTCBubbleViewGroup != null ? mTCBubbleViewGroup.getChildCount():0;
        mDefaultWordStartTime = mCurrentTime + childCount * 3 * 1000;
        mDefaultWordEndTime = mDefaultWordStartTime + 2 * 1000;
        if(mDefaultWordStartTime > mCutterEndTime){
            mDefaultWordStartTime =mCutterEndTime - 2 * 1000;
            mDefaultWordEndTime = mCutterEndTime;
        }else if(mDefaultWordEndTime > mCutterEndTime){
            mDefaultWordEndTime = mCutterEndTime;
        }
    }

    /**
     * Builds a solid bitmap 20dp narrower than the screen and 50dp high in the colour for wordtype
     * 0 to 2. For any other type, the freshly created ARGB_8888 bitmap is left transparent.
     */
    private Bitmap getWordBackgroud(){
        int height = DisplayUtil.dip2px(this,50);
        Bitmap bitmap = Bitmap.createBitmap(screenWidth - DisplayUtil.dip2px(this,20),height, Bitmap.Config.ARGB_8888);
        if(wordtype ==0){
            bitmap.eraseColor(getResources().getColor(R.color.word_type_bg_1));
        }else if(wordtype ==1){
            bitmap.eraseColor(getResources().getColor(R.color.word_type_bg_2));
        }else if(wordtype ==2){
            bitmap.eraseColor(getResources().getColor(R.color.word_type_bg_3));
        }

        return bitmap;
    }
    /**
     * The style comes from wordtype and the bubble is centred on the layer's current size.
     * recoverFromManager overwrites the centre and time afterwards.
     */
    public TCWordBubbleView createWordtBubbleView(TCBubbleViewParams params) {
        TCWordBubbleView operationView = TCWordBubbleViewFactory.newOperationViewStype(this,wordtype);
        params.bubbleBitmap = getWordBackgroud();
        operationView.setBubbleParams(params);
        operationView.setCenterX(mTCBubbleViewGroup.getWidth() / 2);
        operationView.setCenterY(mTCBubbleViewGroup.getHeight() /2);
        operationView.setStartTime(mDefaultWordStartTime, mDefaultWordEndTime);
        operationView.setIOperationViewClickListener(this);
        return operationView;
    }
    public TCWordBubbleView createImageBubbleView(TCBubbleViewParams params,int index) {
        TCWordBubbleView operationView = TCWordBubbleViewFactory.newOperationView(this);
        // The index selects from RecordUtil.edite_high_image, the same array the sticker list
        // shows in changeLayoutState(2).
        params.bubbleBitmap = BitmapFactory.decodeResource(getResources(), RecordUtil.edite_high_image[index]);
        operationView.setBubbleParams(params);
        operationView.setCenterX(mTCBubbleViewGroup.getWidth() / 2);
        operationView.setCenterY(mTCBubbleViewGroup.getHeight() / 2);
        operationView.setStartTime(mDefaultWordStartTime, mDefaultWordEndTime);
        operationView.setIOperationViewClickListener(this);
        return operationView;
    }

    @Override
    public void onDeleteClick() {
        // The index is read before the view is removed. The slider at that index is removed too,
        // so view and slider positions stay aligned.
        int selectedIndex = mTCBubbleViewGroup.getSelectedViewIndex();
        TCWordBubbleView operationView = (TCWordBubbleView) mTCBubbleViewGroup.getSelectedLayerOperationView();
        if(operationView != null){
            mTCBubbleViewGroup.removeOperationView(operationView);
        }
        mVideoProgressController.removeRangeSliderView(selectedIndex);
    }

    @Override
    public void onRotateClick() {
    }

    /**
     * The manager is emptied, then one info per child is added in child order so
     * recoverFromManager rebuilds the same order. Each view's params are set to null after being
     * copied into its info.
     */
    private void saveIntoManager() {
        TCBubbleViewInfoManager manager = TCBubbleViewInfoManager.getInstance();
        manager.clear();
        for(int i=0;i<mTCBubbleViewGroup.getChildCount(); i++){
            TCWordBubbleView operationView = (TCWordBubbleView) mTCBubbleViewGroup.getOperationView(i);
            Log.i("zzg", "saveIntoManager: x = "
                    + operationView.getCenterX() + " y = " + operationView.getCenterY());

            TCBubbleViewInfo bubbleViewInfo = new TCBubbleViewInfo();
            bubbleViewInfo.setViewCenterX(operationView.getCenterX());
            bubbleViewInfo.setViewCenterY(operationView.getCenterY());
            bubbleViewInfo.setRotation(operationView.getImageRotate());
            bubbleViewInfo.setViewParams(operationView.getBubbleParams());
            bubbleViewInfo.setStartTime(operationView.getStartTime());
            bubbleViewInfo.setEndTime(operationView.getEndTime());
            bubbleViewInfo.setScale(operationView.getImageScale());
            operationView.setBubbleParams(null);
            manager.add(bubbleViewInfo);
        }
    }


    /**
     * Builds one subtitle per bubble from its rotated bitmap, position, width and time window; no
     * height is set on the rect. With no bubbles, an empty list is passed to the editer.
     */
    private void addSubtitlesIntoVideo() {
        List<TXVideoEditConstants.TXSubtitle> subtitleList = new ArrayList<>();
        for (int i = 0; i < mTCBubbleViewGroup.getChildCount(); i++) {
            TCWordBubbleView operationView = (TCWordBubbleView) mTCBubbleViewGroup.getOperationView(i);

            TXVideoEditConstants.TXSubtitle subtitle = new TXVideoEditConstants.TXSubtitle();
            subtitle.titleImage = operationView.getRotateBitmap();
            TXVideoEditConstants.TXRect rect = new TXVideoEditConstants.TXRect();
            rect.x = operationView.getImageX();
            rect.y = operationView.getImageY();
            rect.width = operationView.getImageWidth();
            subtitle.frame = rect;
            subtitle.startTime = operationView.getStartTime();
            subtitle.endTime = operationView.getEndTime();

            subtitleList.add(subtitle);
        }
        mTXVideoEditer.setSubtitleList(subtitleList);
    }
}
