/*
 * Shows one of two paged red-packet histories in a RecyclerView with pull-to-refresh and
 * load-more: received packets when the type argument is 1, sent packets when it is 2. The type
 * travels in the fragment arguments from newInstance to onCreate. onCreateView builds the adapter
 * and requests page 1, while onViewCreated binds the views and the gesture listener that the
 * request callbacks write into. Each list keeps its own current page, total page count and
 * accumulated records, so refresh resets to page 1 and load-more asks for the next page only while
 * pages remain. On success the records go to the shared adapter, or an empty-state layout replaces
 * the list.
 */
package com.talbenex.firegod.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.RedPacketRecycleAdapter;
import com.talbenex.firegod.bean.ReceiveRedPockBean;
import com.talbenex.firegod.bean.SendRedpocketBean;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.pulltorefreshlayout.BaseRefreshListener;
import com.talbenex.firegod.widget.pulltorefreshlayout.PullToRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPacketInfoFragment extends Fragment {

    /**
     * Chooses the record list: 1 loads received packets, 2 loads sent ones, and any other value
     * starts no request and ignores both gestures.
     */
    private int type;
    private RecyclerView red_recycle;
    private PullToRefreshLayout ptrRefresh;
    private RedPacketRecycleAdapter adapter;
    /**
     * Last page requested for received records; it is set to 1 on first load and on refresh, and
     * raised by load-more.
     */
    private int receiveCurrentPage;
    /**
     * Page count from the latest received-records response. It stays 0 until one succeeds, so with
     * the current page at 1, a load-more before then finds 1 < 0 false and only stops the
     * indicator.
     */
    private int receiveTotalPage;
    private int sendCurrentPage;
    private int sendTotalPage;
    private LinearLayout llNotContent;
    /**
     * Records from every page loaded so far, in page order; these lists are what the adapter is
     * given.
     */
    private List<ReceiveRedPockBean> receiveList = new ArrayList<>();
    private List<SendRedpocketBean> sendList = new ArrayList<>();

    /**
     * Keeping type in the arguments bundle lets Android restore it when it recreates the fragment,
     * because onCreate reads it back from there.
     */
    public static RedPacketInfoFragment newInstance(int type) {
        RedPacketInfoFragment fragment = new RedPacketInfoFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_redpacket_fragment, null);
        // The adapter is built here with the type so the callbacks can fill it, but it is only
        // attached to the RecyclerView once a response brings at least one record.
        adapter = new RedPacketRecycleAdapter(getActivity(),type);
        // The first request starts before onViewCreated has looked up the views that its callback
        // updates.
        if (type == 1){
            receiveCurrentPage = 1;
            receiveRedpocketRecord(receiveCurrentPage);
        }else if (type == 2){
            sendCurrentPage = 1;
            sendRedpocketRecord(sendCurrentPage);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llNotContent = (LinearLayout) view.findViewById(R.id.ll_not_content);
        red_recycle = (RecyclerView) view.findViewById(R.id.red_recycle);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        red_recycle.setLayoutManager(linearLayoutManager);

        ptrRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        ptrRefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

                    // Refresh resets the page counter before asking for page 1, so the success
                    // handler clears the old records instead of appending to them.
                    if (type == 1){
                        receiveCurrentPage = 1;
                        receiveRedpocketRecord(1);
                    }else if (type == 2){
                        sendCurrentPage = 1;
                        sendRedpocketRecord(1);
                    }
            }

            @Override
            public void loadMore() {

                    if (type == 1){
                        // Example: at page 2 of 3 the counter becomes 3 and page 3 is requested;
                        // at page 3 of 3 nothing is requested and only the load-more indicator is
                        // stopped.
                        if (receiveCurrentPage < receiveTotalPage){
                            receiveCurrentPage++;
                            receiveRedpocketRecord(receiveCurrentPage);
                        }else {
                            ptrRefresh.finishLoadMore();
                        }
                    }else if (type==2){
                        if (sendCurrentPage < sendTotalPage){
                            sendCurrentPage++;
                            sendRedpocketRecord(sendCurrentPage);
                        }else {
                            ptrRefresh.finishLoadMore();
                        }
                    }

            }
        });
    }

    //请求发出红包
    private void sendRedpocketRecord(final int sendCurrentPage) {
        // Builds the JSON body from pageNum plus a fixed totalPage of 1 and lastPage of false,
        // then posts it to the sent-list endpoint.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("pageNum", sendCurrentPage);
        parameter.put("totalPage", 1);
        parameter.put("lastPage", false);
        String requestJson = JsonUtil.toJson(parameter);
        PostRequest request = EasyHttpUtil.request("portal/api/firegod/fireredpacket/sendRedPacketList", requestJson);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Both indicators are stopped because the same request serves the first load, a
                // refresh and a load-more.
                ptrRefresh.finishLoadMore();
                ptrRefresh.finishRefresh();
            }

            @Override
            public void onSuccess(String response) {
                System.out.println("发出红包json"+response);
                BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
                // The server sends the page count as a string; parsing it sets the limit that
                // loadMore checks.
                String totalPage = baseBean.getPage().getTotalPage();
                sendTotalPage = Integer.parseInt(totalPage);
                String data = baseBean.getData();
                List<SendRedpocketBean> sendRedpocketBeans = JsonUtil.parseArray(data, SendRedpocketBean.class);
                // Page 1 replaces the records and later pages are added after them.
                if (sendCurrentPage == 1){
                    sendList.clear();
                }
                sendList.addAll(sendRedpocketBeans);
                // An empty result on page 1 switches to the empty-state layout, while an empty
                // later page leaves the earlier records shown because the list is still non-empty.
                if (!sendList.isEmpty()){
                    red_recycle.setVisibility(View.VISIBLE);
                    // The adapter is set again on each success with all records loaded so far.
                    red_recycle.setAdapter(adapter);
                    adapter.setSendData(sendList);
                    llNotContent.setVisibility(View.GONE);
                }else {
                    llNotContent.setVisibility(View.VISIBLE);
                    red_recycle.setVisibility(View.GONE);
                }



            }
        });

    }

    //请求收到的红包
    private void receiveRedpocketRecord(final int redPacketCurrentPage) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("pageNum", redPacketCurrentPage);
        parameter.put("totalPage", 1);
        parameter.put("lastPage", false);
        String requestJson = JsonUtil.toJson(parameter);
        PostRequest request = EasyHttpUtil.request("portal/api/firegod/fireredpacket/receiveRedPacketList", requestJson);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                ptrRefresh.finishLoadMore();
                ptrRefresh.finishRefresh();
            }

            @Override
            public void onSuccess(String response) {
                System.out.println("收到红包json"+response);
                BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
                String totalPage = baseBean.getPage().getTotalPage();
                receiveTotalPage = Integer.parseInt(totalPage);
                String data = baseBean.getData();
                // When data is null neither the list nor the views change, though the total page
                // count has already been updated above.
                if (data != null) {
                    List<ReceiveRedPockBean> receiveRedPockBeen = JsonUtil.parseArray(data, ReceiveRedPockBean.class);
                    // Compares the page this call asked for, captured as a parameter, rather than
                    // the field that a later gesture may have changed.
                    if (redPacketCurrentPage == 1){
                        receiveList.clear();
                    }
                    receiveList.addAll(receiveRedPockBeen);
                    if (!receiveList.isEmpty()){
                        red_recycle.setVisibility(View.VISIBLE);
                        red_recycle.setAdapter(adapter);
                        adapter.setReceiveData(receiveList);
                        llNotContent.setVisibility(View.GONE);
                    }else {
                        llNotContent.setVisibility(View.VISIBLE);
                        red_recycle.setVisibility(View.GONE);
                    }

                }



            }
        });

    }
}
