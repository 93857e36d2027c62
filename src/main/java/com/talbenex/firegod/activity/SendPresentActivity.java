/*
 * Shows the sent-gifts screen: a title bar with a back button and a right-hand icon over a
 * vertical RecyclerView filled by SendPresentRecycleAdapter. It slides in from the right when
 * opened and slides out to the right when closed.
 */
package com.talbenex.firegod.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.SendPresentRecycleAdapter;
import com.talbenex.firegod.base.BaseActivity;

/**
 * 送出礼物
 * */
public class SendPresentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private ImageView title_image_right;
    private RecyclerView recycle;
    SendPresentRecycleAdapter adapter ;

    @Override
    protected View getContentView() {
        // Called while the content view is built, so the slide-in animation applies to this
        // screen's entrance.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        View view = LayoutInflater.from(this).inflate(R.layout.send_present_layout, null);
        return view;
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    protected void init() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        title_image_right = (ImageView) findViewById(R.id.title_image_right);
        // The right icon is only made visible here; this class gives it no click listener.
        title_image_right.setImageDrawable(getResources().getDrawable(R.mipmap.wallet_person_more));
        title_image_right.setVisibility(View.VISIBLE);
        tv_title.setText("送出礼物");
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new SendPresentRecycleAdapter(this);
        recycle.setAdapter(adapter);
    }

    @Override
    public void finish() {
        // Sets the slide-out exit animation before super.finish; the back icon and any other
        // finish call both use it.
        overridePendingTransition(0,R.anim.slide_out_to_right);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
