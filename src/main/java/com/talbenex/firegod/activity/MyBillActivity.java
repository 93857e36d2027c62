/*
 * Shows the user's bills in three fixed tabs. The recharge and follow pages are MyBillFragment
 * instances told which page they are through the index argument, and the withdraw page is a
 * TiquFragment. The page index tracked from the pager drives two things: the value passed to the
 * bottom dialog opened from the title's right image, and the bill type sent when that dialog's
 * clear callback fires. A successful clean-bill request ends in a clearData broadcast carrying
 * that type. setIndicator reaches into TabLayout by reflection to put margins around each tab
 * view.
 */
package com.talbenex.firegod.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.MyFragmentPagerAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.CommentBean;
import com.talbenex.firegod.fragment.MyBillFragment;
import com.talbenex.firegod.fragment.TiquFragment;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.DialogUtils;
import com.talbenex.firegod.widget.MyBottomDialog;
import com.talbenex.firegod.widget.NoScrollViewPager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的账单
 */
public class MyBillActivity extends BaseActivity implements View.OnClickListener,MyBottomDialog.MyDialogClickListener{

    private TabLayout billTab;
    private NoScrollViewPager viewPageBill;
    private MyBillFragment myBillFragment;
    private List<Fragment> billFragmentList;
    private String[] type ;
    /**
     * Margin in dp applied on both sides of each tab; setIndicator multiplies it by the screen
     * density, so at density 3 it becomes 33 px.
     */
    private static int TAB_MARGIN_DIP = 11;//tablayout 指示器左右的空白的
    private FragmentManager mFragmentManager;
    /**
     * Index of the page last selected in the pager; it stays 0 until onPageSelected first fires.
     */
    private int selectedTabPosition;
    /**
     * Bill type for the clean request: 1 for page 0 and 4 for page 1. Page 2 leaves whatever value
     * the field already held, which is 0 before any clear.
     */
    private int requestType;

    @Override
    protected View getContentView() {
        // The order here sets both the page order and the titles handed to the pager adapter.
        type = new String[]{"充值", "关注","提取"};
        View view = View.inflate(this, R.layout.activity_my_bill,null);
        billTab = (TabLayout) view.findViewById(R.id.bill_tab);
        viewPageBill = (NoScrollViewPager) view.findViewById(R.id.view_page_bill);

        billFragmentList = new ArrayList<Fragment>();
        for(int i=0;i<type.length;i++){
            // Only the exact title 提取 gets a TiquFragment and every other title gets a
            // MyBillFragment, so for this array pages 0 and 1 are bill lists and page 2 is the
            // withdraw page.
            if(type[i].equals("提取")){
                billFragmentList.add(new TiquFragment());
            }else{
                System.out.println("@@@@"+i);
                // The field ends up holding the last MyBillFragment created, the one for 关注.
                myBillFragment = new MyBillFragment();
                Bundle bundle = new Bundle();
                bundle.putString("index", type[i]);
                myBillFragment.setArguments(bundle);
                billFragmentList.add(myBillFragment);
            }
        }
        mFragmentManager = getSupportFragmentManager();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(mFragmentManager, billFragmentList,type);
        viewPageBill.setAdapter(adapter);

        //TabLayout绑定指定的ViewPager
        billTab.setupWithViewPager(viewPageBill);
        //TabLayout.MODE_FIXED  模式适合页面很少，并且它们有相关的标题
        //TabLayout.MODE_SCROLLABLE   模式适用于有大量页面或有未知数量页面的情况，点击修改模式时页面居中。多个tab适合用此模式
        billTab.setTabMode(TabLayout.MODE_FIXED);
        viewPageBill.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {//当任何一个页面被选择时，回调
                // Only the selected index is kept; the scroll callbacks are left empty.
                selectedTabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called after setupWithViewPager has created the tab views, so the loop in setIndicator
        // has children to adjust.
        setIndicator(this, billTab, TAB_MARGIN_DIP, TAB_MARGIN_DIP);
      return view;
    }
    /**
     * 设置指示器宽度
     * @param context
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // The tab views sit in a private LinearLayout field of TabLayout, looked up here by
            // name. The lookup succeeds only if TabLayout declares a field with exactly that name.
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
        // The dp values become pixels by multiplying by density and truncating; for example, 11 dp
        // at density 2.75 gives 30.25, stored as 30.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Weight 1 with full width makes the tabs share the strip equally. The margins then
            // narrow each tab view, and with it the indicator drawn under the tab.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 获取Density
     * @param context
     * @return
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // The context must be an Activity, since it is cast to reach the window manager; any other
        // Context fails with ClassCastException.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    protected void init() {
        TextView mTvtitle = (TextView) findViewById(R.id.tv_title);
        TextView mTvRight = (TextView) findViewById(R.id.tv_right);
        ImageView mImgRight = (ImageView) findViewById(R.id.title_image_right);
        View grayLine = findViewById(R.id.view_grey_line);
        grayLine.setVisibility(View.GONE);

        mTvRight.setVisibility(View.GONE);
        mTvtitle.setText("我的账单");
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.mipmap.wallet_person_more);
        mImgRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The third argument follows the current page: tab 0 passes 2, tab 1 passes 3 and tab 2
        // passes 4.
        MyBottomDialog myBottomDialog = new MyBottomDialog(this, this, selectedTabPosition+2);
    }

    /**
     * Of the dialog callbacks only clear does any work on this screen; the others are left empty.
     */
    @Override
    public void copy(int position, List<String> content) {

    }

    @Override
    public void filter() {

    }

    @Override
    public void report() {

    }

    @Override
    public void reply(View view, final CommentBean replyComment) {

    }

    @Override
    public void unFollow() {

    }

    @Override
    public void clear() {
        clearBillList(selectedTabPosition);
    }

    private void clearBillList(int position) {
        System.out.println(position+"seletedPosition");

        if (position == 0) {
            requestType = 1;
        } else if (position == 1) {
            requestType = 4;
        }
        Map<String,Object> params = new HashMap<>();
        // The body is a JSON object with one key, for example {"type":4} when the follow page is
        // current.
        params.put("type",requestType);
        EasyHttpUtil.request("portal/api/firegod/accountbill/cleanbill",JsonUtil.toJson(params))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog shown here is dismissed in onCompleted.
                        DialogUtils.showDialog(MyBillActivity.this);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        DialogUtils.dissmissDialog();

                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean baseBean = JsonUtil.parseJson(s,BaseBean.class);
                        // Nothing is broadcast when the server reports failure; network errors go
                        // to onError instead.
                        boolean requestOk = NetResultUtil.isRequestOk(baseBean);
                        if (requestOk) {
                            Intent intent = new Intent("clearData");
                            // requestType is read when the response arrives, so a clear started on
                            // another page before then changes the type sent here.
                            intent.putExtra("clearType",requestType);
                            sendBroadcast(intent);
                        }
                    }
                });
    }
}
