/*
 * Feeds a list view a single row naming the current device, built once in the constructor from
 * Build.MANUFACTURER and Build.MODEL joined by a space. getCount is fixed at 1, and getItem
 * returns that same name for any position. getView reuses recycled rows through a ViewHolder kept
 * in the view's tag.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbenex.firegod.R;

/**
 * 账号保护里的常用手机:只有当前这台手机一项(厂商 + 型号),点击由页面打开修改手机名称
 */
public class AccounPhoneAdapter extends BaseAdapter {
    private Context mContext;
    private String phoneName;

    public AccounPhoneAdapter(Context context) {
        mContext = context;
        phoneName = Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return phoneName;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use inflates item_account_phone and stores the holder as the view's tag; recycled
        // views read it back instead of looking the view up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_account_phone, null);
            holder.tvPhoneName = convertView.findViewById(R.id.tv_phone_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvPhoneName.setText(phoneName);
        return convertView;
    }

    private class ViewHolder {
        TextView tvPhoneName;
    }
}
