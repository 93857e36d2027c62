/*
 * Shows a list of ExcitingBean users as rows with a portrait, a nickname and a follow button.
 * Tapping the follow text replaces it with the cancel icon and sends a follow request for that
 * row's user id. getView reuses recycled rows through a ViewHolder stored in the view's tag.
 * follow reads the signed-in user's id from SpUtil, posts the request through EasyHttpUtil, and
 * shows a toast only when the reply's status is 1.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.ExcitingBean;
import com.talbenex.firegod.bean.FollowBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.CircleImageView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterestListviewAdapter extends BaseAdapter {

    private List<ExcitingBean> list;
    public Context mContext;
    /**
     * Reassigned on every getView call, so it only points at the holder of the row bound last; the
     * click handler does not rely on it.
     */
    private ViewHolder viewHolder;

    public InterestListviewAdapter(Context context, List<ExcitingBean> list2) {
        mContext = context;
        list = list2;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the bean; callers that need the bean must index
        // the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d("Interest", list.get(position) + "");
        viewHolder = null;
        // A fresh view gets its holder built and stored with setTag; a recycled view gets it back
        // with getTag, so the tag must be set whenever a row is inflated.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_interest_concern, null);
            viewHolder = new ViewHolder();
            viewHolder.tvConcern = convertView.findViewById(R.id.tv_concern);
            viewHolder.tvNickName = convertView.findViewById(R.id.tv_user_nickName);
            viewHolder.ivPortrail = convertView.findViewById(R.id.iv_interest_portrail);
            viewHolder.ivCancle = convertView.findViewById(R.id.iv_cancle_concern);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind reloads the portrait and nickname, which overwrites whatever the recycled
        // view showed before.
        Glide.with(mContext).load(list.get(position).getPhoto()).into(viewHolder.ivPortrail);
        viewHolder.tvNickName.setText(list.get(position).getNickname());

        // Captured so the click handler toggles views in this row's recycled view; the swap is not
        // stored in the bean, so binding restores the unfollowed state.
        viewHolder.tvConcern.setVisibility(View.VISIBLE);
        viewHolder.ivCancle.setVisibility(View.GONE);
        final View finalConvertView = convertView;
        viewHolder.tvConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the views up on the captured row view rather than through viewHolder,
                // which may belong to another row by the time of the click.
                finalConvertView.findViewById(R.id.tv_concern).setVisibility(View.GONE);
                finalConvertView.findViewById(R.id.iv_cancle_concern).setVisibility(View.VISIBLE);

                // position is fixed when the row is bound, so the id comes from the bean at that
                // index when the click happens.
                follow(list.get(position).getId());
            }

        });

        return convertView;
    }

    private class ViewHolder {
        TextView tvConcern;
        TextView tvNickName;
        CircleImageView ivPortrail;
        ImageView ivCancle;

    }

    /**
     * Sends a follow request in which the row user is the followed uid and the stored current user
     * is the follower.
     */
    private void follow(int followinguid) {
        String sUid = SpUtil.getString(mContext, "userID", "");
        // If no userID is stored (empty string), the follower id stays 0; a stored value that is
        // not a number makes parseInt throw.
        int flollerUid = 0;
        if (!"".equals(sUid)) {
            flollerUid = Integer.parseInt(sUid);
        }
        Map map = new HashMap();
        map.put("followinguid", followinguid);
        map.put("followeruid", flollerUid);
        map.put("fromsource", 7);
        map.put("fltype", 1);

        // The map is sent as a JSON body; on a network or API error the stack trace is printed and
        // the row keeps the cancel icon it already switched to.
        EasyHttpUtil.request(UrlConstants.ADD_FOLLWING, JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
                int status = baseBean.getStatus();
                String dataString = baseBean.getData();
                FollowBean followBean = JsonUtil.parseJson(dataString, FollowBean.class);
                // Only status 1 shows the toast; any other status ends silently.
                if (status == 1) {
                    Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
