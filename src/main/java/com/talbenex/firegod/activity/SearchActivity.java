/*
 * Search screen with two swipeable pages, user search and tag search, under a TabLayout, plus a
 * title-bar link to the scanner. The layout is built and wired in getContentView, while init sets
 * the status bar color and the title texts. The page listener changes the input hint to match the
 * selected page. Tapping the collapsed search bar swaps in the editable field and opens the
 * keyboard, and cancel swaps them back. Tabs get equal widths through setIndicator, which changes
 * TabLayout's inner strip by reflection.
 */
package com.talbenex.firegod.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.MyFragmentPagerAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.fragment.SearchLableFragment;
import com.talbenex.firegod.fragment.SearchUserFragment;
import com.talbenex.firegod.util.KeyboardUtil;
import com.talbenex.firegod.widget.ClearEditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 查找界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Side margin of each tab in dp, converted to pixels in setIndicator.
     */
    private static int TAB_MARGIN_DIP = 11;
    /**
     * Tab titles, in the same order as the fragments added to fragList.
     */
    private String[] type = {"用户", "标签"};
    private List<Fragment> fragList;
    private LinearLayout llSearchNike, llSearchNikeCet;
    private ClearEditText cetSearchInput;
    private TextView tvCancel, tvHint;
    private TabLayout mTableLayout;
    private ViewPager pagerSearch;
    String appName;

    /**
     * Reaches into TabLayout's private "slidingTabIndicator" field (support design 28.0.0) by
     * reflection to give every tab equal weight and side margins. It depends on that field name
     * in the support library.
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;

        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels as density × dip, truncated. For example, 11 dp at density 2.75 is
        // 30.25, which becomes 30 px.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width MATCH_PARENT with weight 1 makes every tab share the strip equally. Padding is
            // cleared so only the margins space the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Needs an Activity context, because the cast to Activity is how the window manager is
     * reached.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    @Override
    protected View getContentView() {
        // Tints the shared title bar light grey and sets the slide-in transition before the
        // content is inflated.
        titleView.setBackgroundColor(0xfff6f6f6);
        overridePendingTransition((R.anim.slide_in_from_right), R.anim.activity_stay);
        View view = View.inflate(this, R.layout.activity_search, null);
        llSearchNike = (LinearLayout) view.findViewById(R.id.ll_search_nike);
        llSearchNikeCet = (LinearLayout) view.findViewById(R.id.ll_search_nike_cet);
        cetSearchInput = (ClearEditText) view.findViewById(R.id.cet_search_input);
        // appName fills the user-tab hint both here and whenever page 0 is selected again.
        appName = getResources().getString(R.string.app_content);
        cetSearchInput.setHint("查找" + appName + "号/昵称");
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        tvHint.setText("查找" + appName + "号/昵称");
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTableLayout = (TabLayout) view.findViewById(R.id.main_tab);
        pagerSearch = (ViewPager) view.findViewById(R.id.pager_Search);
        llSearchNike.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        fragList = new ArrayList<>();
        SearchUserFragment userFragment = new SearchUserFragment();
        SearchLableFragment lableFragment = new SearchLableFragment();
        fragList.add(userFragment);
        fragList.add(lableFragment);
        // The adapter gets the fragments and titles as two parallel lists, user search first and
        // tag search second.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragList, type);
        pagerSearch.setAdapter(myFragmentPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles. setIndicator must run
        // after it, once the strip has its tab children.
        mTableLayout.setupWithViewPager(pagerSearch);
        //设置TabLayout均分
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
        setIndicator(this, mTableLayout, TAB_MARGIN_DIP, TAB_MARGIN_DIP);
        pagerSearch.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist. Each sets both the field's hint and the collapsed
                // bar's text, so the two always match.
                if (position == 0) {
                    cetSearchInput.setHint("查找" + appName + "号/昵称");
                    tvHint.setText("查找" + appName + "号/昵称");
                } else if (position == 1) {
                    cetSearchInput.setHint("查找标签");
                    tvHint.setText("查找标签");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });
        return view;
    }

    @Override
    protected void init() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.person_backgroud_color),0);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        findViewById(R.id.view_grey_line).setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("查找");
        tvRight.setText("扫一扫");
        tvRight.setOnClickListener(this);
        // ivBack is a field inherited from BaseActivity. Its handler hides the keyboard before
        // closing the screen.
        ivBack = (ImageView) titleView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.closeKeybord(cetSearchInput, SearchActivity.this);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(this, ScanningCodeActivity.class));
                break;
            case R.id.ll_search_nike:
                // Swaps the collapsed bar for the editable field, then clicks the field and opens
                // the keyboard on it.
                llSearchNike.setVisibility(View.GONE);
                llSearchNikeCet.setVisibility(View.VISIBLE);
                cetSearchInput.callOnClick();
                KeyboardUtil.openKeybord(cetSearchInput, this);
                break;
            case R.id.tv_cancel:
                // Cancel only swaps the visibility back; the field's text is not cleared here.
                llSearchNike.setVisibility(View.VISIBLE);
                llSearchNikeCet.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void finish() {
        // Slides out to the right, matching the slide-in set in getContentView.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }

    @Override
    protected void initNetAndData() {

    }
}
