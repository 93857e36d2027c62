/*
 * Shows the promotion income bill. init sets up a vertical list with dividers, and initNetAndData
 * then fetches TUIGUANG_LIST with an empty body. The callback reads the whole reply as one
 * TuiguangLlistBean and takes one of three outcomes. An unreadable reply or a status of 0 only
 * shows a toast. A null or empty data list shows the empty-state text. Anything else hands data to
 * a new TuiguangAdapter.
 */
package com.talbenex.firegod.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.TuiguangAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.TuiguangLlistBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 推广收入账单(邀请页右上角、钱包进入)
 */
public class TuiguangListActivity extends BaseActivity {

    /**
     * The list and the empty text are switched as a pair, so after a reply with a non-zero status
     * exactly one of them is visible.
     */
    private RecyclerView rv_tuiguang;
    private TextView tv_tuiguang_empty;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_tuiguang_list, null);
    }

    @Override
    protected void init() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("推广收入账单");
        rv_tuiguang = (RecyclerView) findViewById(R.id.rv_tuiguang);
        tv_tuiguang_empty = (TextView) findViewById(R.id.tv_tuiguang_empty);
        rv_tuiguang.setLayoutManager(new LinearLayoutManager(this));
        rv_tuiguang.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initNetAndData() {
        EasyHttpUtil.request(UrlConstants.TUIGUANG_LIST, "").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                // 整个应答就是 TuiguangLlistBean:status、msg 和收益列表 data
                TuiguangLlistBean bean = JsonUtil.parseJson(s, TuiguangLlistBean.class);
                // A null bean means the reply could not be turned into a TuiguangLlistBean, so
                // there is nothing to show.
                if (bean == null) {
                    ToastUtils.showDataError();
                    return;
                }
                // Status 0 counts as refused: its msg is shown and the list is left as it was.
                // Every other status value is handled as success.
                if (bean.status == 0) {
                    ToastUtils.showShort(bean.msg);
                    return;
                }
                if (bean.data == null || bean.data.isEmpty()) {
                    tv_tuiguang_empty.setVisibility(View.VISIBLE);
                    rv_tuiguang.setVisibility(View.GONE);
                } else {
                    tv_tuiguang_empty.setVisibility(View.GONE);
                    rv_tuiguang.setVisibility(View.VISIBLE);
                    rv_tuiguang.setAdapter(new TuiguangAdapter(bean.data));
                }
            }
        });
    }
}
