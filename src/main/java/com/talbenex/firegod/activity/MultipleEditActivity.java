/*
 * Runs a screen for editing several picked images. init() copies the picked paths from
 * MultipleImageActivity into the static filePath list, sets up the filter, word, cover and music
 * bars, and shows ImageGroupFragment in the multiple_edit container. Three tabs swap that
 * container among the image-group, image-video and ChangtuFragment views and set type, which later
 * becomes the publish_type extra. Bitmaps live in the static bitmapList, which getPath() fills
 * with downsampled images or a filter click rebuilds, and which the fragments receive through
 * setData and EventBus posts. The tv_rights button puts a cover bitmap at index 0 of that list and
 * opens RecordFinishAcitivity. The static tcbgmInfo keeps the music chosen in a picker screen so
 * getTCBGMInfo() can return it.
 */
package com.talbenex.firegod.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.EditeCoverRecycleAdapter;
import com.talbenex.firegod.adapter.EditeFilterAdapter;
import com.talbenex.firegod.adapter.EditeWordRecycleAdapter;
import com.talbenex.firegod.adapter.MusicControlRecycleAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.EditeFileBean;
import com.talbenex.firegod.bean.MusicControlBean;
import com.talbenex.firegod.bean.MyPair;
import com.talbenex.firegod.bean.TCBGMInfo;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.fragment.ChangtuFragment;
import com.talbenex.firegod.fragment.ImageGroupFragment;
import com.talbenex.firegod.fragment.ImageVideoFragment;
import com.talbenex.firegod.interfaces.Edit;
import com.talbenex.firegod.util.GrayFilter;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.RecordUtil;
import com.talbenex.firegod.widget.CoverWorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多种编辑
 */
public class MultipleEditActivity extends BaseActivity
        implements View.OnClickListener, EditeFilterAdapter.OnFilterItemClick,
        EditeWordRecycleAdapter.OnWordItemClick, EditeCoverRecycleAdapter.EditeCoverItemClick,
        MusicControlRecycleAdapter.OnMusicControlListene {
    /**
     * Music returned by either picker screen, stored by settingBGM() and returned by
     * getTCBGMInfo(); it is null until a picker returns a result, and as a static field it
     * outlives this activity.
     */
    static TCBGMInfo tcbgmInfo;
    /**
     * Picked images, where second holds the file path that getPath() and onFilterItemclick()
     * decode; init() replaces the list with MultipleImageActivity's selection.
     */
    private static List<MyPair<Integer, String>> filePath = new ArrayList<MyPair<Integer, String>>();
    /**
     * Static cache shared by every instance and by callers of getPath(). It is filled only when
     * empty; init() clears it, so each screen fills it from its own selection.
     */
    private static List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    /**
     * Values of type that tv_rights sends as publish_type: EDITE_MULTIPLE for the image-group and
     * image-video tabs, EDIT_MULTUPLE_LONG when ChangtuFragment is the mode.
     */
    public static final int EDITE_MULTIPLE = 4;
    public static final int EDIT_MULTUPLE_LONG = 5;
    /**
     * Request codes for the local and online music pickers; onActivityResult() handles both the
     * same way.
     */
    public static final int EDITELOCALMUSIC = 10002;
    public static final int EDITEINTENETMUSIC = 10003;
    private ChangtuFragment changtuFragment;
    private Context mContext = this;
    private TextView iv_back, tv_right;
    private EditeFilterAdapter editeFilterAdapter;
    private EditeWordRecycleAdapter wordRecycleAdapter;
    private EditeCoverRecycleAdapter editeCoverRecycleAdapter;
    private RecyclerView filter_recycleView;
    List<EditeFileBean> mlist = new ArrayList<EditeFileBean>();
    List<MusicControlBean> musicList = new ArrayList<MusicControlBean>();
    /**
     * One label per music-bar item; initMusicData() builds one MusicControlBean per entry, so the
     * bar has four items.
     */
    private static final String[] music_text = new String[] {
            "原音开", "无配音", "本地", "云音乐"
    };
    /**
     * Index i gives item i's normal icon, and mus_img_open[i] gives its selected icon;
     * initMusicData() reads only as many entries as music_text has.
     */
    private static final int[] mus_img_close = new int[] {
            R.mipmap.edite_music_contral_1_open, R.mipmap.edite_music_contral_2_close,
            R.mipmap.edite_music_contral_3_close, R.mipmap.edite_music_contral_4_close,
            R.mipmap.edite_music_contral_5_close
    };
    private static final int[] mus_img_open = new int[] {
            R.mipmap.edite_music_contral_1_close, R.mipmap.edite_music_contral_2_open,
            R.mipmap.edite_music_contral_3_open, R.mipmap.edite_music_contral_4_open,
            R.mipmap.edite_music_contral_5_open
    };
    private RecyclerView recycle_word;
    private MusicControlRecycleAdapter musicControlRecycleAdapter;
    private RecyclerView music_control_recycleview;
    private LinearLayout ll_multple_content, ll_music;
    private TextView tv_image_video, tv_changtu;
    private TextView tv_image_group;
    private MediaPlayer mediaPlayer;
    private ImageGroupFragment imageGroupFragment;
    private RadioButton edite_button_1_for_multiple_image, edite_button_3_for_multiple_image,
            edite_button_4_for_multiple_image;
    private SeekBar seekBar_music, seekBar_solo;
    private ImageView music_img;
    private RecyclerView rv_fengmian;
    private RelativeLayout rl_titile_layout;
    private ImageVideoFragment imageVideoFragment;
    private String coverImg;
    /**
     * Last music item picked in onMusicItemClick()'s final branch; 0 means none is recorded, so
     * that branch and position 1 skip clearing an old choice.
     */
    private int mLastPosition;
    /**
     * Stays -1 until a tab, the cover button or tv_rights sets it; tv_rights always replaces -1
     * before sending it.
     */
    private int type = -1;
    CoverWorView cover_word_view;
    /**
     * True while bitmapList[0] holds a cover added by tv_rights; the next tv_rights removes it
     * first so covers don't pile up, and a filter click resets it because it rebuilds the list.
     */
    private boolean coverPrepended;

    @Override
    protected View getContentView() {
        // Inflated with no parent; BaseActivity places the returned view.
        View name_view = View.inflate(mContext, R.layout.activity_multiple_edit, null);
        return name_view;
    }

    @Override
    protected void init() {
        // Must come before any post from this screen or its fragments reaches getDataForEvent();
        // onDestroy() unregisters.
        EventBus.getDefault().register(this);

        filePath = MultipleImageActivity.getPhotoSelectList();
        // Clearing here makes the next getPath() call decode the new selection instead of
        // returning bitmaps cached by an earlier screen.
        bitmapList.clear();
        System.out.println("图片List" + filePath);
        tv_image_video = (TextView) findViewById(R.id.tv_image_video);
        mediaPlayer = new MediaPlayer();
        tv_changtu = (TextView) findViewById(R.id.tv_changtu);
        tv_image_group = (TextView) findViewById(R.id.tv_image_group);
        iv_back = (TextView) findViewById(R.id.iv_back_mimg);
        tv_right = (TextView) findViewById(R.id.tv_rights);
        ll_music = (LinearLayout) findViewById(R.id.ll_music);
        music_img = (ImageView) findViewById(R.id.music_img);
        // Hides the title view inherited from BaseActivity, as this layout has its own back and
        // tv_rights controls.
        titleView.setVisibility(View.GONE);
        rv_fengmian = (RecyclerView) findViewById(R.id.rv_fengmian);
        rl_titile_layout = (RelativeLayout) findViewById(R.id.rl_titile_layout);
        ll_multple_content = (LinearLayout) findViewById(R.id.ll_multple_content);
        music_control_recycleview = (RecyclerView) findViewById(R.id.music_control_recycleview);
        edite_button_1_for_multiple_image =
                (RadioButton) findViewById(R.id.edite_button_1_for_multiple_image);

        edite_button_3_for_multiple_image =
                (RadioButton) findViewById(R.id.edite_button_3_for_multiple_image);
        edite_button_4_for_multiple_image =
                (RadioButton) findViewById(R.id.edite_button_4_for_multiple_image);
        seekBar_solo = (SeekBar) findViewById(R.id.seekBar_solo);
        seekBar_music = (SeekBar) findViewById(R.id.seekBar_music);
        recycle_word = (RecyclerView) findViewById(R.id.recycle_word);
        recycle_word.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
        wordRecycleAdapter = new EditeWordRecycleAdapter(mContext, this);
        // Starts with RecordUtil.wordImg; OnWordItemClic() position 3 swaps in
        // RecordUtil.wordImgMore.
        wordRecycleAdapter.setDatas(RecordUtil.wordImg);
        recycle_word.setAdapter(wordRecycleAdapter);
        filter_recycleView =
                (RecyclerView) findViewById(R.id.filter_recycleView_for_multiple_image);
        filter_recycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
        editeFilterAdapter = new EditeFilterAdapter(mContext, this);
        // The adapter stays empty until edite_button_1 calls setCoverImg(), which runs
        // initFilter().
        filter_recycleView.setAdapter(editeFilterAdapter);
        tv_right.setOnClickListener(this);

        rv_fengmian.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
        music_control_recycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
        musicControlRecycleAdapter = new MusicControlRecycleAdapter(mContext, this);
        music_control_recycleview.setAdapter(musicControlRecycleAdapter);

        // Fills musicList before it goes to the adapter on the next line.
        initMusicData();

        musicControlRecycleAdapter.setData(musicList);

        edite_button_1_for_multiple_image.setOnClickListener(this);
        edite_button_3_for_multiple_image.setOnClickListener(this);
        edite_button_4_for_multiple_image.setOnClickListener(this);

        tv_image_group.setOnClickListener(this);
        tv_changtu.setOnClickListener(this);
        tv_image_video.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        seekBar_solo.setOnSeekBarChangeListener(seek_video_listener);
        seekBar_music.setOnSeekBarChangeListener(seek_music_listener);
        // Runs last so the fragment is attached after all views and listeners are set.
        initFragment();
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Broadcasts CLOSE_ALL_ACTIVITY before unregistering, so other subscribers that finish on
        // it, as getDataForEvent() does, close along with this screen.
        EventBus.getDefault().post(new EventMessage(EventConstant.CLOSE_ALL_ACTIVITY, "finish"));
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds one MusicControlBean per label, with the icon pair taken by index. Since music_text
     * has four labels, every index is below 4, so each bean gets style 1.
     */
    private void initMusicData() {
        for (int i = 0; i < music_text.length; i++) {
            MusicControlBean mcb = new MusicControlBean();
            mcb.setContent(music_text[i]);
            if (i < 4) {
                mcb.setIcon(mus_img_close[i]);
                mcb.setIcon_select(mus_img_open[i]);
                mcb.setStyle(1);
            } else {
                mcb.setStyle(2);
            }
            musicList.add(mcb);

        }
    }

    /**
     * Delivered on the main thread, so finish() is called there; any other event state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataForEvent(EventMessage event) {
        if (event.getState() == EventConstant.CLOSE_ALL_ACTIVITY) {
            this.finish();
        }
    }

    /**
     * Creates each fragment once; the tab handlers reuse these same instances with replace(), and
     * isVisible() on them tells which mode is showing.
     */
    private void initFragment() {
        imageGroupFragment = new ImageGroupFragment();
        imageVideoFragment = new ImageVideoFragment();
        changtuFragment = new ChangtuFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.multiple_edit, imageGroupFragment).commit();
    }


    /**
     * 拖动原视频音量
     */
    SeekBar.OnSeekBarChangeListener seek_video_listener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (onBGMchangeListenter != null) {
                // Rounds progress*100 and divides by 10000, which gives progress/100; with a
                // SeekBar max of 100, progress 50 becomes 5000 and then 0.5, so the range is 0.0
                // to 1.0.
                float f = ((float) Math.round(progress * 100)) / (float) 10000;
                LogUtil.d("zzg", "原视频音量大小" + f);
                onBGMchangeListenter.onVideoVoice(f);
            }
        }
    };
    /**
     * 视频配乐拖动事件
     */
    SeekBar.OnSeekBarChangeListener seek_music_listener = new SeekBar.OnSeekBarChangeListener() {

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Same scaling as the original-sound bar, but the value goes to onBGMSeekChange().
            if (onBGMchangeListenter != null) {
                float f = ((float) Math.round(progress * 100)) / (float) 10000;
                LogUtil.d("zzg", "视频BGM音量大小" + f);
                onBGMchangeListenter.onBGMSeekChange(f);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Stores music only when the returned Intent is non-null and carries a non-null
        // tcbgmResult extra.
        if (requestCode == EDITELOCALMUSIC || requestCode == EDITEINTENETMUSIC) {
            if (data != null) {
                TCBGMInfo tcbgmInfo = (TCBGMInfo) data.getSerializableExtra("tcbgmResult");
                // 返回了配乐
                if (tcbgmInfo != null) {
                    settingBGM(tcbgmInfo);
                }
            }
        }

    }

    public void settingBGM(TCBGMInfo tcbgmInfo) {
        System.out.println(tcbgmInfo.getPath() + "musicPath");
        // Keeps the choice in the static field so getTCBGMInfo() can hand it to other screens
        // after this one closes.
        MultipleEditActivity.tcbgmInfo = tcbgmInfo;
    }

    /**
     * Callback target for the seek bars and the music bar; the two picker methods start their
     * screens with request codes that onActivityResult() recognises.
     */
    private Edit.OnBGMChangeListener onBGMchangeListenter = new Edit.OnBGMChangeListener() {

        @Override
        public void onVideoVoice(float value) {
        }

        @Override
        public void onBGMSeekChange(float value) {
        }

        @Override
        public void onBGMDelete() {

        }

        @Override
        public void onSelectLocalMusic() {
            // 选择本地音乐
            Intent intent = new Intent(MultipleEditActivity.this, LocalMusicActivity.class);
            MultipleEditActivity.this.startActivityForResult(intent, EDITELOCALMUSIC);
        }

        @Override
        public void onSelectIntenetMusic() {
            Intent intent = new Intent(MultipleEditActivity.this, RecordMusicActivity.class);
            MultipleEditActivity.this.startActivityForResult(intent, EDITEINTENETMUSIC);
        }

    };

    /**
     * Returns null until a music picker has returned a result.
     */
    public static TCBGMInfo getTCBGMInfo() {
        return tcbgmInfo;
    }

    /**
     * Decodes filePath into bitmapList only while the cache is empty, then returns the shared list
     * itself. Once a cover has been prepended or a filter has run, the list is not empty, so it is
     * not decoded again.
     */
    public static List<Bitmap> getPath() {
        System.out.println("filepath@@" + filePath);
        if (bitmapList.size() == 0) {
            for (int i = 0; i < filePath.size(); i++) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions into outWidth and outHeight, without
                // loading pixels, so the sample size can be chosen before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath.get(i).second, options);
                options.inJustDecodeBounds = false;
                int w = options.outWidth;
                int h = options.outHeight;

                int wSize = 1;// wSize=1表示不缩放
                // Landscape images are scaled by width against 480 and portrait images by height
                // against 800; for 1920x1080 the size is (int)(1920/480f)=4, giving about 480x270.
                // A square image matches neither branch and is decoded at full size.
                if (w > h && w > 480) {// 如果宽度大的话根据宽度固定大小缩放
                    wSize = (int) (w / 480f);
                } else if (w < h && h > 800) {// 如果高度高的话根据高度固定大小缩放
                    wSize = (int) (h / 800f);
                }
                if (wSize <= 0) {// 防止出现宽高小于要求的宽高
                    wSize = 1;
                }
                Bitmap bitmap = null;
                // BitmapFactory rounds inSampleSize down to a power of two, so a 1080x2400 image
                // with wSize 3 is decoded with 2, giving 540x1200.
                options.inSampleSize = wSize;// 设置缩放比例
                bitmap = BitmapFactory.decodeFile(filePath.get(i).second, options);

                // decodeFile returns null for an unreadable file, and that null is still added,
                // which keeps list indexes matched to filePath.
                bitmapList.add(bitmap);
            }
        }
        return bitmapList;

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        int tag;
        switch (view.getId()) {
            // The three tab cases each replace the container with their fragment, give only their
            // own tab the word_type_bg_2 colour and set type; image-video shares EDITE_MULTIPLE
            // with image-group, and tv_rights tells them apart through tag.
            case R.id.tv_changtu:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.multiple_edit, changtuFragment).commit();
                tv_image_video.setTextColor(getResources().getColor(R.color.black));
                tv_image_group.setTextColor(getResources().getColor(R.color.black));
                tv_changtu.setTextColor(getResources().getColor(R.color.word_type_bg_2));
                type = EDIT_MULTUPLE_LONG;
                break;
            case R.id.tv_image_group:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.multiple_edit, imageGroupFragment).commit();
                tv_image_video.setTextColor(getResources().getColor(R.color.black));
                tv_image_group.setTextColor(getResources().getColor(R.color.word_type_bg_2));
                tv_changtu.setTextColor(getResources().getColor(R.color.black));
                type = EDITE_MULTIPLE;
                break;
            case R.id.tv_image_video:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.multiple_edit, imageVideoFragment).commit();
                tv_image_video.setTextColor(getResources().getColor(R.color.word_type_bg_2));
                tv_image_group.setTextColor(getResources().getColor(R.color.black));
                tv_changtu.setTextColor(getResources().getColor(R.color.black));
                type = EDITE_MULTIPLE;
                break;
            case R.id.edite_button_1_for_multiple_image:
                ll_music.setVisibility(View.GONE);
                recycle_word.setVisibility(View.GONE);
                filter_recycleView.setVisibility(View.VISIBLE);
                rv_fengmian.setVisibility(View.GONE);
                // Uses the first picked file as the preview picture for every filter entry, then
                // tells the fragments to hide the cover overlay and show their bunner view.
                if (filePath != null && filePath.size() >= 1 && filePath.get(0) != null) {
                    setCoverImg(filePath.get(0).second);
                }
                EventBus.getDefault().post(new EventMessage(EventConstant.GONE_FOR_FENGMIAN, "gone"));
                EventBus.getDefault().post(new EventMessage(EventConstant.VISIBILITY_BUNNER, "visibility"));
            break;
            case R.id.edite_button_3_for_multiple_image:
                rv_fengmian.setVisibility(View.GONE);
                filter_recycleView.setVisibility(View.GONE);
                // Requires a non-empty bitmapList, filled by getPath() or a filter click; if a
                // cover was prepended, index 0 is that cover and not the first picked image.
                music_img.setImageBitmap(bitmapList.get(0));
                ll_music.setVisibility(View.VISIBLE);
            break;
            case R.id.edite_button_4_for_multiple_image:
                ll_music.setVisibility(View.GONE);
                filter_recycleView.setVisibility(View.GONE);
                rv_fengmian.setVisibility(View.VISIBLE);
                recycle_word.setVisibility(View.VISIBLE);
                filter_recycleView.setVisibility(View.GONE);
                // Posts the shared list itself, so fragments see later changes to it.
                EventBus.getDefault().post(new EventMessage(EventConstant.VISIBILITY_FOR_FENGMIAN, bitmapList));
                // Builds a new cover adapter on each tap from bitmapList in order; tapping one of
                // its items reaches onItemClick(), which posts that bitmap as SEND_FENGMIAN.
                editeCoverRecycleAdapter = new EditeCoverRecycleAdapter(this, this);
                editeCoverRecycleAdapter.clearAllBitmap();
                System.out.println(bitmapList.size() + "fengmianyulan");
                for (int i = 0; i < bitmapList.size(); i++) {
                    editeCoverRecycleAdapter.add(i, bitmapList.get(i));
                }
                editeCoverRecycleAdapter.notifyDataSetChanged();
                rv_fengmian.setAdapter(editeCoverRecycleAdapter);
                type = EDITE_MULTIPLE;
                // The cover bar keeps long-image mode only when ChangtuFragment is showing; any
                // other fragment leaves type at EDITE_MULTIPLE.
                if (changtuFragment.isVisible()) {
                    type = EDIT_MULTUPLE_LONG;
                    System.out.println("@@@长图");
                }

                break;
            case R.id.tv_rights:
                // Removes the cover added by an earlier tap, so the list holds only the images
                // again before a new cover is chosen.
                if (coverPrepended) {
                    bitmapList.remove(0);
                }
                // The image count before any cover is added; comparing against it later shows
                // whether a cover was added.
                int tagSize = bitmapList.size();
                ll_music.setVisibility(View.GONE);
                // The long-image cover comes from ChangtuFragment, and any other mode except
                // image-video takes ImageGroupFragment's cover. A null cover view or bitmap adds nothing.
                if(type == EDIT_MULTUPLE_LONG){
                    cover_word_view = ChangtuFragment.getCover_word_view();
                    if(cover_word_view != null){
                        Bitmap coverBitmap = ChangtuFragment.loadBitmapFromView();
                        if(coverBitmap != null){
                            bitmapList.add(0, coverBitmap);
                        }
                    }

                    type = EDIT_MULTUPLE_LONG;
                } else if (!imageVideoFragment.isVisible()) {
                    cover_word_view = ImageGroupFragment.getCover_word_view();
                    if (cover_word_view != null) {
                        Bitmap coverBitmap = ImageGroupFragment.loadBitmapFromView();
                        if(coverBitmap != null){
                            bitmapList.add(0,coverBitmap);
                        }
                    }

                    type = EDITE_MULTIPLE;
                }

                // The image-video cover is used only when that fragment is visible. A null
                // bitmap adds nothing.
                if (imageVideoFragment.isVisible()) {
                    // tag goes out as the tag extra: 1 for image-video and 0 for the other modes.
                    tag = 1;
                    cover_word_view = ImageVideoFragment.getCover_word_view();
                    if (cover_word_view != null) {
                        Bitmap bitmap = ImageVideoFragment.loadBitmapFromView();
                        if (bitmap != null) {
                            bitmapList.add(0, bitmap);
                        }
                    }
                    type = EDITE_MULTIPLE;
                } else {
                    tag = 0;
                }

                // 没有生成封面时，用第一张图作封面
                if (bitmapList.size() == tagSize) {
                    // Requires at least one image. For example, with images a, b and c and no
                    // cover view, the list becomes a, a, b, c; the next tap removes the first a
                    // and starts again from three.
                    bitmapList.add(0, bitmapList.get(0));
                }
                // Set on every path through this case, because index 0 now always holds a cover.
                coverPrepended = true;

                // bitmapList is not put in the Intent; publish_type and tag are the only extras.
                Intent intent = new Intent(this, RecordFinishAcitivity.class);
                intent.putExtra("publish_type", type);
                intent.putExtra("tag", tag);
                startActivity(intent);
                break;
            case R.id.iv_back_mimg:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds bitmapList from the files at full resolution, without getPath()'s inSampleSize,
     * applying GrayFilter.changeToGray with the tapped position. Any earlier cover is gone, so
     * coverPrepended is cleared.
     */
    @Override
    public void onFilterItemclick(int position) {
        if (bitmapList != null) {
            System.out.println("@@@@@@@@@--");
            bitmapList.clear();
            coverPrepended = false;

            for (int i = 0; i < filePath.size(); i++) {
                bitmapList.add(GrayFilter.changeToGray(BitmapFactory.decodeFile(filePath.get(i).second),
                        position));

                // Runs once for each image added, so the visible fragment is handed the same
                // growing list after each decode; ChangtuFragment receives it whenever neither of
                // the other two fragments is visible.
                if (imageGroupFragment.isVisible()) {
                    imageGroupFragment.setData(bitmapList);
                } else if (imageVideoFragment.isVisible()) {
                    imageVideoFragment.setData(bitmapList);
                } else {
                    System.out.println("@@@@@@@@@size" + bitmapList.size());
                    changtuFragment.setData(bitmapList);
                }
            }
        }

    }

    /**
     * Makes one entry per index of RecordUtil.filter_tex1 and reads filte_tex and imgs_filter1 at
     * the same index, so those arrays must be at least as long. Every entry shows coverImg, and
     * only entry 0 starts selected.
     */
    private void initFilter() {
        mlist.clear();
        for (int i = 0; i < RecordUtil.filter_tex1.length; i++) {
            EditeFileBean efb = new EditeFileBean();
            efb.setContent(RecordUtil.filte_tex[i]);
            efb.setDrawable(coverImg);
            efb.setDrawableFilter(RecordUtil.imgs_filter1[i]);
            if (i == 0) {
                efb.setSelect(true);
            }
            // mlist is cleared above, so each call builds one set of filter entries.
            mlist.add(efb);
        }
        editeFilterAdapter.setData(mlist);
    }

    /**
     * Stores the preview path and rebuilds the filter list at once, so the entries show the new
     * picture.
     */
    public void setCoverImg(String cover) {
        this.coverImg = cover;
        initFilter();
    }

    @Override
    public void OnWordItemClic(int position) {
        System.out.println("onWordItemCli" + position);
        // Positions 0 to 2 post a cover text colour event for the fragments; position 3 swaps in
        // the longer word list only while the current array has four or fewer entries, and any
        // other position does nothing.
        switch (position) {
            case 0:
                EventBus.getDefault().post(new EventMessage(EventConstant.GARY_FENGMIAN_COLOR, ""));
                break;
            case 1:
                EventBus.getDefault().post(new EventMessage(EventConstant.YELLO_FENGMIAN_COLOR, ""));
                break;
            case 2:
                EventBus.getDefault().post(new EventMessage(EventConstant.WHITE_FENGMIAN_COLOR, ""));
                break;
            case 3:
                int[] datas = wordRecycleAdapter.getDatas();
                if (datas != null && datas.length <= 4) {
                    wordRecycleAdapter.setDatas(RecordUtil.wordImgMore);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends the tapped cover bitmap to the fragments as SEND_FENGMIAN.
     */
    @Override
    public void onItemClick(int position, Bitmap bitmap) {
        EventBus.getDefault().post(new EventMessage(EventConstant.SEND_FENGMIAN, bitmap));
    }

    /**
     * Reads and changes the beans held by the adapter, then calls notifyItemChanged so the icons
     * redraw. A chosen item 0 means the original sound is muted, and a chosen item 1 means there
     * is no music.
     */
    @Override
    public void onMusicItemClick(int position) {
        List<MusicControlBean> mlist = musicControlRecycleAdapter.getMlist();
        if (position == 0) {
            boolean selectStyle = mlist.get(0).isChoose();
            // Unmuting re-enables the bar, reattaches its listener and sends the current level
            // without rounding, so progress 30 sends 0.3; muting detaches the listener so moving
            // the bar sends nothing, and sends 0.
            if (selectStyle) {
                mlist.get(position).setChoose(!selectStyle);
                seekBar_solo.setEnabled(true);
                seekBar_solo.setFocusable(true);
                seekBar_solo.setOnSeekBarChangeListener(seek_video_listener);
                float f = ((float) seekBar_solo.getProgress() * 100) / (float) 10000;
                LogUtil.d("zzg", "viedoevoice----" + f);
                onBGMchangeListenter.onVideoVoice(f);
                musicControlRecycleAdapter.notifyItemChanged(position);
            } else {
                mlist.get(position).setChoose(!selectStyle);
                seekBar_solo.setEnabled(false);
                seekBar_solo.setFocusable(false);
                seekBar_solo.setOnSeekBarChangeListener(null);
                onBGMchangeListenter.onVideoVoice(0);
                musicControlRecycleAdapter.notifyItemChanged(position);
            }
        } else if (position == 1) {
            boolean selectStyle = mlist.get(position).isChoose();
            if (selectStyle) {
                mlist.get(position).setContent("无配音");
                mlist.get(position).setChoose(!selectStyle);
                seekBar_music.setEnabled(true);
                seekBar_music.setFocusable(true);
                seekBar_music.setOnSeekBarChangeListener(seek_music_listener);
                float f = ((float) seekBar_music.getProgress() * 100) / (float) 10000;
                LogUtil.d("zzg", "bgmvoice-----" + f);
                onBGMchangeListenter.onBGMSeekChange(f);
                musicControlRecycleAdapter.notifyItemChanged(position);
            } else {
                // Choosing no music also clears the item recorded in mLastPosition and resets it
                // to 0.
                if (mLastPosition != 0) {
                    mlist.get(mLastPosition).setChoose(false);
                    musicControlRecycleAdapter.notifyItemChanged(mLastPosition);
                    mLastPosition = 0;
                }
                mlist.get(position).setContent("无配音");
                mlist.get(position).setChoose(!selectStyle);
                seekBar_music.setEnabled(false);
                seekBar_music.setFocusable(false);
                seekBar_music.setOnSeekBarChangeListener(null);
                onBGMchangeListenter.onBGMSeekChange(0);
                musicControlRecycleAdapter.notifyItemChanged(position);
            }
        } else if (position == 2) {
            // Toggles item 2's chosen flag and opens the local picker; position 3 opens the online
            // picker without changing any flag.
            boolean selectStyle = mlist.get(position).isChoose();
            mlist.get(position).setChoose(!selectStyle);
            onBGMchangeListenter.onSelectLocalMusic();
        } else if (position == 3) {
            onBGMchangeListenter.onSelectIntenetMusic();
        } else {
            // Picking any other item first clears item 2 if it is chosen, renames it and
            // re-enables the music bar.
            if (mlist.get(2).isChoose()) {
                mlist.get(2).setChoose(false);
                mlist.get(2).setContent("配音");
                seekBar_music.setEnabled(true);
                seekBar_music.setFocusable(true);
                seekBar_music.setOnSeekBarChangeListener(seek_music_listener);
                musicControlRecycleAdapter.notifyItemChanged(2);
            }

            // Read before the old choice is cleared, so tapping the same item twice turns it off:
            // on the first tap of item 5 it becomes chosen and mLastPosition is 5, and on the
            // second tap it is cleared and then set to !true, which is false.
            boolean selectStyle = mlist.get(position).isChoose();

            if (mLastPosition != 0) {
                mlist.get(mLastPosition).setChoose(false);
                musicControlRecycleAdapter.notifyItemChanged(mLastPosition);
            }

            if (selectStyle) {
                mlist.get(position).setChoose(!selectStyle);
                musicControlRecycleAdapter.notifyItemChanged(position);
            } else {
                mlist.get(position).setChoose(!selectStyle);
                musicControlRecycleAdapter.notifyItemChanged(position);
            }
            mLastPosition = position;
        }

    }

    /**
     * No-op override of the Activity pointer-capture callback.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
