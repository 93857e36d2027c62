/*
 * Renders a feed of video entries as cards. Each card's image is half the stored screen width less
 * 8 pixels wide, and its height follows the entry's reported size. Each bind sets the file-type
 * badge, online state, star rating and price, a bottom line chosen by the adapter's type, the
 * thumbnail, the avatar and a red-packet tip. setData replaces the list and refreshes it,
 * setMoreData appends and notifies only the new range, and removeData deletes one row. Card taps
 * and delete-button taps go back through OnitemClickLister as action 1 and action 2. A long press
 * shows a delete overlay for logged-in users when type is 2 or more.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.VideoSimpleBean;
import com.talbenex.firegod.util.ColorUtils;
import com.talbenex.firegod.util.DateUtils;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.HomeViewHolder> implements Serializable {
    private List<VideoSimpleBean> mList;
    private Context context;
    private int ScreenWidth;
    private int ScreenHeght;
    // 分列展示imageView宽度
    private int imageWidth;
    /**
     * When null, onBindViewHolder attaches no click, delete or long-press handlers.
     */
    private OnitemClickLister mOnItemClickListener;
    /**
     * Picks the bottom line (1 time, 2 likes, 3 distance); at 2 or above it also permits the
     * long-press delete overlay.
     */
    private int type;
    private int LoadImageTime = 0;
    /**
     * Falls back to "0" when no user ID is stored; it is compared against each entry's uid while
     * binding.
     */
    private String myUid;
    private boolean isOnClick;

    public  HomeRecyclerAdapter(Context context,OnitemClickLister mOnItemClickListener,int type) {
        this.context=context;
        this.mOnItemClickListener= mOnItemClickListener;
        this.type=type;
        ScreenWidth = SpUtil.getInt(context, "screenwidth");
        ScreenHeght = SpUtil.getInt(context, "screenheight");
        // For a stored width of 1080 this gives (1080 - 16) / 2 = 532 pixels per column.
        imageWidth = (ScreenWidth - 16) / 2;
        myUid = SpUtil.getString(context, "userID", "0");
    }

    /**
     * The caller's list is kept, not copied, so later setMoreData and removeData change that same
     * list.
     */
    public void setData(List<VideoSimpleBean> VideoSimplebean) {
        
        this.mList = VideoSimplebean;
        notifyDataSetChanged();

    }

    public void setMoreData(List<VideoSimpleBean> VideoSimplebean) {
        // Appending before any setData call, or with a null batch, does nothing.
        if (mList == null || VideoSimplebean == null) {
            return;
        }
        int sizes = mList.size();
        mList.addAll(VideoSimplebean);
        // The new rows are inserted after the old end: with 10 old items and 5 new, 5 from index 10.
        notifyItemRangeInserted(sizes, VideoSimplebean.size());
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_home_list_category, null);
        HomeViewHolder viewholder = new HomeViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int position) {
        //去除复用导致的问题
        holder.setIsRecyclable(false);
        final VideoSimpleBean videoSimpleBean = mList.get(position);
        // Sizing runs before any image load, so the ImageView already has its final height when
        // the thumbnail arrives.
        initImageheight(videoSimpleBean,holder.imageView);
        // A random background color fills the card, and the old drawable is cleared, until the
        // thumbnail arrives.
        holder.imageView.setBackgroundColor(ColorUtils.getRandomColor());
        holder.imageView.setImageDrawable(null);
        String fileType = videoSimpleBean.getFileType();
        //获取在线状态
        String linestatus = videoSimpleBean.getLinestatus();
        // Type "1" hides the badge, while "2" and "3" show different icons; any other value leaves
        // the badge as the layout set it.
        if ("1".equals(fileType)) {
            holder.iv_video_type.setVisibility(View.GONE);
        } else if ("2".equals(fileType)) {
            holder.iv_video_type.setVisibility(View.VISIBLE);
            holder.iv_video_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.index_picture_type));
        } else if ("3".equals(fileType)) {
            holder.iv_video_type.setVisibility(View.VISIBLE);
            holder.iv_video_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.zs_ze_eqdotpictures));
        }
        System.out.println("infomationStatus" + linestatus);
        // For Online, PushOnline and Offline the badge ends INVISIBLE whatever fileType chose,
        // since the second setVisibility call wins.
        if ("Online".equals(linestatus) || "PushOnline".equals(linestatus)) {
            holder.iv_video_type.setVisibility(View.GONE);
            holder.iv_video_type.setVisibility(View.INVISIBLE);
            // Online keeps the status view's layout background and text and only makes it and the
            // price visible.
            holder.on_line_status.setVisibility(View.VISIBLE);
            holder.tv_start_desc.setVisibility(View.VISIBLE);
        } else if ("Offline".equals(linestatus)) {
            holder.iv_video_type.setVisibility(View.GONE);
            holder.iv_video_type.setVisibility(View.INVISIBLE);
            // Offline swaps in the offline drawable with empty text and hides the price and all
            // five star icons.
            holder.on_line_status.setBackgroundResource(R.drawable.offline);
            holder.on_line_status.setText("");
            holder.on_line_status.setVisibility(View.VISIBLE);
            holder.tv_start_desc.setVisibility(View.GONE);
            holder.iv_start_5.setVisibility(View.GONE);
            holder.iv_start_4.setVisibility(View.GONE);
            holder.iv_start_3.setVisibility(View.GONE);
            holder.iv_start_2.setVisibility(View.GONE);
            holder.iv_start_1.setVisibility(View.GONE);
        }
        //设置星级状态
        System.out.println("starlevel" + videoSimpleBean.getStarlevel() + videoSimpleBean.getNickname() + videoSimpleBean.getPaynum());
        // The price text is paynum followed by a fixed per-minute coin label.
        String tv_start = videoSimpleBean.getPaynum() + "八卦币/每分钟";
        // Star icons fill from iv_start_5 downward: level 3 shows 5, 4 and 3. Other levels, and an
        // offline item, whose stars and price stay hidden, change no star views.
        if ("Offline".equals(linestatus)) {
            // 离线不显示星级和价格
        } else if (videoSimpleBean.getStarlevel() == 1) {
            holder.iv_start_5.setVisibility(View.VISIBLE);
            holder.tv_start_desc.setVisibility(View.VISIBLE);
            holder.tv_start_desc.setText(tv_start);
        } else if (videoSimpleBean.getStarlevel() == 2) {
            holder.iv_start_5.setVisibility(View.VISIBLE);
            holder.iv_start_4.setVisibility(View.VISIBLE);
            holder.tv_start_desc.setVisibility(View.VISIBLE);
            holder.tv_start_desc.setText(tv_start);

        } else if (videoSimpleBean.getStarlevel() == 3) {
            holder.iv_start_5.setVisibility(View.VISIBLE);
            holder.iv_start_4.setVisibility(View.VISIBLE);
            holder.iv_start_3.setVisibility(View.VISIBLE);
            holder.tv_start_desc.setVisibility(View.VISIBLE);
            holder.tv_start_desc.setText(tv_start);
        } else if (videoSimpleBean.getStarlevel() == 4) {
            holder.iv_start_5.setVisibility(View.VISIBLE);
            holder.iv_start_4.setVisibility(View.VISIBLE);
            holder.iv_start_3.setVisibility(View.VISIBLE);
            holder.iv_start_2.setVisibility(View.VISIBLE);
            holder.tv_start_desc.setVisibility(View.VISIBLE);
            holder.tv_start_desc.setText(tv_start);
        } else if (videoSimpleBean.getStarlevel() == 5) {
            holder.iv_start_5.setVisibility(View.VISIBLE);
            holder.iv_start_4.setVisibility(View.VISIBLE);
            holder.iv_start_3.setVisibility(View.VISIBLE);
            holder.iv_start_2.setVisibility(View.VISIBLE);
            holder.iv_start_1.setVisibility(View.VISIBLE);
            holder.tv_start_desc.setVisibility(View.VISIBLE);
            holder.tv_start_desc.setText(tv_start);
        }
        // 下方展示内容
        if (type == 1) {
            holder.iv_show_type.setVisibility(View.GONE);
            String dataTime = DateUtils.getDateForString(videoSimpleBean.getCreateTime());
            holder.tv_content_type.setText(dataTime);
        } else if (type == 2) {
            holder.iv_show_type.setVisibility(View.VISIBLE);
            Drawable like_icon = context.getResources().getDrawable(R.mipmap.zz_zydotlike);
            holder.iv_show_type.setImageDrawable(like_icon);
            String likeCount = videoSimpleBean.getFaver_count();
            holder.tv_content_type.setText(likeCount);
        } else if (type == 3) {
            holder.iv_show_type.setVisibility(View.VISIBLE);
            Drawable like_icon = context.getResources().getDrawable(R.mipmap.zs_ze_ebdotprompt_location);
            holder.iv_show_type.setImageDrawable(like_icon);
            String livedisKM = videoSimpleBean.getLivedisKM();
            holder.tv_content_type.setText(livedisKM + "km");
        }
        // Kept final because the long-press handler reuses it to fill the delete overlay's
        // background.
        final String img = videoSimpleBean.getImg();
        if (!TextUtils.isEmpty(img)) {
            // Mode 0 is used for the card thumbnail and mode 1 for the overlay background; an
            // empty img starts no load, and the card keeps its random color.
            GLideLoadUtil.loadVideoThump(context, img, holder.imageView, 0);
        }

        String imgUrlPhtoto = videoSimpleBean.getPhoto();
        // An empty photo URL falls back to the bundled default avatar.
        if (!TextUtils.isEmpty(imgUrlPhtoto)) {
            GLideLoadUtil.loadUserPhoto(context, imgUrlPhtoto, holder.user_icon);
        } else {
            holder.user_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.defalt_photo_male));
        }
        //获取有无红包未领
        System.out.println("readPackage" + videoSimpleBean.getHaveRP());

        int haveRP = videoSimpleBean.getHaveRP();
        // Zero hides the red-packet tip; any other value shows it.
        if (haveRP == 0) {
            holder.red_walle_tip.setVisibility(View.GONE);
        } else {
            holder.red_walle_tip.setVisibility(View.VISIBLE);
        }
        String videoUid = videoSimpleBean.getUid();
        if (myUid.equals(videoUid)) {
            if (haveRP == 0) {
                holder.red_walle_tip.setVisibility(View.GONE);
            } else {
                holder.red_walle_tip.setVisibility(View.VISIBLE);
            }
        }
        getStatus(holder,videoSimpleBean.getUid());


        // Every handler below is set only when a listener exists, so a null listener leaves the
        // card without handlers and the overlay in its layout state.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    // Reports action 1 with the position captured at bind time and the card's
                    // image view.
                    mOnItemClickListener.onItemClickListener(1, position, holder.imageView, videoSimpleBean);

                }
            });
            //删除
            holder.rlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the overlay itself hides it without deleting.
                    holder.rlDelete.setVisibility(View.GONE);
                }
            });
            // The overlay starts hidden on each bind, so a long press is needed to show it again.
            holder.rlDelete.setVisibility(View.GONE);
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed from the list before the listener hears action 2, so by
                    // then the list no longer holds the entry it receives.
                    removeData(position);
                    mOnItemClickListener.onItemClickListener(2, position,null, videoSimpleBean);
                }
            });
            holder.rlDelete.setVisibility(View.GONE);
            //长按显示删除层
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    //判断自己是否登陆
                    String token = SpUtil.getString(HomeRecyclerAdapter.this.context, "token", "");

                    // An empty stored token or a type of 1 shows nothing. Either way the press is
                    // consumed by returning true, so no click follows on release.
                    if (!TextUtils.isEmpty(token) && type >=2) {
                        int itemViewHeight = holder.itemView.getHeight();
                        // The cast needs rlDelete's parent to be a RelativeLayout. The overlay is
                        // stretched to full width and to the card's current height so it covers
                        // the whole card.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rlDelete.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = itemViewHeight;
                        holder.rlDelete.setLayoutParams(params);
                        Log.d("zzg", System.currentTimeMillis() + "");
                        LoadImageTime = 0;
                        // Mode 1 loads the same img as a backdrop for the overlay.
                        GLideLoadUtil.loadVideoThump(HomeRecyclerAdapter.this.context, img, holder.iv_delete_backgroud, 1);
                        holder.rlDelete.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });


        }

    }

    //设置imageView的高度
    private void initImageheight(VideoSimpleBean videoSimpleBean,ImageView imageView) {

        // Both start at 0, so a null or non-numeric width or height leaves a 0 after the catch,
        // which the check below turns into an early return.
        float height = 0;
        float weight =0;
        try {
             String heightText = videoSimpleBean.getHeight().trim();
             String widthText = videoSimpleBean.getWidth().trim();
             height = Float.parseFloat(heightText);
             weight = Float.parseFloat(widthText);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("zzg","接口返回--图片宽度-------"+weight+"返回视频高度-----"+height);
        }
        // Without a usable size the ImageView keeps its inflated layout size.
        if (weight == 0 || height == 0) {
            return;
        }
        // A width read as 16 or less, for example before the screen width was stored, gets one
        // more read from SpUtil.
        if (imageWidth <= 0) {
            ScreenWidth = SpUtil.getInt(context, "screenwidth");
            imageWidth = (ScreenWidth - 16) / 2;
            LogUtil.d("zzg", "重新获取图片的宽度-------" + ScreenWidth);
        }

        //计算真实图片的高度
        int height2 = (int) ((height * imageWidth) / weight);

        // The existing layout params are edited in place, so the ImageView must already carry
        // params from inflation.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = imageWidth;
        params.height = height2;
        imageView.setLayoutParams(params);
    }

    public void removeData(int position) {
        // An index at or past the end is ignored; a negative one reaches mList.remove and throws.
        if (mList.size() > position) {
            mList.remove(position);
            Log.d("zzg", "删除了postion" + position);
            notifyItemRemoved(position);
            // Rebinding from the removed index onward refreshes the positions captured in later
            // rows' listeners, which shift down by one.
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        // Returning zero before setData lets the adapter be attached before any data arrives.
        return mList != null ? mList.size() : 0;
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView iv_start_1, iv_start_2, iv_start_3, iv_start_4, iv_start_5, iv_show_type, iv_video_type, red_walle_tip, iv_delete_backgroud;
        private TextView tv_content_type,tv_start_desc;
        private TextView on_line_status;
        private RelativeLayout rlDelete;
        private TextView btnDelete;
        private CircleImageView user_icon;


        public HomeViewHolder(View view) {
            super(view);
            iv_start_1 = view.findViewById(R.id.iv_start_1);
            iv_start_2 = view.findViewById(R.id.iv_start_2);
            iv_start_3 = view.findViewById(R.id.iv_start_3);
            iv_start_4 = view.findViewById(R.id.iv_start_4);
            iv_start_5 = view.findViewById(R.id.iv_start_5);
            imageView = view.findViewById(R.id.imageView_new);
            on_line_status = view.findViewById(R.id.on_line_status);
            rlDelete = view.findViewById(R.id.rl_delete);
            btnDelete = view.findViewById(R.id.btn_delete);
            tv_content_type = view.findViewById(R.id.tv_content_type);
            user_icon = view.findViewById(R.id.user_icon);
            iv_show_type = view.findViewById(R.id.iv_show_type);
            iv_video_type = view.findViewById(R.id.iv_video_type);
            rlDelete = view.findViewById(R.id.rl_delete);
            red_walle_tip = view.findViewById(R.id.red_walle_tip);
            iv_delete_backgroud = view.findViewById(R.id.iv_delete_backgroud);
            tv_start_desc = view.findViewById(R.id.tv_start_desc);
        }
    }

    /**
     * Action 1 is a card tap and comes with its image view; action 2 is a delete and comes with a
     * null image view. In both cases position is the index at bind time.
     */
    public interface OnitemClickLister {
        public void onItemClickListener(int type, int position, ImageView imageView, VideoSimpleBean videoSimplebean);
    }

    private void getStatus(final HomeViewHolder holder, String uid) {
    }


}
