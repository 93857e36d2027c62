/*
 * Shows a paged list of refund records fetched from a server endpoint, with pull-to-refresh and
 * load-more. Every load goes through refundRedpocketRecord. Its success handler stores the
 * server's total page count and records the page just loaded. It then either replaces the shared
 * recordList (page 1) or appends to it, and rebinds the RecyclerView. A refresh asks for page 1,
 * while load-more asks for currentPage + 1 only while pages remain, so the page counters and
 * recordList always reflect the last successful response.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.RufundPacketRecycleAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.RefundRedpacketBean;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.DialogUtils;
import com.talbenex.firegod.widget.pulltorefreshlayout.BaseRefreshListener;
import com.talbenex.firegod.widget.pulltorefreshlayout.PullToRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RefundInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private Context mContext;
    private RecyclerView recycleview;
    private LinearLayout llNotContent;
    private RufundPacketRecycleAdapter rufundPacketRecycleAdapter;
    private PullToRefreshLayout ptrRefresh;
    /**
     * Total page count from the last successful response; it stays 0 until one arrives, so a
     * load-more before then only stops its indicator.
     */
    private int totalPage;
    /**
     * Last page loaded successfully; it changes only in onSuccess, so a failed load-more asks for
     * the same next page again.
     */
    private int currentPage = 1;
    /**
     * Accumulates records across pages; it is cleared only when page 1 loads successfully.
     */
    private List<RefundRedpacketBean> recordList = new ArrayList<>();

    @Override
    protected View getContentView() {
        // Sets the slide-in-from-right entry animation while the content view is built.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.activity_refundinfor_layout, null);
    }

    @Override
    protected void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("退款记录");
        mContext = this;
        iv_back.setOnClickListener(this);
        llNotContent=(LinearLayout)findViewById(R.id.ll_not_content);
        recycleview=(RecyclerView)findViewById(R.id.recycleview);
        ptrRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        recycleview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        /**
         * 请求退款记录
         */
        refundRedpocketRecord(1);

        // A refresh restarts from page 1, so on success the appended pages are discarded and only
        // the first page remains.
        ptrRefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

                refundRedpocketRecord(1);
            }

            @Override
            public void loadMore() {
                // Example: with totalPage 3 and currentPage 2, page 3 is requested; at currentPage
                // 3 nothing is fetched and only the load-more indicator is stopped, since no
                // request callback would stop it.
                if (currentPage<totalPage){
                    refundRedpocketRecord(currentPage + 1);
                }else {
                    ptrRefresh.finishLoadMore();
                }
            }
        });

    }
    @Override
    public void finish() {
        // Sets the slide-out-to-right exit animation, matching the entry animation chosen in
        // getContentView.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }
    @Override
    protected void initNetAndData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 请求退款记录
     */
    private void refundRedpocketRecord(final int pageNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        // Besides the requested page number, the body carries a fixed totalPage of 1 and lastPage
        // of false; the real page count is read from the response.
        map.put("totalPage", 1);
        map.put("lastPage", false);
        String json = JsonUtil.toJson(map);

        EasyHttpUtil.request("portal/api/firegod/fireredpacket/refundRedPacketList", json)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        DialogUtils.showDialog(mContext);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        DialogUtils.dissmissDialog();
                        // Both indicators are stopped here because the same callback serves
                        // refresh and load-more requests.
                        ptrRefresh.finishLoadMore();
                        ptrRefresh.finishRefresh();
                    }

                    @Override
                    public void onSuccess(String response) {

                        BaseBean baseBean = JsonUtil.parseJson(response,
                                BaseBean.class);
                        totalPage = Integer.parseInt(baseBean.getPage().getTotalPage());
                        // currentPage advances only after the response is parsed, keeping
                        // loadMore's comparison in step with the data shown.
                        currentPage = pageNum;
                        String json = baseBean.getData();
                        // When the response carries no data, the list and the visibility of both
                        // views keep their previous state.
                        if (json!=null){
                            List<RefundRedpacketBean>refundRedpacketBeanList = JsonUtil.parseArray(json,RefundRedpacketBean.class);
                            if (pageNum == 1) {
                                recordList.clear();
                            }
                            recordList.addAll(refundRedpacketBeanList);
                            if (!recordList.isEmpty()){
                                recycleview.setVisibility(View.VISIBLE);
                                // A new adapter is built over the whole accumulated list on each
                                // response, so appended pages show together with earlier ones.
                                rufundPacketRecycleAdapter = new RufundPacketRecycleAdapter(mContext,recordList);
                                recycleview.setAdapter(rufundPacketRecycleAdapter);
                                llNotContent.setVisibility(View.GONE);
                            }else {
                                llNotContent.setVisibility(View.VISIBLE);
                                recycleview.setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }
}
