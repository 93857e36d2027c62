/*
 * Shows chat messages in a ListView as the sender name followed by the text, with name styling,
 * text colour and a heart icon chosen by the message type. notifyDataSetChanged refreshes the
 * rows, resizes the ListView to fit the newest rows up to a height cap, and then scrolls to the
 * last message. The adapter also listens to its own ListView's scroll state and holds fade-out
 * helpers. Each message's fade start time is kept in mAnimatorInfoList at the same index as the
 * message in listMessage. Running fades are kept in mAnimatorSetList, and each view stores its own
 * fade under tag_second, leaving tag_first for its ViewHolder.
 */
package com.talbenex.firegod.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.TCChatEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 显示消息列表的逻辑
 */


public class TCChatMsgListAdapter extends BaseAdapter implements OnScrollListener {
    /**
     * 消息类型:文本消息-收
     */
    public static final int TYPE_TEXT_RECV = 1;
    /**
     * 消息类型:文本消息-发
     */
    public static final int TYPE_TEXT_SEND = 0;

    private static String TAG = TCChatMsgListAdapter.class.getSimpleName();
    private LinearLayout layout;
    private List<TCChatEntity> listMessage = null;
    /**
     * Entities that already have an AnimatorInfo, so each entity is stamped once; matching relies
     * on TCChatEntity.equals.
     */
    private ArrayList<TCChatEntity> myArray = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private ListView mListView;

    private static final int ITEMCOUNT = 7; //初始显示消息数量
    private static final int MAXITEMCOUNT = 50; //列表允许最大消息数目
    private static final int MAXLISTVIEWHEIGHT = 450; //最大高度
    /**
     * continueAnimator only animates the last 8 messages; older rows are left as they are.
     */
    private static final int MAXANIMATORCOUNT = 8; //动画最大队列
    /**
     * Milliseconds, passed to AnimatorSet.setDuration and compared with System.currentTimeMillis()
     * differences.
     */
    private static final int ANIMATORDURING = 8000; //动画固定播放时间

    /**
     * Set to true on touch scroll and false on idle; a fling leaves it unchanged.
     */
    private boolean mScrolling = false;
    private LinkedList<AnimatorInfo> mAnimatorInfoList;
    private LinkedList<AnimatorSet> mAnimatorSetList;
    /**
     * Last height computed by redrawListViewHeight; once it reaches MAXLISTVIEWHEIGHT, later calls
     * skip measuring.
     */
    private int mTotalHeight;

    /**
     * The message list is kept as given, not copied, so clearFinishItem trims the caller's list
     * too.
     */
    public TCChatMsgListAdapter(Context context, ListView listView, List<TCChatEntity> listMessage) {
        this.context = context;
        this.mListView = listView;
        inflater = LayoutInflater.from(context);
        this.listMessage = listMessage;

        System.out.println("TENCENTMSG"+this.listMessage);
        mAnimatorSetList = new LinkedList<AnimatorSet>();
        mAnimatorInfoList = new LinkedList<AnimatorInfo>();

        // Registering here replaces any scroll listener the ListView had before.
        mListView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return listMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ignores src and returns the same resource colour for every sender.
     */
    private int calcNameColor(String src) {
        return context.getResources().getColor(R.color.colorSendName4);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_msg_item, null);
            holder.sendContext = (TextView) convertView.findViewById(R.id.sendcontext);
            holder.iv_heart = (ImageView) convertView.findViewById(R.id.iv_heart);

            // The holder goes under tag_first so that tag_second stays free for the view's running
            // AnimatorSet.
            convertView.setTag(R.id.tag_first, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_first);
        }

        TCChatEntity entity = listMessage.get(position);

        // Name and content are joined by two spaces; every span covers only the name, e.g. sender
        // "Ann" gets spans over indices 0 to 3.
        SpannableString spanString = new SpannableString(entity.getSenderName() + "  " + entity.getContext());

        // Type 1 shows the heart, and of the two text colours set, the later btn_blue is the one
        // that remains.
        if (entity.getType() == 1) {
            spanString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, entity.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.sendContext.setTextColor(context.getResources().getColor(R.color.colorSendName4));
            holder.iv_heart.setVisibility(View.VISIBLE);
            spanString.setSpan(new ForegroundColorSpan(calcNameColor(entity.getSenderName())),
                    0, entity.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.sendContext.setTextColor(context.getResources().getColor(R.color.btn_blue));
        } else if (entity.getType() == 2) {
            holder.iv_heart.setVisibility(View.GONE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, entity.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.sendContext.setTextColor(context.getResources().getColor(R.color.btn_blue));
            spanString.setSpan(new ForegroundColorSpan(calcNameColor(entity.getSenderName())),
                    0, entity.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.sendContext.setTextColor(context.getResources().getColor(R.color.btn_color_green));
        } else {
            // Visibility is set in every branch because a recycled row may still show the heart
            // from an earlier message.
            holder.iv_heart.setVisibility(View.GONE);
            spanString.setSpan(new ForegroundColorSpan(calcNameColor(entity.getSenderName())),
                    0, entity.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.sendContext.setTextColor(context.getResources().getColor(R.color.white));
        }

        holder.sendContext.setText(spanString);

        return convertView;
    }

    /**
     * Cancels the fade stored on this view and forgets it, so a recycled row does not keep fading
     * for the message it showed before.
     */
    private void stopViewAnimator(View view) {
        AnimatorSet animatorSet = (AnimatorSet) view.getTag(R.id.tag_second);
        if (null != animatorSet) {
            animatorSet.cancel();
            mAnimatorSetList.remove(animatorSet);
        }
    }

    /**
     * Animates alpha from `from` down to 0 over `during` ms; the new set replaces the view's
     * tag_second entry and joins the global list so stopAnimator can cancel it.
     */
    private void playViewAnimator(View view, float from, long during) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", from, 0.0f);
        AnimatorSet animaSet = new AnimatorSet();
        animaSet.setDuration(during);
        animaSet.play(oa);
        animaSet.start();

        mAnimatorSetList.add(animaSet);
        view.setTag(R.id.tag_second, animaSet);
    }

    public void playDisappearAnimator(int position, View convertView) {
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        // Only positions at or after the first visible row are animated; earlier ones are just
        // logged.
        if (firstVisiblePosition <= position) {
            playViewAnimator(convertView, 1.0f, 8000);
        } else {
            Log.d(TAG, "playDisappearAnimator->unexpect pos: " + position + "/" + firstVisiblePosition);
    }
    }

    /**
     * Resumes a message's fade from where its clock says it should be. With 20 messages, position
     * 11 gives 20-1-11 = 8 and is skipped, while position 12 is animated. If a message was stamped
     * 2000 ms ago, dur = 6000 and from = 0.75. Past 8000 ms, dur is negative, so the view is made
     * invisible and no animation starts. A position with no AnimatorInfo fades from full opacity
     * over the whole 8000 ms.
     */
    private void continueAnimator(View view, int position, TCChatEntity entity) {
        if (listMessage.size() - 1 - position >= MAXANIMATORCOUNT) {
            Log.v(TAG, "continueAnimator->ignore pos: " + position + "/" + listMessage.size());
            return;
        }

        stopViewAnimator(view);

        float from = 1.0f; //起始透明度, 默认为完全不透明
        long dur = ANIMATORDURING;
        int animatorSize = mAnimatorInfoList.size();
        if (position < animatorSize) {
            AnimatorInfo info = mAnimatorInfoList.get(position);
            long createTime = info.getCreateTime();
            dur = ANIMATORDURING - (System.currentTimeMillis() - createTime);
            from = (dur * 1.0f) / (ANIMATORDURING * 1.0f);
            if (dur < 0) {
                view.setAlpha(0.0f);
                Log.v(TAG, "continueAnimator->already end animator:" + position + "/" + entity.getContext()
                        + "-" + dur);
                return;
            }
        }

        Log.v(TAG, "continueAnimator->pos: " + position + "/" + listMessage.size() + ", alpha:" + from + ", dur:" + dur);
        playViewAnimator(view, from, dur);
    }

    private void continueAllAnimator() {
    }

    /**
     * Restarts the fade on every visible child and restamps its AnimatorInfo to now, so a later
     * continueAnimator computes the full remaining time. List position is first visible position
     * plus child index, and the walk stops at the first missing child.
     */
    private void playDisappearAnimator() {
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View neeAnimator = mListView.getChildAt(i);
            if (null == neeAnimator) {
                Log.w(TAG, "playDisappearAnimator->view not found: " + i+"/"+mListView.getCount());
                return;
            }

            int animatorPos = mListView.getFirstVisiblePosition() + i;
            if (animatorPos < mAnimatorInfoList.size()) {
                mAnimatorInfoList.get(animatorPos).setCreateTime(System.currentTimeMillis());
            } else {
                Log.e(TAG, "playDisappearAnimator->error: "+animatorPos+"/"+mAnimatorInfoList.size());
            }

            playViewAnimator(neeAnimator, 1.0f, 8000);
        }
    }

    /**
     * Stamps an entity the first time it is bound. During a touch scroll the row is forced opaque;
     * otherwise its fade is resumed from the stamp.
     */
    private void playViewAnimator(View view, int position, TCChatEntity entity) {
        if (!myArray.contains(entity)) {
            myArray.add(entity);
            mAnimatorInfoList.add(new AnimatorInfo(System.currentTimeMillis()));
        }

        if (mScrolling) {
            view.setAlpha(1.0f);
        }else {
            continueAnimator(view, position, entity);
        }
    }

    /**
     * Drops the oldest messages until at most 50 remain, removing their stamps alongside to keep
     * indexes aligned, and caps the seen-entity record at 100. The last loop then removes stamps
     * from the front until there are fewer stamps than messages. For example, 50 messages and 50
     * stamps leave 49 stamps.
     */
    private void clearFinishItem() {
        while (listMessage.size() > MAXITEMCOUNT) {
            listMessage.remove(0);
            if (mAnimatorInfoList.size() > 0) {
                mAnimatorInfoList.remove(0);
            }
        }

        while (myArray.size() > MAXITEMCOUNT * 2) {
            myArray.remove(0);
        }

        while (mAnimatorInfoList.size() >= listMessage.size()) {
            Log.e(TAG, "clearFinishItem->error size: " + mAnimatorInfoList.size()  + "/" + listMessage.size());
            if (mAnimatorInfoList.size() > 0) {
                mAnimatorInfoList.remove(0);
            } else {
                break;
            }
        }
    }

    /**
     * Measures fresh rows (not recycled ones) from the newest message backward, for at most 7
     * rows, and sums their heights. The first arg of measure is a width spec capped at 450 px, and
     * height is unconstrained. If adding a row passes 450, the height becomes 450 and that row is
     * not counted. Example: rows of 100 px give 400 after four rows and 500 at the fifth, so the
     * height is 450 with endPos 4, plus 3 divider heights.
     */
    private void redrawListViewHeight() {
        if (listMessage.size() <= 0) {
            return;
        }

        if (mTotalHeight >= MAXLISTVIEWHEIGHT) {
            return;
        }

        int totalHeight = 0;
        int totalViewHeight = 0;
        int endPos = 0;
        for (int i = listMessage.size() - 1; i >= 0 && endPos < ITEMCOUNT; i--) {
            View listItem = getView(i, null, mListView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(MAXLISTVIEWHEIGHT, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); // 计算子项View
            totalViewHeight += listItem.getMeasuredHeight();
            if (totalViewHeight > MAXLISTVIEWHEIGHT) {
                // 超出最大高度时按最大高度计算
                totalHeight = MAXLISTVIEWHEIGHT;
                break;
            }
            totalHeight = totalViewHeight;
            endPos++;
        }

        mTotalHeight = totalHeight;

        ViewGroup.LayoutParams params = mListView.getLayoutParams(); // 取得ListView的布局参数
        params.height = totalHeight + mListView.getDividerHeight() * (endPos - 1);
        mListView.setLayoutParams(params); // 将终到的布局参数赋给ListView
    }

    /**
     * Cancels every fade started through playViewAnimator(View, float, long) and empties the
     * tracking list.
     */
    private void stopAnimator() {
        for (AnimatorSet animatorSet : mAnimatorSetList) {
            animatorSet.cancel();
        }
        mAnimatorSetList.clear();
    }

    /**
     * Restores opacity on the visible children only; offscreen rows keep whatever alpha they had.
     */
    private void resetAlpha() {
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View animatorChild = mListView.getChildAt(i);
            animatorChild.setAlpha(1.0f);
        }
    }

    /**
     * Order matters: super refreshes the rows, the resize uses the new list, and the scroll is
     * posted so it runs after layout has seen the new count, keeping the newest message in view.
     */
    @Override
    public void notifyDataSetChanged() {
        Log.v(TAG, "notifyDataSetChanged->scroll: " + mScrolling);

        super.notifyDataSetChanged();

        redrawListViewHeight();

        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case OnScrollListener.SCROLL_STATE_IDLE:
                mScrolling = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mScrolling = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    static class ViewHolder {
        public TextView sendContext;
        public ImageView iv_heart;
    }

    /**
     * Holds when a message's fade window began, in System.currentTimeMillis() milliseconds.
     */
    class AnimatorInfo {
        long createTime;

        public AnimatorInfo(long time) {
            createTime = time;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
