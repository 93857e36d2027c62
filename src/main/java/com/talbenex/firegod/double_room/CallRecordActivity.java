/*
 * Shows the server's call records as a paged list with pull-to-refresh and pull-up loading. init
 * sets up the views and asks for page 1. The refresh listener then drives initData, with
 * currentPage tracking the page and totalPage, taken from each response, bounding it. Each
 * response fills the shared records list and hands it to a new adapter. onCompleted ends the
 * loading indicators.
 */
package com.talbenex.firegod.double_room;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.CallRecordAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.CallRecordBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.widget.SpaceItemDecoration;
import com.talbenex.firegod.widget.pulltorefreshlayout.BaseRefreshListener;
import com.talbenex.firegod.widget.pulltorefreshlayout.PullToRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallRecordActivity extends BaseActivity {


    private ImageView back;
    private PullToRefreshLayout ptrRefresh;
    private ImageView img_more;
    private RecyclerView rl_call_record;
    CallRecordAdapter adapter;
    /**
     * The last page requested; it starts at 1 to match the first call from init, and loadMore
     * increments it before each request.
     */
    int currentPage = 1;
    /**
     * Starts at 1, so loadMore sends nothing until a response reports more pages.
     */
    int totalPage = 1;
    /**
     * Holds the rows of every page loaded so far; the same list goes to each new adapter.
     */
    private final List<CallRecordBean> records = new ArrayList<CallRecordBean>();


    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_call_record, null);
    }

    @Override
    protected boolean getTitleEnable() {
        // The layout supplies its own title text and back button, which initViews sets up.
        return false;
    }

    @Override
    protected void init() {
        initViews();
        initData(1);
    }

    @Override
    protected void initNetAndData() {

    }

    private void initViews() {
        rl_call_record = (RecyclerView) findViewById(R.id.rl_call_record);
        rl_call_record.setLayoutManager(new LinearLayoutManager(this));
        TextView title = (TextView) findViewById(R.id.title);
        ptrRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        back = (ImageView) findViewById(R.id.img_back);
        img_more = (ImageView) findViewById(R.id.img_more);
        // Hidden on this screen, and it gets no click listener.
        img_more.setVisibility(View.GONE);
        // Two decorations stack: a spacing of 20 from SpaceItemDecoration, plus a vertical divider
        // between rows.
        rl_call_record.addItemDecoration(new SpaceItemDecoration(20));
        rl_call_record.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("通话记录");
        ptrRefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A refresh resets paging and asks for page 1 again.
                currentPage = 1;
                initData(1);
            }

            @Override
            public void loadMore() {
                // Paging stops at the server's last page: once currentPage reaches totalPage, a
                // pull-up only ends the loading indicator and sends no request.
                if (currentPage < totalPage) {
                    currentPage++;
                    initData(currentPage);
                } else {
                    // No request is sent here, so onCompleted will not end the indicator; without
                    // this call it would keep spinning.
                    ptrRefresh.finishLoadMore();
                }
            }
        });


    }

    /**
     * pageNum is final so that the callback can tell whether to replace the rows or append to
     * them.
     */
    private void initData(final int pageNum) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("pageNum", pageNum);
        // Every request sends these two as fixed values; the page count used for paging is read
        // from the response instead.
        params.put("totalPage", 1);
        params.put("lastPage", false);


        EasyHttpUtil.request(UrlConstants.CALL_RECORD, JsonUtil.toJson(params)).execute(
                new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures are only printed; records and totalPage keep their previous
                        // values.
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends both indicators, because one callback serves both refresh and
                        // load-more and does not track which one started it.
                        ptrRefresh.finishLoadMore();
                        ptrRefresh.finishRefresh();


                    }

                    @Override
                    public void onSuccess(String response) {
                        System.out.println("通话记录"+response);
                        BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
                        List<CallRecordBean> list = JsonUtil.parseArray(baseBean.getData(), CallRecordBean.class);
                        // Example: "3" lets loadMore move currentPage from 1 to 2 to 3 and then
                        // stop. parseInt throws NumberFormatException on a non-numeric value.
                        totalPage = Integer.parseInt(baseBean.getPage().getTotalPage());


                        // Page 1 replaces the rows shown; later pages are appended to them.
                        if (pageNum == 1) {
                            records.clear();
                        }
                        // If parsing gives null, records stay as they were, or stay empty after
                        // clearing for page 1.
                        if (list != null) {
                            records.addAll(list);
                        }
                        // A new adapter is built over the same list on every response, so the
                        // whole list is redrawn.
                        adapter = new CallRecordAdapter(CallRecordActivity.this, records);
                        rl_call_record.setAdapter(adapter);


                    }
                }
        );


    }
}
