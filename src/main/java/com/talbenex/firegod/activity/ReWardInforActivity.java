/*
 * Shows reward records in two tabs, received and sent. A ViewPager is given two ReWardInfoFragment
 * pages, and a TabLayout is linked to it. The fragments are created with arguments 1 and 2 and
 * added in the same order as the titles in type, so each page and its tab title share an index.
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
import com.talbenex.firegod.fragment.ReWardInfoFragment;

import java.util.ArrayList;
import java.util.List;

public class ReWardInforActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Tab titles; their order must match the order in which fragments are added to fragList.
   */
  private String[] type = {"收到的赞赏", "发出的赞赏"};
  private TabLayout mTableLayout;
  private ViewPager pager;
  private List<Fragment> fragList;
  private ImageView iv_back;
  private TextView tv_title;
  private TextView tv_right;
  @Override
  protected View getContentView() {
    View view = LayoutInflater.from(this).inflate(R.layout.activity_reward_info, null);
    overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
    return view;
  }

  @Override
  protected void initNetAndData() {

  }

  @Override
  protected void init() {
    iv_back = (ImageView) findViewById(R.id.iv_back);
    tv_title = (TextView) findViewById(R.id.tv_title);
    tv_right = (TextView) findViewById(R.id.tv_right);
    tv_title.setText("赞赏记录");
    iv_back.setOnClickListener(this);
    tv_right.setOnClickListener(this);
    mTableLayout = (TabLayout) findViewById(R.id.main_tab);
    pager = (ViewPager) findViewById(R.id.viewpage);
    fragList = new ArrayList<>();
    // The argument, 1 or 2, is the only thing that tells the two pages apart here.
    ReWardInfoFragment fragment1 = ReWardInfoFragment.newInstance(1);
    ReWardInfoFragment fragment2 = ReWardInfoFragment.newInstance(2);
    fragList.add(fragment1);
    fragList.add(fragment2);

    MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragList, type);
    pager.setAdapter(myFragmentPagerAdapter);
    // The tabs take their titles from the pager adapter, which was given the type array.
    mTableLayout.setupWithViewPager(pager);
  }

  @Override
  public void finish() {
    // Here super.finish runs before the slide-out animation is set.
    super.finish();
    overridePendingTransition(0, R.anim.slide_out_to_right);
  }

  @Override
  public void onClick(View view) {
    // Only the back arrow is handled.
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }
}
