/*
 * Adds nothing to LableHistoryAdapter; it only passes the context and record list up.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;

import java.util.List;

/**
 * 关注、用户搜索的搜索记录:和标签搜索记录是同一个列表
 */
public class SearchRecordAdapter extends LableHistoryAdapter {

    public SearchRecordAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
