/*
 * A bottom-sheet style popup for actions on another user's content: reduce, reward, blacklist and
 * report. The popup itself only handles cancel and outside taps. The four action rows are wired to
 * the listener the caller passes in, so the caller decides what each row does. The type argument
 * and the presence of a stored login token decide which optional rows are shown.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.util.SpUtil;

public class PersonLovePopwindow extends PopupWindow {
    private View mMenuView;
    private TextView btn_cancel;
    private int type;

    private TextView tv_reward;
    private TextView tv_report;
    private TextView tv_black_list;
    private TextView tv_reduce_work;
    private View view_line_reward;
    private View view_line;

    /**
     * itemsOnClick receives clicks from the reduce, reward, blacklist and report rows. type 1
     * turns on the reduce row and, for a logged-in user, the reward row.
     */
    public PersonLovePopwindow(Context context, View.OnClickListener itemsOnClick, int type) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_person_love_layout, null);
        tv_black_list = (TextView)mMenuView.findViewById(R.id.tv_black_list);
        tv_report = (TextView)mMenuView.findViewById(R.id.tv_report);
        btn_cancel = (TextView)mMenuView.findViewById(R.id.btn_cancel);
        view_line = mMenuView.findViewById(R.id.view_line);
        tv_reduce_work = (TextView)mMenuView.findViewById(R.id.tv_reduce_work);
        view_line_reward = mMenuView.findViewById(R.id.view_line_reward);
        tv_reward =(TextView)mMenuView.findViewById(R.id.tv_reward);
        // For any type other than 1, the reduce and reward rows and their divider lines keep
        // whatever visibility the layout declares.
        if(type==1)
        {
         view_line.  setVisibility(View.VISIBLE);
            tv_reduce_work.setVisibility(View.VISIBLE);
            // The reward row needs both type 1 and a non-empty stored "token"; an empty or missing
            // token (default "") keeps it at its layout visibility.
            if(!TextUtils.isEmpty(SpUtil.getString(FireGodApplication.getContext(),"token",""))){
                view_line_reward.setVisibility(View.VISIBLE);
                tv_reward.setVisibility(View.VISIBLE);
            }

        }
        //设置按钮监听
        tv_reduce_work.setOnClickListener(itemsOnClick);
        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // These rows never call dismiss() here, so the caller's listener must close the popup if
        // it should close after an action.
        tv_reward.setOnClickListener(itemsOnClick);
        tv_black_list.setOnClickListener(itemsOnClick);
        tv_report.setOnClickListener(itemsOnClick);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Pop_Select_pic);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xa5000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Taps count as outside when they lift above the top edge of pop_layout; for
                // example, with pop_layout at top 900 px, lifting at y=400 dismisses, while
                // lifting at y=1000 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including presses that do
                // not dismiss.
                return true;
            }
        });

    }
}
