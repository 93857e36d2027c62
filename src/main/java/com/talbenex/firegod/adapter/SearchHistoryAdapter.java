/*
 * Reuses LableHistoryAdapter's list display and adds setdata, which swaps the inherited
 * historyList for the given list and redraws.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;

import java.util.List;

/**
 * 地址搜索记录:和标签搜索记录同一个列表,多了整个换掉记录的 setdata
 */
public class SearchHistoryAdapter extends LableHistoryAdapter {

    public SearchHistoryAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public void setdata(List<String> list) {
        historyList = list;
        notifyDataSetChanged();
    }
}
