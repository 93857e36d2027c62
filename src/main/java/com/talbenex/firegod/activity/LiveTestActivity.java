/*
 * Shows the cover and host of a live work parsed from the "LiveTest" extra and lets the owner
 * start broadcasting with that cover. If the extra holds no work, init closes the page. Otherwise
 * it sets isMine by comparing the work's uid with the stored userID, and isMine decides both the
 * button label and what onClick does. When the anchor page returns, with any result, this page is
 * replaced by LiveFinishActivity.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.DetailBean;
import com.talbenex.firegod.live.LiveAnchorActivity;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;

/**
 * 直播作品(fileType 11)的入口页:VideoActivity 把作品详情 json 放在 "LiveTest" 里传来。
 * 自己的直播可以用这张封面开播(LiveAnchorActivity 读 "filePath"),关播回来后显示直播结束页
 */
public class LiveTestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that lets onActivityResult recognize the return from the anchor page.
     */
    private static final int LIVE_ANCHOR = 1;
    private DetailBean.WorkBean work;
    private boolean isMine;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_live_test, null);
    }

    @Override
    protected void init() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("直播");
        DetailBean bean = JsonUtil.parseJson(getIntent().getStringExtra("LiveTest"), DetailBean.class);
        work = bean == null ? null : bean.getWork();
        if (work == null) {
            ToastUtils.showDataError();
            finish();
            return;
        }
        String myId = SpUtil.getString(this, "userID", "");
        // The uid is turned into a string because the stored userID is a string.
        isMine = String.valueOf(work.getUid()).equals(myId);

        ImageView iv_live_cover = (ImageView) findViewById(R.id.iv_live_cover);
        // Glide is skipped when there is no image URL, so the layout's own cover stays.
        if (!TextUtils.isEmpty(work.getImg())) {
            Glide.with(this).load(work.getImg()).centerCrop().into(iv_live_cover);
        }
        TextView tv_live_host = (TextView) findViewById(R.id.tv_live_host);
        tv_live_host.setText((isMine ? "我" : work.getNickName()) + "的直播");
        Button bt_live_enter = (Button) findViewById(R.id.bt_live_enter);
        bt_live_enter.setText(isMine ? "开始直播" : "进入直播间");
        bt_live_enter.setOnClickListener(this);
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_live_enter) {
            if (isMine) {
                Intent intent = new Intent(this, LiveAnchorActivity.class);
                intent.putExtra("filePath", work.getImg());
                // Started for a result; onActivityResult uses only the request code and reads no
                // data from the returned intent.
                startActivityForResult(intent, LIVE_ANCHOR);
            } else {
                // 观众端播放尚无页面
                ToastUtils.showShort("暂未开放");
            }
        }
    }

    /**
     * 主播页关闭即关播(它在 onDestroy 里通知服务器),随后显示直播结束页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so leaving the anchor page in any way leads to the finish
        // page.
        if (requestCode == LIVE_ANCHOR) {
            startActivity(new Intent(this, LiveFinishActivity.class));
            finish();
        }
    }
}
