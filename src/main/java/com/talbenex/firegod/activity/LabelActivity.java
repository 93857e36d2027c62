/*
 * Shows one label's videos in a two-column staggered grid, with the label's name as the title.
 * getContentView inflates the layout and sets up the grid and adapter, init hides the right-hand
 * title items, and initNetAndData requests LABLE_DETAIL for the label id taken from the int extra
 * "TITLE". On a successful response the name fills the title and the label's video list goes to
 * the adapter. Tapping a video of type 1 hands it to JumpUtils, and the topic text opens
 * TopicActivity.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.HomeRecyclerAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.LableDetailBean;
import com.talbenex.firegod.bean.VideoSimpleBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.PersmissUtils;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.ExStaggeredGridLayoutManager;
import com.talbenex.firegod.widget.SpacesItemDecoration;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签页面
 */
public class LabelActivity extends BaseActivity implements View.OnClickListener, HomeRecyclerAdapter.OnitemClickLister {


    private TextView tvTitle;
    private TextView tvTopic;
    private Context mContext;
    private ImageView ivLabelFirst;
    private HomeRecyclerAdapter mHomeRecyclerAdapter;
    private RecyclerView recyclerView;

    @Override
    protected View getContentView() {
        // The slide-in transition is set while the content view is being built, pairing with the
        // slide-out in finish.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        View view = View.inflate(this, R.layout.activity_label, null);
        // mContext is set here, before any grid click can reach onItemClickListener, which uses
        // it.
        mContext = this;
        ivLabelFirst = (ImageView) view.findViewById(R.id.iv_label_first);
        tvTopic = (TextView) view.findViewById(R.id.tv_topic);
        tvTopic.setOnClickListener(this);

        // Giving the top image focus keeps the grid from taking initial focus when the screen
        // opens.
        ivLabelFirst.setFocusableInTouchMode(true);
        ivLabelFirst.requestFocus();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new ExStaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        // This activity serves both as the adapter's context and as its item-click listener.
        mHomeRecyclerAdapter = new HomeRecyclerAdapter(this,this, 2);
        recyclerView.setAdapter(mHomeRecyclerAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new SpacesItemDecoration(3));
        return view;

    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        intent.getStringExtra("TITLE");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        ImageView ivRightTitle = (ImageView) findViewById(R.id.title_image_right);
        tvRight.setVisibility(View.GONE);
        ivRightTitle.setVisibility(View.GONE);
        ivRightTitle.setImageResource(R.mipmap.zz_ze_zydotshot);
        findViewById(R.id.view_grey_line).setVisibility(View.GONE);
        ivRightTitle.setOnClickListener(this);

    }

    @Override
    protected void initNetAndData() {
        // getExtras must be non-null here; a missing "TITLE" key gives id 0, since Bundle.getInt
        // defaults to 0.
        int id = getIntent().getExtras().getInt("TITLE");

        Map<String, Object> labelPageMap = new HashMap<>();
        labelPageMap.put("pageNum", 1);
        labelPageMap.put("totalPage", 1);
        labelPageMap.put("lastPage", false);
        labelPageMap.put("id", id);

        String lableJson = JsonUtil.toJson(labelPageMap);
        LogUtil.d("zzg", lableJson + "请求json");

        EasyHttpUtil.request(UrlConstants.LABLE_DETAIL, lableJson).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String jsonData) {

                LogUtil.d("zzg", "lableDetail" + jsonData.toString());

                BaseBean baseBean = JsonUtil.parseJson(jsonData, BaseBean.class);

                // The title and grid change only when the envelope reports success; on failure
                // nothing happens, and a network error only shows a toast.
                if (NetResultUtil.isRequestOk(baseBean)) {

                    baseBean.getPage().getTotalPage();

                    LableDetailBean lableDetail = JsonUtil.parseJson(baseBean.getData(), LableDetailBean.class);

                    tvTitle.setText(lableDetail.getName());

                    // The list is written back to JSON and parsed again to turn its generic
                    // elements into typed VideoSimpleBean objects.
                    List<VideoSimpleBean> videoSimpleList = JsonUtil.parseArray(JsonUtil.toJson(lableDetail.getWList()), VideoSimpleBean.class);

                    mHomeRecyclerAdapter.setData(videoSimpleList);
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_image_right:
                PersmissUtils.hasPermission(this, 0);
                break;
            case R.id.tv_topic:
                startActivity(new Intent(this, TopicActivity.class));
                break;
        }
    }

    @Override
    public void finish() {
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }

    /**
     * Items with a type other than 1 are ignored.
     */
    @Override
    public void onItemClickListener(int type, int position, ImageView imageView,VideoSimpleBean videoSimpleBean) {
        // 跳转视频
        if (type == 1){
            JumpUtils.jumpToVideoActivity(mContext,videoSimpleBean);
        }

    }
}
