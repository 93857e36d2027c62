/*
 * Binds a list of avatar image strings into RecyclerView cells, each loading one image into a
 * circular view through GLideLoadUtil.loadUserPhoto. The item count and every bound position come
 * from mAvatars, which starts as an empty list. The constructor keeps only the context.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbenex.firegod.R;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间顶部的观众头像条(横向)。第二个参数是直播间的主播 id;
 * 首版里还没有把观众加进来的地方,所以头像条是空的
 */
public class LiveAvatarAdapter extends RecyclerView.Adapter<LiveAvatarAdapter.AvatarHolder> {
    private Context mContext;
    /**
     * Backs both getItemCount and onBindViewHolder, so a bound position is always below its size.
     */
    private List<String> mAvatars = new ArrayList<>();

    public LiveAvatarAdapter(Context context, String pusherId) {
        mContext = context;
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false lets the item layout's size parameters apply while
        // the RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_avatar, parent, false);
        return new AvatarHolder(view);
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        GLideLoadUtil.loadUserPhoto(mContext, mAvatars.get(position), holder.civ_avatar);
    }

    @Override
    public int getItemCount() {
        return mAvatars.size();
    }

    class AvatarHolder extends RecyclerView.ViewHolder {
        CircleImageView civ_avatar;

        public AvatarHolder(View view) {
            super(view);
            civ_avatar = view.findViewById(R.id.civ_avatar);
        }
    }
}
