/*
 * Loads a two-column staggered list of works page by page and hands it to HomeRecyclerAdapter,
 * with type choosing both the endpoint and how the adapter shows items. onCreateView builds the
 * list, wires pull-to-refresh and starts page 1. Refresh re-requests page 1, and load more asks
 * for pageNum + 1 only while pageNum is below totalPage. Each valid response updates totalPage
 * from the server's page info and sets pageNum to the page just shown. Adapter callbacks either
 * open the video page or report a removed work to the server.
 */
package com.talbenex.firegod.fragment;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.HomeRecyclerAdapter;
import com.talbenex.firegod.base.BaseFragment;
import com.talbenex.firegod.bean.VideoSimpleBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.ExStaggeredGridLayoutManager;
import com.talbenex.firegod.widget.SpacesItemDecoration;
import com.talbenex.firegod.widget.pulltorefreshlayout.BaseRefreshListener;
import com.talbenex.firegod.widget.pulltorefreshlayout.PullToRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页作品列表(瀑布流两列)。type 1 关注(selectFollowWork),2 新人(selectWorkList),
 * 3 星级(livebroadList,带上自己的经纬度,按距离排);type 也交给 HomeRecyclerAdapter 决定底部显示。
 * 下拉刷新第一页,上拉加载下一页;点击作品进入视频详情,长按删除即"减少类似作品"
 */
public class VideoFragment extends BaseFragment implements HomeRecyclerAdapter.OnitemClickLister {

    /**
     * Argument key under which newInstance stores the list type that onCreate reads back.
     */
    private static final String TYPE = "type";

    private int type;
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private HomeRecyclerAdapter mHomeRecyclerAdapter;
    /**
     * Last page successfully shown; it changes only in onSuccess, so a failed load more leaves it
     * as it was and the next pull asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Page count reported by the server; it starts at 1, so until a response arrives load more
     * stops at once.
     */
    private int totalPage = 1;

    public static VideoFragment newInstance(int type) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument or key falls back to type 2, which getWorkPath maps to
        // SELECTWORKLIST.
        type = getArguments() != null ? getArguments().getInt(TYPE, 2) : 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout_video);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_video);
        recyclerView.setLayoutManager(new ExStaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        recyclerView.addItemDecoration(new SpacesItemDecoration(3));
        mHomeRecyclerAdapter = new HomeRecyclerAdapter(getActivity(), this, type);
        recyclerView.setAdapter(mHomeRecyclerAdapter);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                requestWorks(1);
            }

            @Override
            public void loadMore() {
                // Example: after page 2 of 3, pageNum is 2, so page 3 is requested; once pageNum
                // equals 3 no request is sent, and the footer is closed here because no callback
                // would close it.
                if (pageNum < totalPage) {
                    requestWorks(pageNum + 1);
                } else {
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        });
        requestWorks(1);
        return view;
    }

    /**
     * Type 1 and type 3 each have their own path; every other value, including the default 2, uses
     * the general work list.
     */
    private String getWorkPath() {
        if (type == 1) {
            return UrlConstants.SELECTFOLLOW;
        } else if (type == 3) {
            return UrlConstants.SELECTCITYWORK;
        }
        return UrlConstants.SELECTWORKLIST;
    }

    /**
     * 请求一页作品:第 1 页替换列表,之后的页追加
     */
    private void requestWorks(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        // totalPage and lastPage carry the count known before this request; on the very first load
        // totalPage is still 1, so lastPage goes out as true.
        params.put("totalPage", totalPage);
        params.put("lastPage", page >= totalPage);
        // Only type 3 sends a location; the coordinates come from stored preferences and are 0.0
        // when none were saved.
        if (type == 3) {
            params.put("lat", SpUtil.getFloat(getActivity(), "latitude", 0.0f));
            params.put("lng", SpUtil.getFloat(getActivity(), "longitude", 0.0f));
        }
        EasyHttpUtil.request(getWorkPath(), JsonUtil.toJson(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            // Closes both the refresh header and the load-more footer, since either one may have
            // started this request.
            @Override
            public void onCompleted() {
                super.onCompleted();
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
                // A null or status-0 body is only logged; the list and both paging fields stay
                // unchanged.
                if (!NetResultUtil.isRequestOk(baseBean)) {
                    LogUtil.d("zzg", "首页列表 type" + type + "---" + baseBean.getMsg());
                    return;
                }
                if (baseBean.getPage() != null) {
                    // totalPage arrives as a string; if it cannot be parsed, the previous count is
                    // kept.
                    try {
                        totalPage = Integer.parseInt(baseBean.getPage().getTotalPage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                List<VideoSimpleBean> list = JsonUtil.parseArray(baseBean.getData(), VideoSimpleBean.class);
                // pageNum moves only after a valid response, so it names the last page actually
                // put into the adapter.
                pageNum = page;
                if (page == 1) {
                    mHomeRecyclerAdapter.setData(list);
                } else {
                    mHomeRecyclerAdapter.setMoreData(list);
                }
            }
        });
    }

    @Override
    public void onItemClickListener(int type, int position, ImageView imageView, VideoSimpleBean videoSimplebean) {
        if (type == 1) {
            JumpUtils.jumpToVideoActivity(getActivity(), videoSimplebean);
        } else if (type == 2) {
            // 长按出现的删除:条目已从列表移除,告诉服务器以后少推这类作品
            reduceWork(videoSimplebean.getId());
        }
    }

    /**
     * Success is only logged and the list is not reloaded; a failure just shows the network toast.
     */
    private void reduceWork(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("workid", id);
        EasyHttpUtil.request(UrlConstants.REDUCEWORK, JsonUtil.toJson(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.d("zzg", "减少类似作品" + s);
            }
        });
    }
}
