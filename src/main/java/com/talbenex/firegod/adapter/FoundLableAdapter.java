/*
 * Lists label search results in a ListView, showing each label's name and count. Tapping a row
 * opens LabelActivity for that label. The constructor takes the list and uses it directly, and no
 * setter exists. A caller that changes the list must mutate it in place and then notify the
 * adapter.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.LabelActivity;
import com.talbenex.firegod.bean.SearchLableBean;

import java.util.List;

public class FoundLableAdapter extends BaseAdapter {
    Context mContext;
    List<SearchLableBean> lableList;

    /**
     * lableList must be non-null, because getCount calls size on it directly.
     */
    public FoundLableAdapter(Context context, List<SearchLableBean> lableList) {
        this.mContext = context;
        this.lableList = lableList;
    }

    @Override
    public int getCount() {
        return lableList.size();
    }

    @Override
    public Object getItem(int i) {
        return lableList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A new holder is created only for a new view. A recycled view brings its holder back from
        // the tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.item_search_lable, null);
            viewHolder.ivType = convertView.findViewById(R.id.iv_type);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.tvNumber = convertView.findViewById(R.id.tv_number);
            viewHolder.llLable = convertView.findViewById(R.id.ll_lable_result);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(lableList.get(position).getName());
        // The count is turned into a String first, because setText(int) would treat the number as
        // a string resource id.
        viewHolder.tvNumber.setText(String.valueOf(lableList.get(position).getNum()));

        // The listener is set again on each bind, so a tap on a recycled view opens the label now
        // at that position.
        viewHolder.llLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lableDetail(lableList.get(position).getId());
            }
        });

        return convertView;
    }

    /**
     * 跳转到标签列表页面
     *
     * @param lableId
     */
    private void lableDetail(int lableId) {
        // The label's int id is passed under the extra key "TITLE". The activity is started from
        // the context given to the constructor.
        Intent intent = new Intent(mContext, LabelActivity.class);
        intent.putExtra("TITLE", lableId);
        mContext.startActivity(intent);
    }

    public class ViewHolder {
        ImageView ivType;
        TextView tvName;
        TextView tvNumber;
        LinearLayout llLable;
    }
}
