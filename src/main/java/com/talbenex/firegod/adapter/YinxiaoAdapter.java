/*
 * Shows a fixed list of six sound-effect labels in a RecyclerView and keeps at most one of them
 * selected. onBindViewHolder marks the row whose position equals selectPosition and attaches a
 * click listener to it. A click toggles selectPosition and calls notifyDataSetChanged, which
 * rebinds every row so the previous selection clears. The list never changes, so getItemCount is
 * always the array length.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbenex.firegod.R;

/**
 * 直播音效列表(横向):点一项选中它,再点取消
 */
public class YinxiaoAdapter extends RecyclerView.Adapter<YinxiaoAdapter.YinxiaoHolder> {
    private static final String[] YINXIAO = {"鼓掌", "欢呼", "笑声", "起哄", "尴尬", "惊讶"};
    private Context mContext;
    /**
     * 选中的音效,-1 表示没有选
     */
    private int selectPosition = -1;

    public YinxiaoAdapter(Context context) {
        mContext = context;
    }

    @Override
    public YinxiaoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yinxiao, parent, false);
        return new YinxiaoHolder(view);
    }

    @Override
    public void onBindViewHolder(YinxiaoHolder holder, final int position) {
        holder.tv_yinxiao.setText(YINXIAO[position]);
        holder.tv_yinxiao.setSelected(position == selectPosition);
        holder.tv_yinxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected item again sets -1 (none); for example, with 2 selected,
                // clicking 2 gives -1 and clicking 4 gives 4.
                selectPosition = selectPosition == position ? -1 : position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return YINXIAO.length;
    }

    class YinxiaoHolder extends RecyclerView.ViewHolder {
        TextView tv_yinxiao;

        public YinxiaoHolder(View view) {
            super(view);
            tv_yinxiao = view.findViewById(R.id.tv_yinxiao);
        }
    }
}
