/*
 * Shows the gifts one person received as a four-column grid; all items come from
 * PersionReceiveRecycleAdapter, and the page reads no intent data and loads nothing itself.
 */
package com.talbenex.firegod.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.PersionReceiveRecycleAdapter;
import com.talbenex.firegod.base.BaseActivity;

/**
 * 收到礼物排行中点开的个人礼物页(ReceivePresentFragment 点击条目进入,不带参数),
 * 礼物格子由 PersionReceiveRecycleAdapter 给出,每行4个
 */
public class PersionReveiceActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return View.inflate(this, R.layout.activity_persion_receive, null);
    }

    @Override
    protected void init() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("收到的礼物");
        RecyclerView recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter receives only the context, so it supplies the gift items by itself.
        recycle.setAdapter(new PersionReceiveRecycleAdapter(this));
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    public void finish() {
        // Slide-out to the right, paired with the slide-in set in getContentView.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }
}
