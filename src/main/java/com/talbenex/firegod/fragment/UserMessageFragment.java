/*
 * Lists the user's messages in a pull-to-refresh RecyclerView. The view and adapter are built in
 * onCreateView; then onViewCreated requests the messages once and either fills the adapter or
 * shows the empty view when none come back. The pull-down and load-more gestures only end their
 * animations after two seconds and request nothing new.
 */
package com.talbenex.firegod.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.UserMessageAdapter;
import com.talbenex.firegod.bean.MessageBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.widget.pulltorefreshlayout.BaseRefreshListener;
import com.talbenex.firegod.widget.pulltorefreshlayout.PullToRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class UserMessageFragment extends com.talbenex.firegod.base.BaseFragment {
    private RecyclerView rv_message;
    private UserMessageAdapter adapter;
    private List<MessageBean> messageList;
    private PullToRefreshLayout ptr_refresh_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is not attached to the container here.
        View view = View.inflate(getActivity(), R.layout.activity_user_message, null);
        rv_message = view.findViewById(R.id.rv_user_message);
        ptr_refresh_message = view.findViewById(R.id.ptr_user_message);
        // Both callbacks post to a Handler created on the main thread during onCreateView, so
        // finishRefresh and finishLoadMore run on that thread.
        ptr_refresh_message.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptr_refresh_message.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptr_refresh_message.finishLoadMore();
                    }
                }, 2000);
            }
        });
        // initData must run here so the adapter exists before the callback from requestNetWork
        // calls setDatas.
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestNetWork();

    }

    private void requestNetWork() {
        // Posts an empty body to PERSON_MESSAGE; errors are only printed.
        EasyHttpUtil.request(UrlConstants.PERSON_MESSAGE, "").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    // The parsed list is kept in messageList, and a non-empty list replaces the
                    // adapter's data.
                    messageList = JsonUtil.parseArray(baseBean.getData(), MessageBean.class);
                    if (messageList.size()!= 0){
                        adapter.setDatas(messageList);
                    } else {
                        // 显示空数据视图
                        ptr_refresh_message.showView(2);
                    }

                }
            }
        });
    }

    private void initData() {
        rv_message.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_message.addItemDecoration(new MyItemDecoration());
        adapter = new UserMessageAdapter(getActivity());
        rv_message.setAdapter(adapter);
    }

    /**
     * Offsets each row 10 pixels on the left and 1 pixel below, leaving a one-pixel gap between
     * rows.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(10, 0, 0, 1);
        }
    }
}
