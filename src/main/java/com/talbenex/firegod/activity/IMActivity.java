/*
 * Hosts three pages (gossip, messages, private-letter conversations) in a ViewPager whose tabs
 * come from a TabLayout, and opens on the page named by the "toWhich" extra. init reads that
 * extra, then initUI finds the views and links the tabs to the pager, then initData builds the
 * fragments and adapter and selects the page. initUI has to run first because initData calls
 * methods on mViewPager. The send-letter icon opens FollowActivity, and the back icon finishes
 * with a slide-out that pairs with the slide-in set in init.
 */
package com.talbenex.firegod.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.MyFragmentPagerAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.chat.fragment.ConversationFragment;
import com.talbenex.firegod.fragment.GossipFragment;
import com.talbenex.firegod.fragment.UserMessageFragment;

import java.util.ArrayList;

public class IMActivity extends BaseActivity implements View.OnClickListener {


	private static int TAB_MARGIN_DIP = 11;
	private RadioButton rbGossip, rbMessage, rbPrivateLetter;
	private String toWitch;
	private TabLayout mTableLayout;
	private Context mContext;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragList;
	/**
	 * Tab titles, passed to the adapter alongside fragList; index i names the fragment added i-th
	 * in initData, so the two must stay in the same order.
	 */
	private String[] type = {
			"八卦",
			"消息",
			"私信"
	};
	private ImageView userIcon;
	GossipFragment gossipFragment;
	UserMessageFragment messageFragment;

	@Override
	protected View getContentView() {
		return View.inflate(this, R.layout.activity_im, null);
	}

	@Override
	protected void init() {
		overridePendingTransition(
				R.anim.slide_in_from_right,
				R.anim.activity_stay
		);
		// initData calls equals on this value, so the intent must carry "toWhich"; a value
		// matching none of the three keys leaves the pager on page 0.
		toWitch = getIntent().getStringExtra("toWhich");
		initUI();
		initData();
	}

	private void initData() {
		fragList = new ArrayList<>();
		gossipFragment = new GossipFragment();
		fragList.add(gossipFragment);
		messageFragment = new UserMessageFragment();
		fragList.add(messageFragment);
		ConversationFragment conversationFragment = new ConversationFragment();
		fragList.add(conversationFragment);
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragList, type);
		mViewPager.setAdapter(adapter);
		// Each key maps to a fragment index, e.g. "rb_message" selects 1, the UserMessageFragment.
		if (toWitch.equals("rb_gossip")) {
			mViewPager.setCurrentItem(0);
		} else if (toWitch.equals("rb_message")) {
			mViewPager.setCurrentItem(1);
		} else if (toWitch.equals("rb_private_letter")) {
			mViewPager.setCurrentItem(2);
		}
	}

	private void initUI() {
		mContext = this;
		ImageView ivSendLetter = (ImageView) findViewById(R.id.iv_send_letter);
		ivSendLetter.setOnClickListener(this);
		mViewPager = findViewById(R.id.pager_shop);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		mTableLayout = (TabLayout) findViewById(R.id.main_tab);
		mTableLayout.setupWithViewPager(mViewPager);
	}

	@Override
	protected void initNetAndData() {
	}

	/**
	 * Casts the context to Activity to reach its window manager, so callers must pass an Activity.
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * Scales dp by the screen density, e.g. 11 dp on a density of 2.0 gives 22 px.
	 */
	public static float getPXfromDP(float dpValue, Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_send_letter:
				Intent intent = new Intent(this, FollowActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				break;
			case R.id.iv_back:
				finish();
				break;
		}
	}

	@Override
	public void finish() {
		// Zero means no enter animation for the screen below, while this one slides out to the
		// right.
		overridePendingTransition(
				0,
				R.anim.slide_out_to_right
		);
		super.finish();
	}

	@Override
	protected boolean getTitleEnable() {
		return false;
	}
}
