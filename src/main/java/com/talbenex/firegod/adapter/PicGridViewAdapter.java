/*
 * Shows WList items in a grid, loading each item's image with Glide into a reused cell. A tap
 * copies the item's id, image, width and height into a new VideoSimpleBean, turning the numbers
 * into strings by concatenation with "", and passes it to JumpUtils.jumpToVideoActivity with the
 * adapter's context. The count and items come straight from the list given to the constructor, so
 * changes to that list show after the grid refreshes.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.VideoSimpleBean;
import com.talbenex.firegod.bean.WList;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.widget.MyGridViewItem;

import java.util.List;

class PicGridViewAdapter extends BaseAdapter {
    private List<WList> imageList;
    Context mContext;

    public PicGridViewAdapter(Context context,List<WList> imageList) {
        mContext = context;
        this.imageList = imageList;
    }
    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated only when the grid has none to recycle, and its view lookup is
        // cached in the tag. Recycled cells reuse that cache.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_gridview_article,null);
            viewHolder.mgvi_pic = (MyGridViewItem) convertView.findViewById(R.id.mgvi_article);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(imageList.get(position).getImg()).centerCrop().into(viewHolder.mgvi_pic);
        // A new listener is attached on every bind, so a recycled cell opens the item for the row
        // it now shows rather than the one it first showed.
        viewHolder.mgvi_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WList bean = imageList.get(position);
                VideoSimpleBean videoSimpleBean = new VideoSimpleBean();
                videoSimpleBean.setId(bean.getId()+"");
                videoSimpleBean.setImg(bean.getImg());
                videoSimpleBean.setWidth(bean.getWidth()+"");
                videoSimpleBean.setHeight(bean.getHeight()+"");
                JumpUtils.jumpToVideoActivity(mContext,videoSimpleBean);
            }
        });
        return convertView;
    }

  /**
   * Caches the image view so a recycled cell skips findViewById.
   */
  public  class ViewHolder{
      MyGridViewItem mgvi_pic;
  }
}
