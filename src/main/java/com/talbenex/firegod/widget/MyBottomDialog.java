/*
 * Builds and at once shows an action sheet anchored to the bottom of the screen, whose visible
 * rows depend on an integer type, from comment actions to clearing a record list. Each constructor
 * stores the payload for its callbacks and calls init, which inflates the layout, sets each row's
 * visibility and text, wires all seven rows to onClick and shows the dialog. onClick dismisses the
 * sheet and, for every row but cancel, calls the matching method of the MyDialogClickListener
 * given at construction. Reply and copy use payloads that only some entry points set: view from
 * the four-argument constructor, position and list from the five-argument one, and the comment
 * bean from setData.
 */
package com.talbenex.firegod.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.CommentBean;
import com.talbenex.firegod.util.ToastUtils;

import java.util.List;

public class MyBottomDialog extends Dialog implements View.OnClickListener {

    MyDialogClickListener myDialogClickListener;
    TextView tvCancel;
    TextView tvClear;
    TextView tvReply;
    TextView tvCopy;
    TextView tvReport;
    TextView tvFilter;
    TextView tvUnFollow;
    View view;
    /**
     * position and list are set only by the five-argument constructor and reach copy unchanged;
     * otherwise copy receives 0 and null.
     */
    int position;
    List<String> list;
    /**
     * Set through setData; the dialog is already showing by then, so setData must be called before
     * the user taps reply, or reply receives null.
     */
    CommentBean bean;

    public void setData(CommentBean bean){
        this.bean=bean;
    }
    public MyBottomDialog(Context context,MyDialogClickListener myDialogClickListener,int type) {
        super(context, R.style.MyDialogStyle);
        this.myDialogClickListener =myDialogClickListener;
        init(type);
    }

    public MyBottomDialog(Context context,MyDialogClickListener myDialogClickListener,int type,View view) {
        super(context, R.style.MyDialogStyle);
        this.myDialogClickListener =myDialogClickListener;
        this.view=view;
        init(type);
    }


    public MyBottomDialog(Context context, MyDialogClickListener myDialogClickListener, int type, int position, List<String> list) {
        super(context, R.style.MyDialogStyle);
        this.position=position;
        this.list=list;
        this.myDialogClickListener =myDialogClickListener;
        init(type);
    }

    private void init(int type) {
        final Window dialogWindow = this.getWindow();
        // requestFeature has to run before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_logout_confirm);

         tvClear = (TextView) this.findViewById(R.id.tv_clear);
         tvReply = (TextView) this.findViewById(R.id.tv_reply);
         tvCopy = (TextView) this.findViewById(R.id.tv_copy);
         tvReport = (TextView) this.findViewById(R.id.tv_report);
         tvFilter = (TextView) this.findViewById(R.id.tv_filter);
         tvUnFollow = (TextView) this.findViewById(R.id.tv_unFollow);
         tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
         // Rows a branch does not set keep their visibility from the layout, such as tvClear in
         // type 0; types outside 0 to 8 show the layout unchanged.
         if(type==0){
             tvReply.setVisibility(View.GONE);
             tvCopy.setVisibility(View.GONE);
             tvReport.setVisibility(View.VISIBLE);
             tvFilter.setVisibility(View.VISIBLE);
             tvUnFollow.setVisibility(View.VISIBLE);
             tvCancel.setVisibility(View.VISIBLE);
         }else if(type==1){
             tvReply.setVisibility(View.VISIBLE);
             tvCopy.setVisibility(View.VISIBLE);
             tvReport.setVisibility(View.VISIBLE);
             tvFilter.setVisibility(View.GONE);
             tvUnFollow.setVisibility(View.GONE);
             tvCancel.setVisibility(View.VISIBLE);
             tvClear.setVisibility(View.GONE);
         }else if(type==2){//充值
             tvReply.setVisibility(View.GONE);
             tvCopy.setVisibility(View.GONE);
             tvReport.setVisibility(View.GONE);
             tvFilter.setVisibility(View.GONE);
             tvUnFollow.setVisibility(View.GONE);
             tvCancel.setVisibility(View.VISIBLE);
             tvClear.setVisibility(View.VISIBLE);
             tvClear.setText("清除充值记录");
         }else if(type==3){//关注
             tvReply.setVisibility(View.GONE);
             tvCopy.setVisibility(View.GONE);
             tvReport.setVisibility(View.GONE);
             tvFilter.setVisibility(View.GONE);
             tvUnFollow.setVisibility(View.GONE);
             tvCancel.setVisibility(View.VISIBLE);
             tvClear.setVisibility(View.VISIBLE);
             tvClear.setText("清除关注记录");
         }else if(type==4){//提取
             tvReply.setVisibility(View.GONE);
             tvCopy.setVisibility(View.GONE);
             tvReport.setVisibility(View.GONE);
             tvFilter.setVisibility(View.GONE);
             tvUnFollow.setVisibility(View.GONE);
             tvCancel.setVisibility(View.VISIBLE);
             tvClear.setVisibility(View.VISIBLE);
             tvClear.setText("清除提取记录");
         }else if(type==5){//兑换
             tvReply.setVisibility(View.GONE);
             tvCopy.setVisibility(View.GONE);
             tvReport.setVisibility(View.GONE);
             tvFilter.setVisibility(View.GONE);
             tvUnFollow.setVisibility(View.GONE);
             tvCancel.setVisibility(View.VISIBLE);
             tvClear.setVisibility(View.VISIBLE);
             tvClear.setText("清除兑换记录");
         }else if(type==6){
            //赠送
             tvReply.setVisibility(View.GONE);
             tvCopy.setVisibility(View.GONE);
             tvReport.setVisibility(View.GONE);
             tvFilter.setVisibility(View.GONE);
             tvUnFollow.setVisibility(View.GONE);
             tvCancel.setVisibility(View.VISIBLE);
             tvClear.setVisibility(View.VISIBLE);
             tvClear.setText("清除赠送记录");
         }else if(type==7){
             tvClear.setVisibility(View.GONE);
             tvReply.setVisibility(View.GONE);
             tvCopy.setVisibility(View.GONE);
             tvReport.setVisibility(View.VISIBLE);
             tvFilter.setVisibility(View.VISIBLE);
             tvUnFollow.setVisibility(View.GONE);
             tvCancel.setVisibility(View.VISIBLE);
         }else if(type==8){//自己作品
             tvClear.setVisibility(View.GONE);
             tvReply.setVisibility(View.GONE);
             tvCopy.setVisibility(View.GONE);
             tvReport.setVisibility(View.VISIBLE);
             tvReport.setText("删除作品");
             tvFilter.setVisibility(View.VISIBLE);
             tvFilter.setText("仅自己可见");
             tvUnFollow.setVisibility(View.GONE);
             tvCancel.setVisibility(View.VISIBLE);
         }
        tvClear.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        tvUnFollow.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Clearing the decor view's padding lets the MATCH_PARENT width set below reach the screen
        // edges.
        dialogWindow.getDecorView().setPadding(0,0,0,0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.MyDialogAnimation;  //设置进入退出动画效果
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        // Every constructor reaches this through init, so the dialog is on screen as soon as
        // construction returns.
        show();
    }

    @Override
    public void onClick(View view) {
        // Clear, filter and unfollow dismiss before calling back, while reply and copy call back
        // first, so those two callbacks run while the dialog is still showing.
        switch (view.getId()){
            case R.id.tv_clear:
                dismiss();
                myDialogClickListener.clear();
                break;
            case R.id.tv_reply:
                myDialogClickListener.reply(this.view,bean);
                dismiss();
                break;
            case R.id.tv_copy:
                // The success toast appears before copy runs, whatever the listener then does.
                ToastUtils.showShort("复制成功");
                myDialogClickListener.copy(position,list);
                dismiss();
                break;
            // Report shows a toast and invokes the report() callback, including when type 8
            // relabels this row as the delete-work action.
            case R.id.tv_report:
                ToastUtils.showShort("举报成功，我们会尽快处理");
                dismiss();
                myDialogClickListener.report();
                break;
            case R.id.tv_filter:
                dismiss();
                myDialogClickListener.filter();
                break;
            case R.id.tv_unFollow:
                dismiss();
                myDialogClickListener.unFollow();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Implementers get one call per tapped row; cancel has no callback.
     */
    public interface MyDialogClickListener {
        void report();

        void unFollow();

        void filter();

        void clear();

        void copy(int position,List<String> list);

        void reply(View v,CommentBean commentBean);
    }
}
