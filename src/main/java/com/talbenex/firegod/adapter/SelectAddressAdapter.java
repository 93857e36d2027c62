/*
 * Lists points of interest from the AMap search SDK as address choices. Each row shows the place
 * title, and under it an address line joined from the province, city, ad name and snippet. The
 * list arrives through setData, which redraws the view, and until then the count is 0. Rows reuse
 * a cached Hold stored as the view's tag.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.talbenex.firegod.R;

import java.util.List;

/**
 * 选地址
 */

public class SelectAddressAdapter extends BaseAdapter{

    private List<PoiItem> poiItems;
    private Context mContext;
    /**
     * Keeps the list by reference and redraws. Passing null makes getCount return 0.
     */
    public void setData(List<PoiItem> data){
        this.poiItems=data;
        notifyDataSetChanged();
    }
    public SelectAddressAdapter(Context context){
        this.mContext=context;
    }


    @Override
    public int getCount() {
        if (poiItems!=null){
            return poiItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hold hold=null;
        if (convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_address_select_layout,null);
            hold=new Hold();
            hold.add_title=(TextView)convertView.findViewById(R.id.add_title);
            hold.add_msg=(TextView)convertView.findViewById(R.id.add_msg);
            hold.show_selected=((ImageView)convertView.findViewById(R.id.show_selected));
            convertView.setTag(hold);
        }else {
            hold=(Hold)convertView.getTag();
        }
        // poiItems can be assumed non-null here, because getView is only reached when getCount is
        // above 0.
        PoiItem poiItem=poiItems.get(position);
        hold.add_title.setText(poiItem.getTitle());
        // The four parts are joined with no separator; for example, province P, city C, ad name A
        // and snippet S give the line PCAS.
        hold.add_msg.setText(poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());
        return convertView;
    }
    class Hold{
        private TextView add_title;
        private TextView add_msg;
        private ImageView show_selected;

    }
}
