/*
 * Shows gossip entries in a RecyclerView inside a pull-to-refresh layout. The first page is
 * fetched each time the fragment becomes visible and on each pull-down refresh. The request sends
 * the page number and a page size of 20, and on success the parsed list goes to the adapter. The
 * refresh indicator is closed when the request completes, whether it succeeded or failed.
 */
package com.talbenex.firegod.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.NewGossipAdapter;
import com.talbenex.firegod.base.BaseFragment;
import com.talbenex.firegod.bean.GossipBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.pulltorefreshlayout.BaseRefreshListener;
import com.talbenex.firegod.widget.pulltorefreshlayout.PullToRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GossipFragment extends BaseFragment{

    NewGossipAdapter newGossipAdapter;
    RecyclerView lv_gossip;
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * Page limit read by loadMore; each successful response sets it to 1.
     */
    int totalPage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gossip, null);
        lv_gossip=v.findViewById(R.id.recyclerview_gossip);
        pullToRefreshLayout=v.findViewById(R.id.pullToRefreshLayout_goossip);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                initGossipData(1);
            }
            @Override
            public void loadMore() {
               // With currentPage fixed at 1, page 2 is requested only when totalPage exceeds 1;
               // otherwise the load-more indicator is closed at once so it does not keep spinning.
               int currentPage=1;
               if(currentPage<totalPage){
                   initGossipData(2);
               }else{
                   pullToRefreshLayout.finishLoadMore();
               }
            }
        });
        lv_gossip.setLayoutManager(new LinearLayoutManager(getActivity()));
        newGossipAdapter = new NewGossipAdapter(getActivity());
        lv_gossip.setAdapter(newGossipAdapter);
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 every time the fragment becomes visible to the user, such as when its
        // page in a pager is selected.
        if(isVisibleToUser){
            initGossipData(1);
        }
    }

    private void initGossipData(int page){
        // Sent as a JSON body: pagesize as the string "20" and page as a number.
        Map<String,Object> params=new HashMap<>();
        params.put("pagesize","20");
        params.put("page",page);
        EasyHttpUtil.request(UrlConstants.GET_GOOSIP,JsonUtil.toJson(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
                e.printStackTrace();
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs after either success or error, so the pull-down spinner always stops.
                pullToRefreshLayout.finishRefresh();
            }
            @Override
            public void onSuccess(String json) {
                BaseBean bean = JsonUtil.parseJson(json, BaseBean.class);
                totalPage = 1;
                // Null data or a failed result code leaves the adapter's current list untouched.
                if(bean.getData()!=null&& NetResultUtil.isRequestOk(bean)){
                    List<GossipBean> gossipBeans = JsonUtil.parseArray(bean.getData(), GossipBean.class);
                    newGossipAdapter.setData(gossipBeans);
                }
            }
        });
    }
}
