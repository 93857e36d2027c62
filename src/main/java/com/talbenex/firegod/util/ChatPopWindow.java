/*
 * Shows a full-width menu for a chat screen with delete-all, add-to-blacklist and cancel entries.
 * The caller's listener handles the first two entries, cancel just closes the window, and a touch
 * released above the menu's content also closes it.
 */
package com.talbenex.firegod.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbenex.firegod.R;

/**
 * 聊天界面的操作弹窗（删除全部、加入黑名单、取消）
 */
public class ChatPopWindow extends PopupWindow {
    private TextView btn_cancel;
    private View mMenuView;

    /**
     * itemClick receives the clicked TextView, so it must tell the two actions apart by view id;
     * the window stays open unless the listener dismisses it.
     */
    public ChatPopWindow(final Context context, View.OnClickListener itemClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_chat_delete_layout, null);
        //界面上面的控件
        TextView tvDeleteAll = (TextView) mMenuView.findViewById(R.id.tv_chat_delete_all);
        TextView tvAddBlack = (TextView) mMenuView.findViewById(R.id.tv_chat_add_black);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.tv_chat_cancle);
        
        //界面上的控件点击事件
        tvAddBlack.setOnClickListener(itemClick);
        tvDeleteAll.setOnClickListener(itemClick);

        //点击取消，取消掉pop窗体
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dissmiss();
            }
        });

        //设置弹窗的View
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.Pop_Select_pic);
        // ARGB colour with alpha 0xA5 (165 of 255): a partly transparent black that dims
        // everything behind the menu.
        ColorDrawable dw = new ColorDrawable(0xA5000000);
        this.setBackgroundDrawable(dw);

        // 点击弹窗内容区域上方时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The top edge of pop_layout within mMenuView marks where the visible menu starts.
                // y is also relative to mMenuView, so y < height means the touch was in the dimmed
                // area above the menu.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including ACTION_DOWN, so
                // the later ACTION_UP this check needs is delivered.
                return true;
            }
        });

    }

    /**
     * Plain pass-through to dismiss, used by the cancel entry.
     */
    public void dissmiss() {
        super.dismiss();
    }


}
