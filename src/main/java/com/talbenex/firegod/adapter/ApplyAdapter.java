/*
 * Lists withdrawal records for a ListView, one item_bill row per ApplyListBean. Each row shows the
 * amount converted from cents to yuan, a status label and the formatted creation time.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.ApplyListBean;
import com.talbenex.firegod.util.DateUtils;

import java.util.List;

public class ApplyAdapter extends BaseAdapter{
    private List<ApplyListBean> list;
    private Context mContext;
    TextView tvDate;
    TextView tvRecharge1;//提取了
    TextView tvRecharge;//金额
    TextView tvRecharge2;//人民币
    public ApplyAdapter(List<ApplyListBean> list, Context mContext) {

        this.list = list;
        this.mContext = mContext;
        System.out.println(list.size()+"size");
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A new row is inflated on every call and convertView is ignored, so the view fields only ever
     * hold the last row bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = View.inflate(mContext, R.layout.item_bill, null);
        String zhanghao="";
        int status = list.get(position).getStatus();
        // Status 0 shows under review, 1 shows success, and 2 shows failure followed by the bean's
        // reason; any other value leaves the label empty, giving "人民币   ()".
        if (status==0){
            zhanghao="审核中";
        }else if (status==1){
            zhanghao="提现成功";
        }else if (status==2){
            zhanghao="提现失败"+"  "+list.get(position).getReason();
        }
        tvRecharge1 = view.findViewById(R.id.tv_recharge1);
        tvRecharge = view.findViewById(R.id.tv_recharge);
        tvRecharge2 = view.findViewById(R.id.tv_recharge2);
        tvDate = view.findViewById(R.id.tv_date);
        tvDate = view.findViewById(R.id.tv_date);
        tvRecharge1.setText("提取了");
        // Example: a stored 1234 shows as "12.34元".
        tvRecharge.setText(list.get(position).getMoney()*1.0/100+"元");
        tvRecharge2.setText("人民币   ("+zhanghao+")");
        String dateForString = DateUtils.getDateForString(String.valueOf(list.get(position).getCreateTime()));
        tvDate.setText(dateForString);
        return view;
    }
}
