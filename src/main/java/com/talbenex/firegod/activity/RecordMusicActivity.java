/*
 * Lets the user pick a background music track from nine category tabs, each backed by a
 * SelectMusicFragment built in order of TITLES. All fragments share one MediaPlayer, created in
 * init and released in onDestroy. The current choice is stored through setTcbResult, which also
 * posts a REFRESH_MUSIC event carrying the type. The confirm icon returns that choice to the
 * caller with result code 10003.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.TCBGMInfo;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.fragment.SelectMusicFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：添加背景音乐
 */
public class RecordMusicActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    private ImageView title_image_right;
    private final String[] TITLES = {"本地", "推荐", "流行", "纯音乐", "DJ", "动感", "浪漫", "伤感", "嘻哈"};
    private TCBGMInfo tcbgmResult;
    private List<SelectMusicFragment> musicFragments = new ArrayList<>();
    private TabLayout tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private MediaPlayer mediaPlayer;
    public static final String TCBGMRESULT = "tcbgmResult";
    private int type;

    /**
     * Saves the chosen track and its tab type, then posts REFRESH_MUSIC with that type for any
     * EventBus subscriber.
     */
    public void setTcbResult(TCBGMInfo bgmInfo, int type) {
        tcbgmResult = bgmInfo;
        this.type = type;
        EventBus.getDefault().post(new EventMessage(EventConstant.REFRESH_MUSIC, type));

    }

    public TCBGMInfo getTCBResult() {
        return tcbgmResult;
    }

    public int getLastType() {
        return type;
    }

    @Override
    protected View getContentView() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.record_selectmusic_activity, null);
    }


    /**
     * Uses pager, tabs and mediaPlayer, which are set in init, so init must run first or the
     * fragments get a null player.
     */
    @Override
    protected void initNetAndData() {
        for (int i = 0; i < TITLES.length; i++) {
            // Tab index i is passed to each fragment, so fragment i matches TITLES[i].
            SelectMusicFragment tabFragment = SelectMusicFragment.newInstance(i, mediaPlayer);
            musicFragments.add(tabFragment);
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Converts 20 dp to pixels for the current screen, e.g. 40 px at a density of 2.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setupWithViewPager(pager);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * Serves the fragments built in initNetAndData by index, with the count and titles taken from
     * TITLES so tabs and pages line up.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return musicFragments.get(position);
        }
    }

    @Override
    protected void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        title_image_right = (ImageView) findViewById(R.id.title_image_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back.setImageDrawable(getResources().getDrawable(R.mipmap.return_x_close));
        iv_back.setOnClickListener(this);
        tv_title.setText("选择音乐");
        title_image_right.setImageDrawable(getResources().getDrawable(R.mipmap.edite_ok));
        title_image_right.setVisibility(View.VISIBLE);
        title_image_right.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tabs = (TabLayout) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // One player is created here and passed to every tab's fragment.
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.title_image_right:
                Intent intent = new Intent();
                // The extra is added only when a track was chosen, so the caller may get an intent
                // without TCBGMRESULT.
                if (tcbgmResult != null) {
                    intent.putExtra(TCBGMRESULT, tcbgmResult);
                }

                setResult(10003, intent);
                finish();
                break;

        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shared player once the screen and its fragments are gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

    }
}
