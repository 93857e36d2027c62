/*
 * Shows a list of history strings, one per row, reusing row views through a ViewHolder kept in the
 * view's tag.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;

import java.util.List;

public class LableHistoryAdapter extends BaseAdapter {
    List<String> historyList ;
    Context mContext ;

    public LableHistoryAdapter(Context context, List<String> list) {
        mContext = context;
        historyList = list ;

    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, since size and get are called on it
        // directly.
        return historyList.size();
    }

    @Override
    public Object getItem(int i) {
        return historyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // An inflated row stores its holder with setTag; a recycled row gets the same holder back,
        // so views are only looked up once.
        if( view == null ){
            holder = new ViewHolder() ;
            view = View.inflate(mContext, R.layout.item_lable_history, null);
            holder.ivType = view.findViewById(R.id.iv_lable_type) ;
            holder.tvHistory = view.findViewById(R.id.tv_lable_name) ;
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag() ;
        }
        // Only the text is bound per row; the image view stays as the layout inflates it.
        holder.tvHistory.setText(historyList.get(i));
        return view;
    }


    /**
     * ivType is looked up when the row is made, but no bind step sets it.
     */
    public  class  ViewHolder {
        ImageView  ivType ;
        TextView tvHistory ;
    }
}
