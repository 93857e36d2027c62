/*
 * Shows a RecyclerView list of earning records, each row giving the bean amount as a sentence and
 * the record's creation time. Rows are inflated with the application context, and the time is
 * split by the date pattern into a date line and an hour-minute line.
 */
package com.talbenex.firegod.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.bean.TuiguangLlistBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class TuiguangAdapter extends RecyclerView.Adapter<TuiguangAdapter.ViewHolder> {
    private List<TuiguangLlistBean.DataBean> mDatalist;
    /**
     * One formatter is shared by every bind; its pattern's newline puts the date and the time on
     * separate lines of the TextView.
     */
    private final SimpleDateFormat mSimpleDateFormat;

    public TuiguangAdapter(List<TuiguangLlistBean.DataBean> datalist) {
        this.mDatalist = datalist;
        mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd\nHH:mm");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach false applies the parent's layout params while
        // leaving attachment to RecyclerView.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(FireGodApplication.getContext()).inflate(R.layout.item_tuiguang_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TuiguangLlistBean.DataBean bean = mDatalist.get(position);
        holder.tv_des.setText("收益" + bean.beanNum + "八卦豆");
        // createTime is handed to the formatter as a Long and read as epoch milliseconds.
        holder.tv_time.setText(mSimpleDateFormat.format(Long.valueOf(bean.createTime)));
    }

    @Override
    public int getItemCount() {
        return mDatalist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_des;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_des = itemView.findViewById(R.id.tv_des);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
