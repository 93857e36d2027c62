/*
 * Shows red packet records in two tabs, received and sent, with a title-bar button that opens the
 * refund records screen. init builds both fragments, in the same order as the type labels, and
 * binds them to the ViewPager and TabLayout.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.MyFragmentPagerAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.fragment.RedPacketInfoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：红包记录
 */
public class RedPacketInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;  //返回按钮
    private TextView tv_title, tv_right;
    private TabLayout mTableLayout;
    private ViewPager pager;
    private List<Fragment> fragList;  //用来动态添加fragment
    /**
     * Tab labels in page order: index 0 is received and index 1 is sent, matching the fragments
     * added in init.
     */
    private String[] type = {"收到的红包", "发出的红包"};


    @Override
    protected View getContentView() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.activity_red_packet_info, null);
    }

    @Override
    protected void init() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("退款记录");
        tv_title.setText("红包记录");
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        mTableLayout = (TabLayout) findViewById(R.id.main_tab);
        pager = (ViewPager) findViewById(R.id.viewpage);
        fragList = new ArrayList<>();

        // Fragment argument 1 goes with the received tab and 2 with the sent tab; the order in
        // fragList must match type.
        RedPacketInfoFragment fragment1 = RedPacketInfoFragment.newInstance(1);
        RedPacketInfoFragment fragment2 = RedPacketInfoFragment.newInstance(2);
        fragList.add(fragment1);
        fragList.add(fragment2);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragList, type);
        pager.setAdapter(adapter);
        // Creates the tabs from the pager adapter's page titles, taken from the type array.
        mTableLayout.setupWithViewPager(pager);

    }

    @Override
    protected void initNetAndData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                finish();

                break;
            case R.id.tv_right:
                // Opens the refund records as a new screen on top of this one, so returning comes
                // back to these tabs.
                startActivity(new Intent(RedPacketInfoActivity.this, RefundInfoActivity.class));
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

}
