/*
 * Hosts the withdrawal screen as a tabbed pager with a single WeChat tab. The WalletBean from the
 * launching intent is handed to the one DrawMoneyFragment. The tab titles come from the type array
 * through MyFragmentPagerAdapter, and TabLayout takes its tabs from that pager. The right title
 * icon only shows a "not yet available" toast.
 */
package com.talbenex.firegod.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.MyFragmentPagerAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.WalletBean;
import com.talbenex.firegod.fragment.DrawMoneyFragment;

import java.util.ArrayList;
import java.util.List;

public class DrawMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab titles, passed along with fragList to the pager adapter; it currently holds one entry,
     * matching the one fragment.
     */
    private String[] type ={"微信"};
    private WalletBean walletBean;
    private TabLayout mTableLayout;
    private ViewPager pager;
    private List<Fragment> fragList;
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView title_image_right;


    @Override
    protected View getContentView() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.activity_draw_money, null);
    }
    @Override
    protected void init() {
        // Can be null if the caller put no WalletBean extra; it is passed to the fragment as it
        // is.
        walletBean = (WalletBean) getIntent().getSerializableExtra("WalletBean");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        title_image_right = (ImageView) findViewById(R.id.title_image_right);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText("提取毛爷爷");

        title_image_right.setOnClickListener(this);
        title_image_right.setVisibility(View.VISIBLE);
        title_image_right.setImageDrawable(getResources().getDrawable(R.mipmap.wallet_right_icon));

        mTableLayout = (TabLayout) findViewById(R.id.main_tab);
        pager = (ViewPager) findViewById(R.id.viewpage);

        fragList = new ArrayList<Fragment>();
        DrawMoneyFragment judge = DrawMoneyFragment.newInstance(1);
        // The wallet is set on the fragment instance before the instance is handed to the pager
        // adapter.
        judge.setWalletBean(walletBean);
        fragList.add(judge);
        MyFragmentPagerAdapter myAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragList, type);
        pager.setAdapter(myAdapter);
        //将TabLayout和ViewPager关联起来。
        mTableLayout.setupWithViewPager(pager);
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_image_right :
                Toast.makeText(this,"暂未开放",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void finish() {
        // Every close through finish slides the screen out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }
}
