/*
 * Shows the first page of bills picked by the "index" argument: charge entries or follow entries,
 * each loaded with one request for page 1 of size 20. The parsed result is kept in chargeList or
 * concernList, and refreshUI builds a new BillAdapter and switches between the list and an
 * empty-state layout. A receiver for "clearData" broadcasts, registered in onCreateView and
 * removed in onDestroy, empties the matching list in place. For "提取" no request is made.
 */
package com.talbenex.firegod.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.BillAdapter;
import com.talbenex.firegod.bean.BillBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyBillFragment extends Fragment {

    private BillAdapter billAdapter;
    private List<BillBean> chargeList;//充值的Bill
    private List<BillBean> concernList;//关注的Bill
    private List<BillBean> billBeanList;
    private LinearLayout llNotContent;
    private ListView lvBill;
    private String index;
    /**
     * Local kind passed to initData as typeTemp: 0 for charge, 4 for follow. It selects the target
     * list and is handed to the adapter.
     */
    private int type;
    private BroadcastReceiver mClearBroadcast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_bill, container, false);
        // Precondition: the fragment must be created with arguments that hold "index"; without
        // them this line or the equals checks below throw.
        index = this.getArguments().getString("index");
        lvBill = (ListView) rootView.findViewById(R.id.lv_bill);
        llNotContent = (LinearLayout) rootView.findViewById(R.id.ll_bill_not_content);
        // The receiver is registered before the load starts, so a clear broadcast can arrive
        // before any list exists; the null checks in onReceive handle that case.
        clearBillList();
        if (index.equals("充值")) {
            type = 0;
            // For charge, the server type (1) and the local type (0) differ; for follow, both are
            // 4.
            initData(1, type);
        } else if (index.equals("关注")) {
            type = 4;
            initData(4, type);
        } else if (index.equals("提取")) {

        }
        return rootView;
    }
    //接收清除列表数据广播
    private void clearBillList() {
        IntentFilter intentFilter = new IntentFilter("clearData");
        mClearBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int clearType = intent.getIntExtra("clearType", 0);
                // clearType 1 empties chargeList and 4 empties concernList. The default of 0, used
                // when the extra is missing, matches neither, so nothing happens.
                if (clearType==1) {
                    if (chargeList != null && !chargeList.isEmpty()) {
                        chargeList.clear();
                        // The list is cleared in place and the adapter is told to redraw.
                        billAdapter.notifyDataSetChanged();
                    }
                } else if (clearType==4) {
                    if (concernList != null && !concernList.isEmpty()) {
                        concernList.clear();
                        billAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // Registered on the activity, so it must be unregistered against the same activity in
        // onDestroy.
        getActivity().registerReceiver(mClearBroadcast, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when onCreateView never ran.
        if(mClearBroadcast!=null) {
            getActivity().unregisterReceiver(mClearBroadcast);
        }
    }

    /**
     * 获取充值列表数据，账单明细
     */
    private void initData(int type, final int typeTemp) {
        HashMap<String, Object> map = new HashMap<>();
        // Only the first page of 20 entries is requested; nothing here asks for later pages.
        map.put("page", 1);
        map.put("pagesize", 20);
        map.put("type", type);
        String json = JsonUtil.toJson(map);
        System.out.println("json" + json);
        EasyHttpUtil.request(UrlConstants.BILL_LIST, json).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.d("zzg", "账单" + response + typeTemp);
                // An empty response body is ignored and the view stays unchanged.
                if (TextUtils.isEmpty(response)) return;
                BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);

                if (NetResultUtil.isRequestOk(baseBean)) {
                    //列表bean
                    billBeanList = JsonUtil.parseArray(baseBean.getData(), BillBean.class);
                    if (typeTemp == 0) {
                        //充值item
                        chargeList = new ArrayList<>();
                        // chargeList now refers to the parsed list itself; the loop below only
                        // prints nicknames.
                        chargeList = billBeanList;
                        for (int i = 0; i < chargeList.size(); i++) {
                            System.out.println("chargeList" + chargeList.get(i).getNickname());
                        }
                        refreshUI(chargeList, typeTemp);
                    } else if (typeTemp == 4) {
                        //关注item
                        concernList = new ArrayList<>();
                        concernList = billBeanList;
                        refreshUI(concernList, typeTemp);
                    }
                }
            }
        });
    }

    /**
     * Always builds a new adapter. An empty list shows the empty-state layout and hides the
     * ListView. For charge, the adapter is set only when there are entries; for follow, it is
     * always set.
     */
    private void refreshUI(List<BillBean> billList, int typeTemp) {
        billAdapter = new BillAdapter(getActivity(), billList, typeTemp);
        if (billList.isEmpty()) {
            llNotContent.setVisibility(View.VISIBLE);
            lvBill.setVisibility(View.GONE);
        } else {
            llNotContent.setVisibility(View.GONE);
            lvBill.setVisibility(View.VISIBLE);
        }
        if (this.index.equals("充值")) {
            if (billList != null && billList.size() > 0) {
                lvBill.setAdapter(billAdapter);
            }
        } else if (this.index.equals("关注")) {
            lvBill.setAdapter(billAdapter);
        }
    }
}
