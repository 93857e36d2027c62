/*
 * Adapter for a ListView of comments on a work, each row showing avatar, name and content, with
 * child replies inflated into a nested container. Tapping a comment's content creates a
 * MyBottomDialog with this adapter as its MyDialogClickListener. reply(), one of that listener's
 * callbacks, focuses the input field and rewires the send button to post a reply, then asks the
 * VideoActivity to reload comments. setEditText must therefore be called before reply runs.
 * getReComment separately requests the first page of replies to one parent comment.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.PersonalDataActivity;
import com.talbenex.firegod.activity.VideoActivity;
import com.talbenex.firegod.bean.CommentBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.MyBottomDialog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommentAdapter extends BaseAdapter implements MyBottomDialog.MyDialogClickListener, View.OnClickListener {
    private Context context;
    private List<CommentBean> commnentList;
    private MyBottomDialog dialog;
    /**
     * These three are supplied by setEditText and dereferenced in reply, so they must be set
     * before any reply callback arrives.
     */
    private EditText et_input;
    private TextView tv_send;
    private boolean flag = false;
    private VideoActivity activity;


    /**
     * Collections.reverse works in place, so the caller's own list is reversed too. Passing the
     * same list to a second adapter would flip it back.
     */
    public CommentAdapter(Context context, List<CommentBean> commnentList) {
        this.context = context;
        this.commnentList = commnentList;
        //这里反着
        Collections.reverse(this.commnentList);

    }

    public void setDialog(MyBottomDialog dialog) {
        this.dialog = dialog;
    }

    public void setEditText(EditText et_input, TextView tv_send, VideoActivity activity) {
        this.et_input = et_input;
        this.tv_send = tv_send;
        this.activity = activity;

    }

    @Override
    public int getCount() {
        Log.d("CommentSize", commnentList.size() + "-");
        return commnentList.size();
    }

    @Override
    public Object getItem(int i) {
        return commnentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it changes whenever the list order changes.
        return i;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated; text, the avatar and child
        // replies are filled for the current position every time.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = View.inflate(context, R.layout.item_comment, null);
            holder.ivUserIcon = contentView.findViewById(R.id.iv_user_icon);
            holder.lineView = contentView.findViewById(R.id.item_line);
            holder.tvUserName = contentView.findViewById(R.id.tv_user_name);
            holder.tvTime = contentView.findViewById(R.id.tv_time);
            holder.tvContentComment = contentView.findViewById(R.id.tv_content_comment);
            holder.ll_child_comment = contentView.findViewById(R.id.ll_child_comment);
            // The divider is made visible once at inflation and stays that way for every reuse of
            // the row.
            holder.lineView.setVisibility(View.VISIBLE);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // This listener is set for the position the row currently shows.
        holder.tvContentComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Creates the dialog for the tapped position with this adapter as its callback
                // target, passing the comment at that position.
                new MyBottomDialog(context, CommentAdapter.this, 1, position, null)
                        .setData(commnentList.get(position));
            }
        });
        // Loading into the ImageView lets Glide replace any earlier request on the same recycled
        // view. The fade lasts 1000 ms.
        Glide.with(context)
                .load(commnentList.get(position).getPcommentedphoto())
                .thumbnail(0.5f)
                .bitmapTransform(new CropCircleTransformation(context))
                .crossFade(1000)
                .into(holder.ivUserIcon);
        // Child rows are appended, so the old ones are cleared first.
        holder.ll_child_comment.removeAllViews();
        // Replies are rebuilt from the comment's own list on every bind; an empty list leaves the
        // container empty.
        createChildComment(holder, commnentList.get(position).getCommentlist());
        holder.tvUserName.setText(commnentList.get(position).getPuname());
        Log.d("HolderHashCode", holder.toString());

        holder.tvContentComment.setText(commnentList.get(position).getPcontent());
        //点击头像，跳转至主页
        holder.ivUserIcon.setOnClickListener(this);
        //点击用户名，跳转至主页
        holder.tvUserName.setOnClickListener(this);
        return contentView;
    }

    /**
     * Each reply inflates a full item_comment row, fills it and appends it to the parent row's
     * container. The reply list must be non-null, because it is logged and iterated directly.
     */
    private void createChildComment(ViewHolder holder, List<CommentBean.CommentlistBean> commentlistBeans) {
        Log.d("size", commentlistBeans.toString());
        Log.d("HolderHashCode", holder.toString());
        View contentV;
        for (int i = 0; i < commentlistBeans.size(); i++) {
            contentV = View.inflate(context, R.layout.item_comment, null);
            TextView tvContentComment = contentV.findViewById(R.id.tv_content_comment);
            TextView tvUserName = contentV.findViewById(R.id.tv_user_name);
            TextView tvTime = contentV.findViewById(R.id.tv_time);
            // INVISIBLE rather than GONE keeps the time's space, so child rows stay laid out like
            // the parent row.
            tvTime.setVisibility(View.INVISIBLE);
            Log.d("clild photo", commentlistBeans.get(i).getPhoto());
            ImageView ivUserIcon = contentV.findViewById(R.id.iv_user_icon);
            Glide.with(context)
                    .load(commentlistBeans.get(i).getPhoto())
                    .thumbnail(0.5f)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .crossFade()
                    .into(ivUserIcon);
            tvUserName.setText(commentlistBeans.get(i).getCommenteduname() + "  回复给  测试");
            tvContentComment.setText(commentlistBeans.get(i).getContent());
            holder.ll_child_comment.addView(contentV);
        }
    }

    @Override
    public void filter() {

    }

    @Override
    public void copy(int position, List<String> comment) {
    }

    @Override
    public void report() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void unFollow() {

    }

    @Override
    public void onClick(View view) {
        // Both ids open PersonalDataActivity with UserType 2; no user id goes with the intent.
        switch (view.getId()) {
            case R.id.iv_user_icon:
                Intent intent = new Intent(context, PersonalDataActivity.class);
                intent.putExtra("UserType", 2);
                context.startActivity(intent);
                break;
            case R.id.tv_user_name:
                intent = new Intent(context, PersonalDataActivity.class);
                intent.putExtra("UserType", 2);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void reply(View view, final CommentBean bean) {
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so it shows the keyboard only if it was
        // hidden.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        et_input.setHint("回复给" + bean.getPcommenteduname());
        // Setting a new listener replaces the previous one, so send always replies to the comment
        // from the latest reply call.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Map map = new HashMap();
                map.put("commentParentid", bean.getPcommentid());
                map.put("workid", bean.getPworkid());
                map.put("commenteduid", bean.getPcommenteduid());
                // The body carries the parent comment, work, the user being replied to, type 2,
                // the typed text and the sender's uid.
                map.put("type", 2);
                map.put("content", et_input.getText().toString());
                // Needs a stored numeric userID; with an empty or non-numeric value no request
                // is sent.
                int uid;
                try {
                    uid = Integer.parseInt(SpUtil.getString(context, "userID", ""));
                } catch (NumberFormatException e) {
                    return;
                }
                map.put("uid", uid);
                Log.d("params", JsonUtil.toJson(map));
                EasyHttpUtil.request(UrlConstants.ADD_COMMENT, JsonUtil.toJson(map))
                        .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onSuccess(String s) {
                                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                                // Status 0 is treated as a server failure and keeps the typed
                                // text. Any other status hides the keyboard, clears the field and
                                // reloads comments.
                                if (baseBean.getStatus() == 0) {
                                    Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
                                } else {
                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                                    et_input.setFocusable(true);
                                    et_input.setFocusableInTouchMode(true);
                                    et_input.clearFocus();
                                    et_input.setText("");
                                    // The hint goes back to the default prompt once the reply has
                                    // been sent.
                                    et_input.setHint("说点什么...");
                                    // Reloading goes through the activity; this adapter never adds
                                    // the new reply to its own list.
                                    activity.getComment();
                                }
                            }
                        });

            }
        });

    }

    /**
     * Posts the work id and parent comment id asking for page 1 with up to 10 replies of type 2.
     * On a non-zero status the data is logged and parsed as CommentlistBean entries.
     */
    public void getReComment(int workId, final int parentCommentId, final ViewHolder holder) {
        Log.d("getComment", "---");
        final Map map = new HashMap();
        map.put("workid", workId);
        map.put("commentParentid", parentCommentId);
        map.put("type", 2);
        map.put("page", 1);
        map.put("pagesize", 10);
        Log.d("recommentparams", JsonUtil.toJson(map));
        EasyHttpUtil.request(UrlConstants.GET_RE_COMMENT, JsonUtil.toJson(map))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                        if (baseBean.getStatus() != 0) {
                            Log.d("reComment", baseBean.getData());
                            JsonUtil.parseArray(baseBean.getData(), CommentBean.CommentlistBean.class);
                        }
                    }
                });
    }

    /**
     * Public because getReComment takes it as a parameter; getView keeps one per inflated row in
     * the view's tag.
     */
    public class ViewHolder {
        ImageView ivUserIcon;
        TextView tvUserName;
        TextView tvTime;
        TextView tvContentComment;
        View lineView;
        LinearLayout ll_child_comment;
    }
}
