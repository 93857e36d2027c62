/*
 * Lists reward records for one direction, selected by the type argument (1 or 2), with
 * pull-to-refresh and load-more paging of 20 records per page. onCreateView sets the starting page
 * and fires the first request, and onViewCreated binds the list and refresh views. Each response
 * records its page and the total page count in the counters for that type. Page 1 replaces the
 * accumulated records and later pages append to them. The type sent to the server is the opposite
 * number: fragment type 1 requests type 2, and type 2 requests type 1.
 */
package com.talbenex.firegod.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.ReWardInfoAdapter;
import com.talbenex.firegod.bean.ReWardInfoModel;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.pulltorefreshlayout.BaseRefreshListener;
import com.talbenex.firegod.widget.pulltorefreshlayout.PullToRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//赞赏记录
public class ReWardInfoFragment extends Fragment{
    private ReWardInfoAdapter adapter;
    private RecyclerView red_recycle;
    private int type;
    private PullToRefreshLayout ptrRefresh;
    /**
     * Separate page counters for each type. Only the pair matching type is used.
     */
    private int receiveTotalPage, receiveCurrentPage;
    private int sendTotalPage, sendCurrentPage;
    private LinearLayout llNotContent;
    private List<ReWardInfoModel> recordList = new ArrayList<>();
    /**
     * The type goes into the arguments Bundle, which Fragment keeps across recreation, and
     * onCreate reads it back.
     */
    public static ReWardInfoFragment newInstance(int type) {
        ReWardInfoFragment redPacketFragment = new ReWardInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        redPacketFragment.setArguments(bundle);
        return redPacketFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments type stays 0, so neither page counter is set, and the request
            // carries no type key.
            type = bundle.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_redpacket_fragment, null);
        // The adapter is created here but attached to the RecyclerView only when a response has
        // records.
        adapter = new ReWardInfoAdapter(getActivity(), type);
        if (type == 1) {
            receiveCurrentPage = 1;
        } else if (type == 2) {
            sendCurrentPage = 1;
        }
        requestData(1);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llNotContent = (LinearLayout) view.findViewById(R.id.ll_not_content);
        red_recycle = (RecyclerView) view.findViewById(R.id.red_recycle);
        red_recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ptrRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        ptrRefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Refresh always asks for page 1. A successful response clears the old records and
                // resets the page counter to 1.
                requestData(1);
            }

            @Override
            public void loadMore() {
                // Loads the next page only while the current page is below the total. Otherwise
                // the spinner is stopped. The total pages are updated from each response.
                if (type == 1) {
                    if (receiveCurrentPage < receiveTotalPage) {
                        receiveCurrentPage++;
                        requestData(receiveCurrentPage);
                    } else {
                        ptrRefresh.finishLoadMore();
                    }
                } else if (type == 2) {
                    if (sendCurrentPage < sendTotalPage) {
                        sendCurrentPage++;
                        requestData(sendCurrentPage);
                    } else {
                        ptrRefresh.finishLoadMore();
                    }
                }
            }
        });
    }
    /**
     * Builds a JSON body from a map of page, pagesize and type. For example, page 3 with fragment
     * type 1 sends page 3, pagesize 20 and type 2.
     */
    public void requestData(final int page){
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", 20);
        if (type == 1) {
            map.put("type", 2);
        } else if (type == 2) {
            map.put("type", 1);
        }
        String params = JsonUtil.toJson(map);
        System.out.println("请求参数"+params);
        EasyHttpUtil.request(UrlConstants.PARISELIST, params).execute(new SimpleCallBack<String>() {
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
            public void onSuccess(String s) {
                LogUtil.d("zzg", "赞赏记录++type++"+s);
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                //此处处理data
                List<ReWardInfoModel> modelList = JsonUtil.parseArray(baseBean.getData(), ReWardInfoModel.class);
                // The total page count arrives as a string, and a non-numeric value makes parseInt
                // throw.
                int totalPage = Integer.parseInt(baseBean.getPage().getTotalPage());
                if (type == 1) {
                    // The counter is set to the page that actually returned, not to a value
                    // computed by the caller.
                    receiveCurrentPage = page;
                    receiveTotalPage = totalPage;
                } else if (type == 2) {
                    sendCurrentPage = page;
                    sendTotalPage = totalPage;
                }
                // Page 1 replaces the records and later pages are appended. An empty list
                // shows the empty-state view.
                if (page == 1) {
                    recordList.clear();
                }
                recordList.addAll(modelList);
                if (!recordList.isEmpty()) {
                    red_recycle.setVisibility(View.VISIBLE);
                    // The adapter is set again and given the whole accumulated list on every
                    // successful response.
                    red_recycle.setAdapter(adapter);
                    adapter.setData(recordList);
                    llNotContent.setVisibility(View.GONE);
                } else {
                    llNotContent.setVisibility(View.VISIBLE);
                    red_recycle.setVisibility(View.GONE);
                }
            }
        });
    }
}
