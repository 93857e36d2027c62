/*
 * Binds account history rows into the shared item_bill layout. Rows come either from a BillBean
 * list or, for withdrawals, from an ApplyListBean list. Whichever constructor is used leaves the
 * other list null. getCount and getItem fall back to applyListBeans only when billBeanList is
 * null. The type field picks which list getView reads and which wording each row gets.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.ApplyListBean;
import com.talbenex.firegod.bean.BillBean;
import com.talbenex.firegod.util.DateUtils;

import java.util.List;

//充值和提现的账单
public class BillAdapter extends BaseAdapter {

    List<BillBean> billBeanList;
    List<ApplyListBean> applyListBeans;
    private Context mContext;
    //0为充值  1为提现 2为收到赠送，3为兑换，4为关注赠送
    private int type;

    /**
     * For the BillBean-backed types 0, 2, 3 and 4; the ApplyListBean list stays null, so type 1
     * must not be used with this constructor.
     */
    public BillAdapter(Context context, List<BillBean> billBeanList, int type) {
        mContext = context;
        this.billBeanList = billBeanList;
        this.type = type;
    }

    /**
     * For withdrawal records (type 1); the final int only selects this overload and is not stored.
     */
    public BillAdapter(Context context, List<ApplyListBean> billBeanList, int type, int j) {
        mContext = context;
        this.applyListBeans = billBeanList;
        this.type = type;
        System.out.println("type@@" + type);
    }

    @Override
    public int getCount() {
        if (billBeanList == null) {
            return applyListBeans.size();
        } else {
            return billBeanList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (billBeanList == null) {
            return applyListBeans.get(position);
        } else {
            return billBeanList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_bill, null);
            holder.tvRecharge1 = view.findViewById(R.id.tv_recharge1);
            holder.tvRecharge = view.findViewById(R.id.tv_recharge);
            holder.tvRecharge2 = view.findViewById(R.id.tv_recharge2);
            holder.tvDate = view.findViewById(R.id.tv_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        if (type == 0) {
            //充值
            holder.tvRecharge1.setText("充值了");
            holder.tvRecharge.setText(String.valueOf(billBeanList.get(position).getNum()));
            holder.tvRecharge2.setText("个八卦币");
            String dateForString = DateUtils.getDateForString(String.valueOf(billBeanList.get(position).getCreateTime()));
            holder.tvDate.setText(dateForString);
        } else if (type == 1) {//提现
            System.out.println("apply" + applyListBeans.size());
            holder.tvRecharge1.setText("提取了");
            // Like ApplyAdapter, this divides the stored cent value by 100 to show yuan.
            holder.tvRecharge.setText(String.format("%.2f", applyListBeans.get(position).getMoney() / 100.0));
            holder.tvRecharge2.setText("元人民币");
            String dateForString = DateUtils.getDateForString(String.valueOf(applyListBeans.get(position).getCreateTime()));
            holder.tvDate.setText(dateForString);
        } else if (type == 2) {//收到赠送
            // The sender's nickname is put before the verb, so the first text reads
            // "<nickname>关注赠送了".
            holder.tvRecharge1.setText(billBeanList.get(position).getNickname() + "关注赠送了");
            holder.tvRecharge.setText(String.valueOf(billBeanList.get(position).getNum()));
            holder.tvRecharge2.setText("个八卦币");
            String dateForString = DateUtils.getDateForString(String.valueOf(billBeanList.get(position).getCreateTime()));
            holder.tvDate.setText(dateForString);
        } else if (type == 3) {//兑换
            holder.tvRecharge1.setText("兑换了");
            holder.tvRecharge.setText(String.valueOf(billBeanList.get(position).getNum()));
            holder.tvRecharge2.setText("个八卦币");
            String dateForString = DateUtils.getDateForString(String.valueOf(billBeanList.get(position).getCreateTime()));
            holder.tvDate.setText(dateForString);
        } else if (type == 4) {
            holder.tvRecharge1.setText("关注赠送了");
            holder.tvRecharge.setText(billBeanList.get(position).getNum() + "");
            holder.tvRecharge2.setText("个八卦币");
        }
        return view;
    }

    public class ViewHolder {
        TextView tvRecharge1;
        TextView tvRecharge2;
        TextView tvDate;
        TextView tvRecharge;
    }
}
