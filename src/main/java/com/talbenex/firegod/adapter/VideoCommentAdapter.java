/*
 * Shows a video's comments as list rows, each with the author's avatar, name, time and rich text
 * with @-mentions, followed by one nested row per reply. Comment content is stored as JSON holding
 * a "ulist" of id-to-name maps and a "content" text. getView parses that JSON into mention spans,
 * and reply builds the same shape when sending. Taps on avatars, names and mentions open a user
 * profile. Taps on comment text create a MyBottomDialog with this adapter as its listener, and its
 * reply and copy callbacks come back here. reply needs setEditText first; after a successful post
 * it clears the input and calls the activity's getComment.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.PersonalDataActivity;
import com.talbenex.firegod.activity.VideoActivity;
import com.talbenex.firegod.bean.CommentBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.DateUtils;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.MyBottomDialog;
import com.talbenex.firegod.widget.textutillib.RichTextView;
import com.talbenex.firegod.widget.textutillib.listener.SpanAtUserCallBack;
import com.talbenex.firegod.widget.textutillib.model.UserModel;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论列表适配器
 */

public class VideoCommentAdapter extends BaseAdapter implements View.OnClickListener, MyBottomDialog.MyDialogClickListener {
    /**
     * The comments read by getView. The two-argument constructor reverses this list in place,
     * while setData shows a new list in its given order.
     */
    private List<CommentBean> commnentList;
    private final Context context;
    private int screenWidth;
    private boolean flag = false;
    private MyBottomDialog dialog;
    /**
     * Public static, so all instances share it. reply only reads it, turning each entry into an
     * id-to-name pair for the ulist, and sends an empty ulist when it is null.
     */
    public static ArrayList<UserModel> selectlist;
    private VideoActivity activity;
    private EditText et_input;
    private TextView tv_send;
    Intent intent = null;

    /**
     * Leaves the comment list null, so setData must be called before the list asks for getCount.
     */
    public VideoCommentAdapter(Context context) {
        this.context = context;
    }

    public VideoCommentAdapter(Context context, List<CommentBean> commnentList) {
        this.context = context;
        this.commnentList = commnentList;
        // This reverses the caller's own list object, so the caller sees the reversed order as
        // well. screenWidth falls back to 0 when no "screenwidth" value is stored.
        Collections.reverse(commnentList);
        screenWidth = SpUtil.getInt(context, "screenwidth", 0);
    }
    public void setDialog(MyBottomDialog myBottomDialog) {
        dialog = myBottomDialog;
    }
    public void setData(List<CommentBean> list) {
        commnentList = list;
        this.notifyDataSetChanged();
    }
    /**
     * reply depends on these three references: it wires tv_send, reads et_input, and calls the
     * activity's getComment after a successful post. This method must therefore run before any
     * reply callback arrives.
     */
    public void setEditText(EditText et_input, TextView tv_send, VideoActivity videoActivity) {
        this.et_input = et_input;
        this.tv_send = tv_send;
        this.activity = videoActivity;
    }

    @Override
    public int getCount() {
        Log.d("CommentSize", commnentList.size() +"-");
        return commnentList.size();

    }

    @Override
    public Object getItem(int i) {
        return commnentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * These hold views from the last row built. getView overwrites tvTime and the two child fields
     * on every call, and its local final tvUserName shadows the field of the same name.
     */
    TextView tvUserName ;
    TextView tvUserNameChild ;
    TextView tvTime ;
    TextView tvTimeChild ;

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        // Each call inflates a fresh row and ignores the passed view, so the reply rows added to
        // ll_secondlevel below always start in an empty container.
        View convertView =View.inflate(context, R.layout.item_comment,null);
        ImageView ivUserIcon= (ImageView) convertView.findViewById(R.id.iv_user_icon);
        View viewLine = convertView.findViewById(R.id.item_line);
        final TextView tvUserName =  (TextView) convertView.findViewById(R.id.tv_user_name);
        tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        RichTextView tvContent=(RichTextView) convertView.findViewById(R.id.tv_content_comment);

        /*第二级评论的属性*/
        LinearLayout ll_secondlevel = (LinearLayout) convertView.findViewById(R.id.ll_child_comment);
        // Tapping the comment text creates a bottom dialog for this position, with the adapter as
        // its listener, and hands it this comment so that reply and copy later arrive with it.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBottomDialog dialog = new MyBottomDialog(context, VideoCommentAdapter.this, 1, position,null);
                dialog.setData(commnentList.get(position));
            }
        });
        //给tv_userName设置tag
        tvUserName.setTag(position);
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) tvUserName.getTag();
                int uid = commnentList.get(position).getPuid();
                JumpUtils.jumptoPersonData(context, uid);
            }
        });

        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer)tvUserName.getTag();
                System.out.println("commentposition"+position);
                int uid = commnentList.get(position).getPuid();
                JumpUtils.jumptoPersonData(context, uid);
            }
        });
        viewLine.setVisibility(View.VISIBLE);

        // The avatar loads with a half-size thumbnail first, is cropped to a circle and fades in
        // over 1000 ms.
        Glide.with(context).load(commnentList.get(position).getPuphoto()).thumbnail(0.5f).bitmapTransform(new CropCircleTransformation(context)).crossFade(1000).into(ivUserIcon);
        List<CommentBean.CommentlistBean> commentlist = commnentList.get(position).getCommentlist();
        //设置text名字和评论内容

        tvUserName.setText(commnentList.get(position).getPuname());
        tvTime.setText(DateUtils.getDateForString(commnentList.get(position).getPcreatetime() + ""));
        String content;
        JSONObject mJsonObject;
        try {
            content = commnentList.get(position).getPcontent();
            // pcontent is parsed as JSON of the form {"ulist":[{id:name},...],"content":text}.
            // Plain text, or a missing field, throws, and the catch shows the raw string instead.
            mJsonObject = new JSONObject(content);
            JSONArray ulist = mJsonObject.getJSONArray("ulist");
            List<Map> names = JSON.parseArray(ulist.toString(), Map.class);
            List<UserModel> list = new ArrayList<>();
            //遍历集合取出相应的value
                for (int j = 0; j < names.size(); j++) {
                    //循环获取集合中的值
                    Map<String, Object> map = names.get(j);
                    //使用map的keySet()
                    Set<String> keySet = map.keySet();
                    // Each key/value pair of each ulist map becomes one UserModel built from the
                    // value and then the key. In reply, the key is the user id and the value the
                    // name.
                    for (Object k : keySet) {
                        //获取指定的键名的值
                        Object value = map.get(k);
                        System.out.println("mapKey"+k);
                        System.out.println("mapValue"+value);
                        UserModel model = new UserModel(value+"",k+"");
                        list.add(model);
                    }
                }
            // Only the "content" text is rendered; the mention list tells RichTextView which users
            // to mark. Example: {"ulist":[],"content":"hi"} shows hi with no mention spans.
            String atimgcomment = new JSONObject(commnentList.get(position).getPcontent()).getString("content");
            tvContent.setRichText(atimgcomment,list,null);
            // A tapped mention opens PersonalDataActivity with UserType 2 and the mention's user
            // id parsed as an int.
            tvContent.setSpanAtUserCallBackListener(new SpanAtUserCallBack() {
                @Override
                public void onClick(View view, UserModel userModel) {
                    Intent intent = new Intent(context, PersonalDataActivity.class);
                    intent.putExtra("UserType",2);
                    intent.putExtra("uid", Integer.parseInt(userModel.getUser_id()));
                    context.startActivity(intent);
                }
            });
        }catch(Exception e){
            // Example: a pcontent of plain hello is not JSON, so JSONObject throws and the row
            // shows hello unchanged.
            tvContent.setText(commnentList.get(position).getPcontent());

        }
        System.out.println("comment@"+commnentList.get(position).getPcontent());
        //添加回复的回复控件  第二次循环
        for (int i = 0; i <commentlist.size () ; i++) {
            View convertViewNew =View.inflate(context, R.layout.item_comment,null);
            RichTextView et_content_newComment=(RichTextView) convertViewNew.findViewById(R.id.tv_content_comment);
            tvUserNameChild =  (TextView) convertViewNew.findViewById(R.id.tv_user_name);
            tvTimeChild = (TextView) convertViewNew.findViewById(R.id.tv_time);
            ImageView iv_reply_userIcon = (ImageView) convertViewNew.findViewById(R.id.iv_user_icon);
            Glide.with(context).load(commentlist.get(i).getPhoto()).thumbnail(0.5f).bitmapTransform(new CropCircleTransformation(context)).crossFade().into(iv_reply_userIcon);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(screenWidth-500, 0, 0, 0);
            // Reply rows hide their own time field; the date is appended to the reply text
            // instead.
            tvTimeChild.setVisibility(View.GONE);//子评论隐藏评论时间。。。

            // The reply header reads: reply author, the literal separator, then the parent
            // comment's author name.
            tvUserNameChild.setText(commentlist.get(i).getUname()+"  回复给  "+commnentList.get(position).getPuname());
            et_content_newComment.setText(commentlist.get(i).getContent()+"    "+DateUtils.getDateForString(commentlist.get(i).getCreatetime()+""));
            et_content_newComment.setOnClickListener(this);
            // The reply author's uid goes into both tags, so the adapter's onClick can parse it
            // from either view.
            iv_reply_userIcon.setTag(commentlist.get(i).getUid());
            tvUserNameChild.setTag(commentlist.get(i).getUid());
            iv_reply_userIcon.setOnClickListener(this);
            tvUserNameChild.setOnClickListener(this);
            // This listener replaces the adapter listener set on the same view just before.
            // Tapping reply text therefore opens the dialog for the parent comment, not for the
            // reply.
            et_content_newComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyBottomDialog dialog = new MyBottomDialog(context, VideoCommentAdapter.this, 1, position,null);
                    dialog.setData(commnentList.get(position));
                }
            });
            try{
                // Reply content uses the same JSON form as the parent. The date is appended after
                // four spaces before rendering, and on failure the catch shows the raw content
                // plus the same date.
                String atimgcomment = new JSONObject(commentlist.get(i).getContent()).getString("content");
                atimgcomment +="    "+DateUtils.getDateForString(commentlist.get(i).getCreatetime()+"");
                String content1;
                JSONObject mJsonObject1;
                content1 = commentlist.get(i).getContent();
                mJsonObject1 = new JSONObject(content1);
                JSONArray ulist = mJsonObject1.getJSONArray("ulist");
                List<Map> names = JSON.parseArray(ulist.toString(), Map.class);
                List<UserModel> list = new ArrayList<>();
                //遍历集合取出相应的value
                for (int j = 0; j < names.size(); j++) {
                    //循环获取集合中的值
                    Map<String, Object> map = names.get(j);
                    //使用map的keySet()
                    Set<String> keySet = map.keySet();
                    for (Object k : keySet) {
                        //获取指定的键名的值
                        Object value = map.get(k);
                        System.out.println("mapKey"+k);
                        System.out.println("mapValue"+value);
                        UserModel model = new UserModel(value+"",k+"");
                        list.add(model);
                    }
                }
                et_content_newComment.setRichText(atimgcomment,list,null);
                et_content_newComment.setSpanAtUserCallBackListener(new SpanAtUserCallBack(){
                    @Override
                    public void onClick(View view, UserModel userModel) {
                        // A mention inside a reply opens that user's profile through JumpUtils.
                        JumpUtils.jumptoPersonData(context, Integer.parseInt(userModel.getUser_id()));
                    }
                });
            }catch(Exception e){
                et_content_newComment.setText(commentlist.get(i).getContent()+"    "+DateUtils.getDateForString(commentlist.get(i).getCreatetime()+""));
            }
            ll_secondlevel.addView(convertViewNew);
        }
        return convertView;
    }
    private void jumpPersonal(int uid) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        intent.putExtra("UserType", 2);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }
    /**
     * Opens the profile of the reply author whose id is stored in the clicked view's tag.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Only the avatar and name ids are handled; any other view id is ignored.
            case R.id.iv_user_icon:
            case R.id.tv_user_name:
                // The tag holds an int uid; String.valueOf and parseInt turn it back into an int.
                JumpUtils.jumptoPersonData(context, Integer.parseInt(String.valueOf(v.getTag())));
                break;
        }
    }
    @Override
    public void reply(View view, final CommentBean bean) {
        // Posts an EventMessage with code 7070 on the default EventBus. It then replaces the send
        // button's listener, so the next send replies to this bean.
        EventBus.getDefault().post(new EventMessage(7070, "message"));
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input is rejected with a toast and nothing is sent.
                if(et_input.getText().toString().trim().equals("")){
                    Toast.makeText(context, "评论不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                // The reply is filed under the parent comment: its comment id, work id and author
                // uid, with type 2.
                params.put("commentParentid", bean.getPcommentid());
                params.put("workid", bean.getPworkid());
                params.put("commenteduid",bean.getPuid());
                params.put("type", 2);
                List<Map<String, String>> atUser = new ArrayList<>();
                if(selectlist!=null){
                    for (int i = 0; i < selectlist.size(); i++) {
                        Map<String, String> uname = new HashMap<>();
                        // The first character of each selected user name is dropped. Example: id
                        // "12" with name "@abc" becomes {"12":"abc"}.
                        uname.put(selectlist.get(i).getUser_id(), selectlist.get(i).getUser_name().substring(1));
                        atUser.add(uname);
                    }
                    // JSONObject.quote escapes the typed text, so the sent content is JSON in the
                    // form getView parses, e.g. {"ulist":[{"12":"abc"}],"content":"hi"}.
                    params.put("content", "{\"ulist\":" +
                            JsonUtil.toJson(atUser) + ",\"content\":" +
                            JSONObject.quote(et_input.getText().toString()) + "}");
                }else{
                    params.put("content", "{\"ulist\":" +
                            "[]" + ",\"content\":" +
                            JSONObject.quote(et_input.getText().toString()) + "}");
                }
                // With no numeric userID stored no request is sent.
                int uid;
                try {
                    uid = Integer.parseInt(SpUtil.getString(context, "userID", ""));
                } catch (NumberFormatException e) {
                    return;
                }
                params.put("uid", uid);
                Log.d("params", JsonUtil.toJson(params));
                EasyHttpUtil.request(UrlConstants.ADD_COMMENT, JsonUtil.toJson(params)).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean bean = JsonUtil.parseJson(s, BaseBean.class);
                        // A status of 0 is shown as a server error, and the input is left as
                        // typed.
                        if (bean.getStatus() == 0) {
                            Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else {
                            // On success the keyboard is hidden, the input is cleared and its hint
                            // reset, and the activity's getComment is called.
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                            et_input.setFocusable(true);
                            et_input.setFocusableInTouchMode(true);
                            et_input.clearFocus();
                            et_input.setText("");
                            et_input.setHint("说点什么...");
                            activity.getComment();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void copy(int position, List<String> userIds) {
        try{
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies only the "content" text of the parent comment at this position. If pcontent
            // is not such JSON, the exception is dropped and the clipboard is left unchanged.
            clip.setText(new JSONObject(commnentList.get(position).getPcontent()).getString("content")); // 把数据copy至剪贴区
        }catch(Exception e){}
    }

    @Override
    public void report() {

    }

    @Override
    public void unFollow() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void filter() {

    }
}
