/*
 * Shows received gifts ranked for today and for this week as two tabs. A ViewPager holds two
 * ReceivePresentFragment pages, created with arguments 1 and 2, and a TabLayout is linked to it.
 * Fragments are added in the same order as the titles in type, so each page and its tab share an
 * index.
 */
package com.talbenex.firegod.activity;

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
import com.talbenex.firegod.fragment.ReceivePresentFragment;

import java.util.ArrayList;
import java.util.List;

public class ReceivePresentActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Tab titles, today first and this week second, matching the fragment order.
   */
  private String[] type = {"今日排行", "本周排行"};
  private TabLayout mTableLayout;
  private ViewPager pager;
  private List<Fragment> fragList;
  private ImageView iv_back;
  private TextView tv_title;

  @Override
  protected View getContentView() {
    // The slide-in-from-right enter animation is set as the layout is inflated.
    overridePendingTransition(R.anim.slide_in_from_right,R.anim.activity_stay);   return LayoutInflater.from(this).inflate(R.layout.receive_present_layout,null);
  }

  @Override
  protected void initNetAndData() {

  }

  @Override
  protected void init() {
    iv_back = (ImageView) findViewById(R.id.iv_back);
    iv_back.setOnClickListener(this);
    tv_title = (TextView) findViewById(R.id.tv_title);
    tv_title.setText("收到礼物");

    mTableLayout = (TabLayout) findViewById(R.id.main_tab);
    pager = (ViewPager) findViewById(R.id.viewpage);
    fragList = new ArrayList<>();
    // Argument 1 goes with the today tab and 2 with the week tab; the argument is the only
    // difference between the two pages here.
    ReceivePresentFragment todayFragment = ReceivePresentFragment.newInstance(1);
    ReceivePresentFragment weekFragment = ReceivePresentFragment.newInstance(2);
    fragList.add(todayFragment);
    fragList.add(weekFragment);

    MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragList, type);
    pager.setAdapter(myFragmentPagerAdapter);
    mTableLayout.setupWithViewPager(pager);


  }

  @Override
  public void finish() {
    // Slide-out-to-right animation, set before the activity finishes.
    overridePendingTransition(0,R.anim.slide_out_to_right);
    super.finish();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }
}
