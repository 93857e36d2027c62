/*
 * Adapts an array of country title strings for a list, with one item_country_title row per entry
 * showing that string; getItem returns the string and getItemId its position.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbenex.firegod.R;

public class CountryCodeTitleAdapter extends BaseAdapter{
    private final Context mContext;
    private final String[] countryTitleArray;

    public CountryCodeTitleAdapter(Context context, String[] countryTitleArray) {
        mContext = context;
        this.countryTitleArray = countryTitleArray;
    }

    @Override
    public int getCount() {
        return countryTitleArray.length;
    }

    @Override
    public Object getItem(int i) {
        return countryTitleArray[i];
    }

    @Override
    public long getItemId(int i) {
        // The position is printed to standard output before it is returned as the id.
        System.out.println(i+"position");
        return i;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // No row is reused: each call inflates a new view and ignores the one passed in.
        View convertView = View.inflate(mContext, R.layout.item_country_title,null);
        TextView tv_country_title = (TextView) convertView.findViewById(R.id.tv_country_title);
        // The row shows the array entry at this position as its text.
        tv_country_title.setText(countryTitleArray[position].toString());
        return convertView;
    }

}
