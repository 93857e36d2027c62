/*
 * Runs the bottom editing panel of the video editor. A radio-button tab bar shows one of three
 * sub-panels: filters and beauty, music and volume, or cover picture with cover text; the fifth
 * tab hands off to the hosting activity instead. The host wires the panel through setView,
 * setCoverImg, setTxVideoInfoReader and the listener setters. The adapters' item clicks come back
 * through the implemented callbacks, which update the shared selection lists and indices and pass
 * the result on to the Edit listeners. The cover frame and its text overlay can later be rendered
 * into a 720x1280 bitmap.
 */
package com.talbenex.firegod.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.TCVideoEditerActivity;
import com.talbenex.firegod.adapter.EditeCoverRecycleAdapter;
import com.talbenex.firegod.adapter.EditeFilterAdapter;
import com.talbenex.firegod.adapter.EditeWordRecycleAdapter;
import com.talbenex.firegod.adapter.MusicControlRecycleAdapter;
import com.talbenex.firegod.bean.EditeFileBean;
import com.talbenex.firegod.bean.MusicControlBean;
import com.talbenex.firegod.interfaces.Edit;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.RecordUtil;
import com.talbenex.firegod.widget.recordwight.TCVideoFileInfo;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.ArrayList;
import java.util.List;

public class EditePannelView extends LinearLayout implements
		TXVideoInfoReader.OnSampleProgrocess, EditeCoverRecycleAdapter.EditeCoverItemClick, EditeWordRecycleAdapter.OnWordItemClick, MusicControlRecycleAdapter.OnMusicControlListene, EditeFilterAdapter.OnFilterItemClick, BeautySettingPopWindow.OnBeautyChangeListener {
	/**
	 * Labels for the music control items; the length of this array sets how many beans
	 * initMusicData creates.
	 */
	private static final String[] music_text = new String[]{"原音开", "无配音", "本地", "云音乐"};
	/**
	 * Selected-state icons, read by the same index as music_text.
	 */
	private static final int[] mus_img_open = new int[]{R.mipmap.edite_music_contral_1_close, R.mipmap.edite_music_contral_2_open, R.mipmap.edite_music_contral_3_open, R.mipmap.edite_music_contral_4_open, R.mipmap.edite_music_contral_5_open};
	private static final int[] mus_img_close = new int[]{R.mipmap.edite_music_contral_1_open, R.mipmap.edite_music_contral_2_close, R.mipmap.edite_music_contral_3_close, R.mipmap.edite_music_contral_4_close, R.mipmap.edite_music_contral_5_close};
	/**
	 * Filled once by initMusicData and handed to the music adapter; onMusicItemClick reads the
	 * list back through the adapter.
	 */
	List<MusicControlBean> musicList = new ArrayList<>();
	/**
	 * Filter entries built by initFilter; onFilterItemclick flips their select flags by position.
	 */
	List<EditeFileBean> mlist = new ArrayList<>();
	/**
	 * Field initializers run after the LinearLayout super constructor, so getContext() here
	 * already returns the constructor's context; the one popup is reused for every cover-text
	 * edit.
	 */
	PopupWindow popupWindow = new PopupWindow(getContext());
	private Context mContext;
	private RadioGroup rg_edite_button;
	private RadioButton edite_button_1, edite_button_2, edite_button_3, edite_button_4, edite_button_5;
	private RecyclerView filter_recycleView;
	private RecyclerView recycle_word, recycle_cover, music_control_recycleview;
	private EditeCoverRecycleAdapter editeCoverRecycleAdapter;
	private EditeWordRecycleAdapter wordRecycleAdapter;
	private MusicControlRecycleAdapter musicControlRecycleAdapter;
	private LinearLayout filter_ll, ll_music;
	private RelativeLayout ll_word_and_cover;
	private ImageView img_cover;
	private RelativeLayout fl_to_image;
	private CoverWorView cover_word_view;
	private SeekBar seekBar_solo, seekBar_music;
	private int screenWidth;
	private int screenHeight;
	private TXVideoInfoReader mTXVideoInfoReader;
	private TXVideoEditConstants.TXVideoInfo mediaFileInfo;
	/**
	 * Set to true once the cover tab (button 4) has been chosen and never reset;
	 * loadBitmapFromView returns null until then.
	 */
	private boolean isSholdCreateThump = false;
	/**
	 * Mirrors the focus state of cover_word_view; the edit popup and setHideCoverSelection both
	 * check it.
	 */
	private boolean et_word_hasFoucus;
	private RelativeLayout video_edit;
	private int mFilterLastPostion = -1;

	BeautySettingPopWindow beautySettingPopWindow;
	/**
	 * Maps the original-audio seek bar to a 0..1 volume; it is detached while the original-sound
	 * item is toggled off.
	 */
	SeekBar.OnSeekBarChangeListener seek_video_listener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (onBGMchangeListenter == null) return;
			// progress*100/10000 equals progress/100, so a progress of 75 gives 0.75 (assuming a
			// 0..100 bar).
			float i = Math.round(progress * 100) / 10000.0f;
			LogUtil.d("zzg", "原视频音量大小" + i);
			onBGMchangeListenter.onVideoVoice(i);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	};
	/**
	 * Same scale as the video listener, but it reports the background-music volume.
	 */
	SeekBar.OnSeekBarChangeListener seek_music_listener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (onBGMchangeListenter == null) return;
			float i = Math.round(progress * 100) / 10000.0f;
			LogUtil.d("zzg", "视频BGM音量大小" + i);
			onBGMchangeListenter.onBGMSeekChange(i);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	};
	private String coverImg;

	/**
	 * Screen size is captured before the views are built; init must run before initData, because
	 * initData uses the RecyclerViews and seek bars that init looks up.
	 */
	public EditePannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		init();
		initData();
	}

	private void initData() {
		// Music items scroll horizontally; the adapter calls back into onMusicItemClick through
		// this view.
		music_control_recycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		musicControlRecycleAdapter = new MusicControlRecycleAdapter(mContext, this);
		music_control_recycleview.setAdapter(musicControlRecycleAdapter);
		initMusicData();
		musicControlRecycleAdapter.setData(musicList);
		seekBar_solo.setOnSeekBarChangeListener(seek_video_listener);
		seekBar_music.setOnSeekBarChangeListener(seek_music_listener);

	}

	/**
	 * performClick checks the first radio button, so the group listener shows the filter panel
	 * exactly as a user tap would.
	 */
	public void setButton1Click() {
		edite_button_1.performClick();
	}

	private void initMusicData() {
		for (int i = 0; i < music_text.length; i++) {
			MusicControlBean bean = new MusicControlBean();
			bean.setContent(music_text[i]);
			// With four labels every bean takes this branch: the closed icon is used as the normal
			// icon, the open icon as the selected icon, and style 1.
			if (i < 4) {
				bean.setIcon(mus_img_close[i]);
				bean.setIcon_select(mus_img_open[i]);
				bean.setStyle(1);
			} else {
				bean.setStyle(2);
			}
			musicList.add(bean);
		}
	}

	/**
	 * Anchor for the cover-text popup; it must be set before the cover text is tapped, because
	 * showAtLocation uses it.
	 */
	public void setView(RelativeLayout video_edit) {
		this.video_edit = video_edit;
	}

	private void init() {
		// Inflating with this as the root attaches the layout's children directly to the panel.
		View v = LayoutInflater.from(mContext).inflate(R.layout.edit_pannel_view, this);
		rg_edite_button = (RadioGroup) v.findViewById(R.id.rg_edite_button);
		edite_button_1 = (RadioButton) v.findViewById(R.id.edite_button_1);
		edite_button_2 = (RadioButton) v.findViewById(R.id.edite_button_2);
		edite_button_3 = (RadioButton) v.findViewById(R.id.edite_button_3);
		edite_button_4 = (RadioButton) v.findViewById(R.id.edite_button_4);
		edite_button_5 = (RadioButton) v.findViewById(R.id.edite_button_5);
		filter_recycleView = (RecyclerView) v.findViewById(R.id.filter_recycleView);
		filter_recycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		editeFilterAdapter = new EditeFilterAdapter(mContext, this);
		filter_recycleView.setAdapter(editeFilterAdapter);
		filter_ll = (LinearLayout) v.findViewById(R.id.filter_ll);
		recycle_word = (RecyclerView) findViewById(R.id.recycle_word);
		recycle_word.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		ll_word_and_cover = (RelativeLayout) v.findViewById(R.id.ll_word_and_cover);
		wordRecycleAdapter = new EditeWordRecycleAdapter(mContext, this);
		recycle_word.setAdapter(wordRecycleAdapter);
		recycle_cover = (RecyclerView) v.findViewById(R.id.recycle_cover);
		recycle_cover.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		editeCoverRecycleAdapter = new EditeCoverRecycleAdapter(mContext, this);
		recycle_cover.setAdapter(editeCoverRecycleAdapter);
		img_cover = (ImageView) v.findViewById(R.id.img_cover);
		ll_music = (LinearLayout) v.findViewById(R.id.ll_music);
		seekBar_solo = (SeekBar) v.findViewById(R.id.seekBar_solo);
		seekBar_music = (SeekBar) v.findViewById(R.id.seekBar_music);
		music_control_recycleview = (RecyclerView) v.findViewById(R.id.music_control_recycleview);
		cover_word_view = (CoverWorView) v.findViewById(R.id.cover_word_view);
		// Each tab id maps to a changeLayoutState case; the cover tab also arms thumbnail
		// creation.
		rg_edite_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				switch (i) {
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
						isSholdCreateThump = true;
						changeLayoutState(4);
						break;
					case R.id.edite_button_5:
						changeLayoutState(5);
						break;
				}
			}
		});
		// Tapping the cover text opens a bottom popup with an input field rather than editing the
		// text in place, unless the text view already has focus.
		cover_word_view.setOnEditeClick(new CoverWorView.onEditWordClicklister() {
			@Override
			@SuppressLint("WrongConstant")
			public void onEditeClick() {
				// 1、封面文字没有获得焦点时才弹出输入框
				if (!et_word_hasFoucus) {
					// 2.1、设置弹出的界面
					View layout = View.inflate(getContext(), R.layout.pop_input_money, null);
					EditText inputMoney = (EditText) layout.findViewById(R.id.et_input_money);
					TextView tv_input_money = (TextView) layout.findViewById(R.id.tv_input_money);
					// Each tap inflates a fresh layout into the shared popup, replacing the
					// previous content and its listeners.
					popupWindow.setContentView(layout);

					inputMoney.setHint("请输入封面内容");
					inputMoney.setInputType(InputType.TYPE_CLASS_TEXT);
					inputMoney.setText(cover_word_view.getText());
					//设置光标在文本后面
					inputMoney.setSelection(inputMoney.getText().toString().length());
					// 2.2设置宽高和获取焦点
					popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
					popupWindow.setHeight(150);
					popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
					// The second setSoftInputMode call replaces the first, so the popup ends up
					// with adjust-resize.
					popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
					popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);
					// A focusable popup with a background drawable is dismissed by touches outside
					// it.
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					// 2.3显示
					popupWindow.showAtLocation(video_edit, Gravity.BOTTOM, 0, 0);
					// The confirm button and the Enter key both dismiss the popup and copy the
					// typed text onto the cover.
					tv_input_money.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							cover_word_view.setText(inputMoney.getText());
						}
					});
					inputMoney.setOnKeyListener(new View.OnKeyListener() {
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							// Returning true consumes Enter so no newline reaches the field; other
							// keys pass through.
							if (keyCode == KeyEvent.KEYCODE_ENTER) {
								popupWindow.dismiss();
								try {
									cover_word_view.setText(inputMoney.getText());

								} catch (Exception e) {
									e.printStackTrace();
								}
								return true;
							}
							return false;
						}
					});
				}
			}
		});
		// When focus is lost and the text is empty, the overlay is hidden so an empty label is not
		// left on the cover.
		cover_word_view.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {// 此处为得到焦点时的处理内容
					et_word_hasFoucus = true;
				} else {// 此处为失去焦点时的处理内容
					et_word_hasFoucus = false;
					if (TextUtils.isEmpty(cover_word_view.getText().toString())) {
						cover_word_view.setVisibility(View.GONE);
					}
				}
			}
		});
		fl_to_image = (RelativeLayout) findViewById(R.id.fl_to_image);
		ViewTreeObserver vto = fl_to_image.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int height = fl_to_image.getMeasuredHeight();
			}
		});
	}

	/**
	 * Cases 1, 3 and 4 show one sub-panel and hide the other two; case 2 changes nothing; case 5
	 * only navigates.
	 */
	public void changeLayoutState(int position) {
		switch (position) {
			case 1:
				filter_ll.setVisibility(View.VISIBLE);
				ll_word_and_cover.setVisibility(View.GONE);
				ll_music.setVisibility(View.GONE);
				break;
			case 2:

				break;
			case 3:
				filter_ll.setVisibility(View.GONE);
				ll_word_and_cover.setVisibility(View.GONE);
				ll_music.setVisibility(View.VISIBLE);
				break;
			case 4:
				filter_ll.setVisibility(View.GONE);
				ll_music.setVisibility(View.GONE);
				ll_word_and_cover.setVisibility(View.VISIBLE);
				// The word style list is reset to the base images each time the cover tab opens,
				// which undoes any earlier expansion.
				wordRecycleAdapter.setDatas(RecordUtil.wordImg);
				break;
			case 5:
				// The hand-off happens only when the panel lives directly in that activity; with
				// any other context this tab does nothing.
				if (mContext instanceof TCVideoEditerActivity) {
					((TCVideoEditerActivity) mContext).jumpToHigh();
				}
				break;
		}
	}

	/**
	 * 解析图片资源
	 */
	private static Bitmap decodeResource(Resources res, int resId) {
		// 以资源自身的密度作为目标密度
		TypedValue value = new TypedValue();
		// openRawResource fills value with the density of the resource's folder.
		res.openRawResource(resId, value);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Using the resource's own density as the target density stops BitmapFactory from
		// rescaling the filter image to the screen density.
		opts.inTargetDensity = value.density;
		return BitmapFactory.decodeResource(res, resId, opts);
	}

	private EditeFilterAdapter editeFilterAdapter;
	/**
	 * mLastPosition is the last selected index in the filter list; mMusicLastPosition is the last
	 * selected index in the music list.
	 */
	private int mLastPosition;
	/**
	 * 0 means no style item is remembered; style clicks compare against it before clearing the
	 * previous selection.
	 */
	private int mMusicLastPosition;
	private Edit.OnFilterChangeListener mOnFilterChangeListener;

	public void setFilterChangeListener(Edit.OnFilterChangeListener filterChangeListener) {
		mOnFilterChangeListener = filterChangeListener;
	}

	public void setMediaFileInfo(TXVideoEditConstants.TXVideoInfo mediaFileInfo) {
		this.mediaFileInfo = mediaFileInfo;
	}

	/**
	 * One bean per filter label, each with the same cover image and its own filter resource; item
	 * 0 starts selected. Entries are appended to mlist without clearing it, so a second call adds
	 * a second full set.
	 */
	private void initFilter() {
		for (int i = 0; i < RecordUtil.filte_tex.length; i++) {
			EditeFileBean bean = new EditeFileBean();
			bean.setContent(RecordUtil.filte_tex[i]);
			bean.setDrawable(coverImg);
			bean.setDrawableFilter(RecordUtil.imgs_filter[i]);
			if (i == 0) {
				bean.setSelect(true);
				mLastPosition = 0;
			}
			mlist.add(bean);
		}

		editeFilterAdapter.setData(mlist);
	}

	/**
	 * The cover path must be set before initFilter runs, because every bean copies it.
	 */
	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
		initFilter();
	}

	/**
	 * Asks the reader for 8 sample frames of the file; each frame arrives through sampleProcess
	 * with its index.
	 */
	public void setTxVideoInfoReader(TXVideoInfoReader videoInfoReader, TCVideoFileInfo fileInfo) {
		mTXVideoInfoReader = videoInfoReader;
		// 开始获取封面缩略图
		mTXVideoInfoReader.getSampleImages(8, fileInfo.getFilePath(), this);
	}

	@Override
	public void sampleProcess(int index, Bitmap bitmap) {

		LogUtil.d("zzg", "加载缩略图" + index);
		// Frame 0 becomes the large cover preview and clears the adapter, so a new sampling run
		// does not mix with old frames.
		if (index == 0) {
			img_cover.setImageBitmap(bitmap);
			editeCoverRecycleAdapter.clearAllBitmap();
		}
		Bitmap orgBitmap_langman = BitmapFactory.decodeResource(getResources(), R.drawable.filter_langman);
		// Frames are stored by their sample index, 0..7 for the 8 requested.
		editeCoverRecycleAdapter.add(index, bitmap);
	}

	@Override
	public void onItemClick(int position, Bitmap bitmap) {
		img_cover.setImageBitmap(bitmap);
		LogUtil.d("zzg", "点击了封面图" + position);
	}

	/**
	 * Items 0 to 2 use solid background colours; item 3 expands the style list the first time and
	 * otherwise acts as an image style; higher items use the image at that index in the adapter's
	 * current data.
	 */
	@Override
	public void OnWordItemClic(int position) {
		String s = cover_word_view.getText().toString();
		// In every visible branch an empty text is replaced with the default label so the styled
		// box is not blank.
		if (position == 0) {
			cover_word_view.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(s)) {
				cover_word_view.setText("封面");
			}
			cover_word_view.setBackgroundColor(mContext.getResources().getColor(R.color.word_type_bg_1));
		} else if (position == 1) {
			cover_word_view.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(s)) {
				cover_word_view.setText("封面");
			}
			cover_word_view.setBackgroundColor(mContext.getResources().getColor(R.color.word_type_bg_2));
		} else if (position == 2) {
			cover_word_view.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(s)) {
				cover_word_view.setText("封面");
			}
			cover_word_view.setBackgroundColor(mContext.getResources().getColor(R.color.word_type_bg_3));
		} else if (position == 3) {
			// 更多样式：未展开时切换到完整的样式列表
			int[] datas = wordRecycleAdapter.getDatas();
			if (datas != null && datas.length <= 4) {
				wordRecycleAdapter.setDatas(RecordUtil.wordImgMore);
			} else {
				setCoverWordView(position);
			}
		} else {
			setCoverWordView(position);
		}
		// s was read before the default label was set, so an empty field puts the caret at 0
		// instead of after the label.
		cover_word_view.setSelection(s.length());
		// The overlay is limited to the cover image's right, top and bottom edges and given the
		// width of the cover frame.
		cover_word_view.setMetrics(0, img_cover.getRight(), img_cover.getTop(), img_cover.getBottom());
		cover_word_view.getLayoutParams().width = fl_to_image.getMeasuredWidth();
		cover_word_view.setTextColor(RecordUtil.getTextColor(position));
	}

	/**
	 * 设置封面文字的背景图片
	 */
	public void setCoverWordView(int position) {
		cover_word_view.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(cover_word_view.getText().toString())) {
			cover_word_view.setText("封面");
		}
		// Indexes whichever array the adapter holds now, base or expanded, so the position must be
		// inside that array.
		int img = wordRecycleAdapter.getDatas()[position];
		cover_word_view.setBackgroundDrawable(mContext.getResources().getDrawable(img));
	}

	/**
	 * Renders the cover frame with the chosen picture and text overlay into a bitmap for the host,
	 * but only after the cover tab has been opened.
	 */
	public Bitmap loadBitmapFromView() {
		if (isSholdCreateThump) {
			LogUtil.d("zzg", "将view 保存为图片");
			fl_to_image.setDrawingCacheEnabled(true);
			fl_to_image.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			fl_to_image.setDrawingCacheBackgroundColor(Color.WHITE);
			// 把一个View转换成图片
			Bitmap bmp = Bitmap.createBitmap(fl_to_image.getWidth(), fl_to_image.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			canvas.drawColor(Color.WHITE);
			fl_to_image.draw(canvas);
			LogUtil.d("zzg", "view生成的bitmap --宽度" + bmp.getWidth() + "---高度" + bmp.getHeight());
			// The result is always 720x1280; a frame of 360x720 is stretched to that size with
			// filtering, so another aspect ratio is distorted.
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, 720, 1280, true);
			LogUtil.d("zzg", "bitmap --宽度" + scaledBitmap.getWidth() + "---高度" + scaledBitmap.getHeight());
			return scaledBitmap;
		}
		return null;
	}

	/**
	 * Gives the field focus, moves the caret to the end and forces the keyboard; mContext must be
	 * a TCVideoEditerActivity or the cast throws.
	 */
	public void showSoftInputFromWindow(EditText s) {
		// 获取焦点
		s.setFocusable(true);
		s.setFocusableInTouchMode(true);
		s.requestFocus();
		//使光标到文本最后
		s.setSelection(s.getText().length());
		//显示软键盘
		((InputMethodManager) ((TCVideoEditerActivity) mContext).getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(s, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Making the field unfocusable before hiding the keyboard stops it from taking focus back; it
	 * needs the same activity context as showSoftInputFromWindow.
	 */
	public void hideSoftInput(EditText s) {
		//隐藏软件盘
		s.setFocusable(false);
		s.setFocusableInTouchMode(false);
		((InputMethodManager) ((TCVideoEditerActivity) mContext).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(s.getWindowToken(), 0);
	}

	private Edit.OnBGMChangeListener onBGMchangeListenter;

	public void setOnBGMchangeListenter(Edit.OnBGMChangeListener onBGMchangeListenter) {
		this.onBGMchangeListenter = onBGMchangeListenter;
	}

	/**
	 * The listener is called without a null check, so setOnBGMchangeListenter must run before any
	 * music item is clicked.
	 */
	@Override
	public void onMusicItemClick(int position) {
		List<MusicControlBean> mlist = musicControlRecycleAdapter.getMlist();

		// For item 0, chosen means the original sound is muted: choosing it disables the seek bar
		// and sends 0, and un-choosing it restores the bar and resends its current volume.
		if (position == 0) {
			boolean choose = mlist.get(0).isChoose();
			if (choose) {
				mlist.get(position).setChoose(!choose);
				seekBar_solo.setEnabled(true);
				seekBar_solo.setFocusable(true);
				seekBar_solo.setOnSeekBarChangeListener(seek_video_listener);
				// Same scale as the seek listener: a progress of 40 gives 0.4.
				float i = seekBar_solo.getProgress() * 100F / 10000F;
				LogUtil.d("zzg", "viedoevoice----" + i);
				onBGMchangeListenter.onVideoVoice(i);
				musicControlRecycleAdapter.notifyItemChanged(position);
			} else {
				mlist.get(position).setChoose(!choose);
				seekBar_solo.setEnabled(false);
				seekBar_solo.setFocusable(false);
				seekBar_solo.setOnSeekBarChangeListener(null);
				onBGMchangeListenter.onVideoVoice(0F);
				musicControlRecycleAdapter.notifyItemChanged(position);

			}
		} else if (position == 1) {
			boolean choose = mlist.get(position).isChoose();
			if (choose) {
				mlist.get(position).setContent("无配音");
				mlist.get(position).setChoose(!choose);
				seekBar_music.setEnabled(true);
				seekBar_music.setFocusable(true);
				seekBar_music.setOnSeekBarChangeListener(seek_music_listener);
				float i = seekBar_music.getProgress() * 100F / 10000F;
				LogUtil.d("zzg", "bgmvoice-----" + i);
				onBGMchangeListenter.onBGMSeekChange(i);
				musicControlRecycleAdapter.notifyItemChanged(position);
			} else {
				// Muting background music also clears any remembered style item and resets the
				// marker to 0.
				if (mMusicLastPosition != 0) {
					mlist.get(mMusicLastPosition).setChoose(false);
					musicControlRecycleAdapter.notifyItemChanged(mMusicLastPosition);
					mMusicLastPosition = 0;
				}
				mlist.get(position).setContent("无配音");
				mlist.get(position).setChoose(!choose);
				seekBar_music.setEnabled(false);
				seekBar_music.setFocusable(false);
				seekBar_music.setOnSeekBarChangeListener(null);
				onBGMchangeListenter.onBGMSeekChange(0F);
				musicControlRecycleAdapter.notifyItemChanged(position);
			}
		} else if (position == 2) {
			// The local item's choose flag is toggled before the host opens its picker; item 3
			// only asks the host for online music.
			boolean choose = mlist.get(position).isChoose();
			mlist.get(position).setChoose(!choose);
			onBGMchangeListenter.onSelectLocalMusic();
		} else if (position == 3) {
			//云音乐
			onBGMchangeListenter.onSelectIntenetMusic();
		} else {
			// 其他风格
			if (mlist.get(2).isChoose()) {
				//判断本地音乐是否选中，需要取消掉
				mlist.get(2).setChoose(false);
				mlist.get(2).setContent("配音");
				seekBar_music.setEnabled(true);
				seekBar_music.setFocusable(true);
				seekBar_music.setOnSeekBarChangeListener(seek_music_listener);
				musicControlRecycleAdapter.notifyItemChanged(2);
			}
			boolean choose = mlist.get(position).isChoose();
			// Style items act as a single choice: the previously remembered item is cleared, then
			// this one is toggled and remembered.
			if (mMusicLastPosition != 0) {
				mlist.get(mMusicLastPosition).setChoose(false);
				musicControlRecycleAdapter.notifyItemChanged(mMusicLastPosition);
			}
			if (choose) {
				mlist.get(position).setChoose(!choose);
				musicControlRecycleAdapter.notifyItemChanged(position);
			} else {
				mlist.get(position).setChoose(!choose);
				musicControlRecycleAdapter.notifyItemChanged(position);
			}
			mMusicLastPosition = position;
		}
	}

	@Override
	public void onFilterItemclick(int position) {
		List<EditeFileBean> mDatas = editeFilterAdapter.getmDatas();
		// Item 0 opens the beauty popup instead of applying a filter; its selected mark follows
		// the beauty level in onBeautyChange.
		if (position == 0) {//美颜设置
			boolean isSelect = mDatas.get(0).isSelect();
			LogUtil.d("zzg", "显示美颜设置界面");
			beautySettingPopWindow = new BeautySettingPopWindow(mContext, this);
			beautySettingPopWindow.showAtLocation(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {

			Bitmap filterBitmap = null;
			// Item 1 sends a null bitmap, which the listener receives as no filter; the other
			// items decode their filter image at native density.
			if (position != 1) {
				filterBitmap = decodeResource(getResources(), mlist.get(position).getDrawableFilter());
			}
			mOnFilterChangeListener.onFilterChange(filterBitmap);

			// Moves the single selected mark from the last filter to this one; mLastPosition
			// starts at 0 from initFilter.
			mlist.get(mLastPosition).setSelect(false);
			editeFilterAdapter.notifyItemChanged(mLastPosition);
			mlist.get(position).setSelect(true);
			editeFilterAdapter.notifyItemChanged(position);
			mLastPosition = position;
		}
	}

	@Override
	public void onBeautyChange(int level) {
		List<EditeFileBean> mDatas = editeFilterAdapter.getmDatas();
		if (level == 0) {
			mDatas.get(0).setSelect(false);
		} else {
			mDatas.get(0).setSelect(true);
		}
		editeFilterAdapter.notifyItemChanged(0);
		mOnFilterChangeListener.onBeautyChange(level);
	}

	/**
	 * Sizes the cover frame to the source aspect ratio using the laid-out height as the base.
	 */
	public void setCoverLayout(float orgImgWidth, float orgImgHeight) {
		// 得到封面中的实际宽高，以高为基准
		ViewTreeObserver vto = fl_to_image.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				float height1 = fl_to_image.getMeasuredHeight();
				// Layout passes that run before the frame has a height are skipped, and the
				// listener stays registered until one has a height.
				if (height1 == 0) {
					return;
				}
				float width1 = fl_to_image.getMeasuredWidth();
				// Width = origWidth * height / origHeight; a 720x1280 source with a frame 640 high
				// gives a width of 360.
				int i = (int) (orgImgWidth * height1 / orgImgHeight);
				fl_to_image.getLayoutParams().width = i;
				// Removing the listener makes the resize happen only once, on the first pass with
				// a height.
				fl_to_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

	/**
	 * Hides the keyboard only while the cover text has focus, so it is safe to call at any time.
	 */
	public void setHideCoverSelection() {
		if (et_word_hasFoucus) {
			hideSoftInput(cover_word_view);
		}

	}
}
