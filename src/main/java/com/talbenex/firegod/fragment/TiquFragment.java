/*
 * Shows the user's apply records in a list that is loaded once from the server when the view is
 * created.
 */
package com.talbenex.firegod.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.ApplyAdapter;
import com.talbenex.firegod.bean.ApplyListBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class TiquFragment extends Fragment {

    private ListView lvBill;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_bill, container, false);
        lvBill = (ListView) view.findViewById(R.id.lv_bill);
        // The request starts before the view is returned. Its callback sets the adapter on lvBill,
        // which has already been found above.
        getApplyList(0);
        System.out.println("tiqu0");
        return view;
    }

    /**
     * Posts an empty body to APPLY_LIST. On an OK response the list is made visible, and its data
     * is parsed as ApplyListBean items into a new ApplyAdapter. Errors are only printed, and a
     * response that is not OK leaves the list untouched.
     */
    private void getApplyList(int type) {
        EasyHttpUtil.request(UrlConstants.APPLY_LIST, "").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String json) {
                BaseBean result = JsonUtil.parseJson(json, BaseBean.class);
                if (NetResultUtil.isRequestOk(result)) {
                    System.out.println("tiqu1" + json);
                    lvBill.setVisibility(View.VISIBLE);
                    List<ApplyListBean> applyListBeans = JsonUtil.parseArray(result.getData(), ApplyListBean.class);
                    lvBill.setAdapter(new ApplyAdapter(applyListBeans, getActivity()));

                }

            }
        });
    }
}
