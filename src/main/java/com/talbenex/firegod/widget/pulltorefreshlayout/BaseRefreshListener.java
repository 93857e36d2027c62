package com.talbenex.firegod.widget.pulltorefreshlayout;

/**
 * 下拉刷新、上拉加载的回调;处理完后调用 PullToRefreshLayout 的 finishRefresh / finishLoadMore
 */
public interface BaseRefreshListener {

    /**
     * Called once when a pull-down is released past the head height. New pulls are refused until
     * finishRefresh.
     */
    void refresh();

    /**
     * Called once when a pull-up is released past the foot height. New pulls are refused until
     * finishLoadMore.
     */
    void loadMore();
}
