/*
 * Turns IM messages published by MessageEvent into call-screen actions and status-bar
 * notifications. The eagerly built singleton registers itself as an observer, and update hands
 * each TIMMessage to PushNotify. PushNotify parses custom elements from other senders as JSON and
 * dispatches on cmd. A call opens the call screen after a short delay unless a closeCall has set
 * the shared isClosed flag by then. Messages that MessageFactory does not map to CustomMessage go
 * through handleOther, which posts refresh and connection events. When the app is in the
 * background, handleOther looks up the sender's nickname and posts a single reusable notification
 * under pushId.
 */
package com.talbenex.firegod.chat.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.CallActivity;
import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.bean.TIMCustomElemBean;
import com.talbenex.firegod.chat.activity.ChatActivity;
import com.talbenex.firegod.chat.event.MessageEvent;
import com.talbenex.firegod.chat.model.CustomMessage;
import com.talbenex.firegod.chat.model.Message;
import com.talbenex.firegod.chat.model.MessageFactory;
import com.talbenex.firegod.double_room.CallRecordActivity;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.util.CallReceivingNotifier;
import com.talbenex.firegod.util.CallSoundUtil;
import com.talbenex.firegod.util.HangUpTimer;
import com.talbenex.firegod.util.SpUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息通知，策略类 当收到消息时，通知详情，当收到通知是对接
 */
public class PushUtil implements Observer {

  private static final String TAG = "PushUtil";
  /**
   * Created when the class loads, so the constructor registers with MessageEvent once, the first
   * time PushUtil is used.
   */
  private static PushUtil instance = new PushUtil();
  /**
   * One notification id is used by both showNotify and reset, so each new chat notification
   * replaces the last one and reset clears it.
   */
  private final int pushId = 1;
  private static int pushNum;
  /**
   * Shared by handleCloseCall, handleCall and the delayed runnable in handleAnswering; a closeCall
   * that lands before the runnable runs makes it skip the call screen.
   */
  private boolean isClosed;

  /**
   * 构造方法
   */
  private PushUtil() {
    MessageEvent.getInstance().addObserver(this);
  }

  public static PushUtil getInstance() {
    return instance;
  }

  /**
   * 通知详情
   */
  private void PushNotify(TIMMessage message) {
    // Each element is checked on its own, so a message with several custom elements can trigger
    // several commands; non-custom elements are left to handleOther after the loop.
    for (int i = 0; i < message.getElementCount(); i++) {
      TIMElem elem = message.getElement(i);
      //获取当前元素的类型
      TIMElemType elemType = elem.getType();
      if (elemType == TIMElemType.Custom) {
        TIMCustomElem customElem = (TIMCustomElem) elem;
        // The payload is decoded with the platform default charset and parsed as JSON; Gson
        // returns null for empty input, which the null-tolerant cmd lookup below accepts.
        String customStr = new String(customElem.getData());
        TIMCustomElemBean timCustomElemBean = new Gson()
            .fromJson(customStr, TIMCustomElemBean.class);
        String myIdentifier = SpUtil
            .getString(FireGodApplication.getContext(), "TIM_identifier", "");
        // The sender is compared with the identifier stored under the preference key
        // TIM_identifier, so this account's own commands are ignored.
        if (!message.getSender().equals(myIdentifier)) {// 过滤自己的消息
          System.out.println("PushU自定义消息aaa" + customStr);
          String cmd = timCustomElemBean == null ? null : timCustomElemBean.getCmd();
          // A missing bean or cmd is treated as empty, and an unknown cmd falls through to the
          // empty default.
          switch (cmd == null ? "" : cmd) {
            case "call":
              // 收到呼叫信息
              handleCall(message, timCustomElemBean, myIdentifier);

              break;
            case "yellow":
              handleYellow(timCustomElemBean);
              break;
            case "closeCall":
              handleCloseCall(timCustomElemBean);
              break;
            default:
          }
        }

      }

    }
    // Runs for every message, custom or not; handleOther does nothing for messages that
    // MessageFactory maps to CustomMessage.
    handleOther(message);
  }

  /**
   * 收到通话关闭的指令
   */
  private void handleCloseCall(TIMCustomElemBean timCustomElemBean) {
    // Set before the events below so that a pending handleAnswering runnable sees the call as
    // ended and shows at most a missed-call notice instead of the call screen.
    this.isClosed = true;
    //隐藏呼叫界面并关闭
    EventMessage<String> timCustomElemBeanEventMessage = new EventMessage<>(
        EventConstant.CLOSE_CALL, "END");
    EventBus.getDefault().post(timCustomElemBeanEventMessage);
    //关闭等待接听的铃声
    CallSoundUtil.getInstance(FireGodApplication.getContext()).stopCalling();
    //未接来电时提示错过电话通知
    if (timCustomElemBean.isMissCall) {
      CallReceivingNotifier.getInstance().notifyMissedCall(
          timCustomElemBean.getData().getNikeName(),
          new Intent(FireGodApplication.getContext(), CallRecordActivity.class));
    }

  }

  /**
   * 收到呼叫信息
   */
  private void handleCall(TIMMessage message, TIMCustomElemBean timCustomElemBean,
      String myIdentifier) {
    // Cleared so the screen scheduled by this request can appear; a later closeCall sets it again
    // if it arrives before the 500 ms delay ends.
    this.isClosed = false;
    if ("request".equals(timCustomElemBean.getData().getType())
        && !message.getSender().equals(myIdentifier)) {//不接收自己的请求消息
      handleAnswering(timCustomElemBean, message.timestamp());
    }
    // A request with no accept result also lands in the else branch, so CLOSE_CALL and stopCalling
    // run at once, before the delayed runnable starts ringing 500 ms later.
    if ("accept".equals(timCustomElemBean.getData().getResult())) {
      EventMessage<TIMCustomElemBean> timCustomElemBeanEventMessage = new EventMessage<>(
          EventConstant.CALL_ACCEPT, timCustomElemBean);
      EventBus.getDefault().post(timCustomElemBeanEventMessage);
    }else {
      //未接听时隐藏呼叫界面并停止铃声
      EventMessage<TIMCustomElemBean> timCustomElemBeanEventMessage = new EventMessage<>(
              EventConstant.CLOSE_CALL, timCustomElemBean);
      EventBus.getDefault().post(timCustomElemBeanEventMessage);
      CallSoundUtil.getInstance(FireGodApplication.getContext()).stopCalling();
    }

  }


  /**
   * 处理yellow指令，暂不做处理
   * @param message
   */
  private void handleYellow(TIMCustomElemBean message) {
  }

  /**
   * 延迟处理来电请求，弹出接听界面
   */
  private void handleAnswering(final TIMCustomElemBean timCustomElemBean, final long timeStamp) {
        // new Handler() binds to the calling thread's Looper, so the runnable runs on that thread
        // after 500 ms; the delay lets a closeCall that follows right after the request set
        // isClosed first.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (isClosed) {
              //通话已关闭，只提示错过电话
              if (timCustomElemBean.isMissCall) {
                CallReceivingNotifier.getInstance().notifyMissedCall(
                    timCustomElemBean.getData().getNikeName(),
                    new Intent(FireGodApplication.getContext(), CallRecordActivity.class));

              }
            } else {
              //消息发出已超过60s则忽略
              if (timeStamp > 0) {
                Date currentTime = new Date(System.currentTimeMillis());
                Date customTime = new Date(timeStamp * 1000);
                System.out.println(
                    "current time: " + currentTime.toString() + "\ncustom msgTime: " + customTime
                        .toString());

                long diff = (System.currentTimeMillis()) - (timeStamp * 1000);
                if (diff > 60000) {
                    return;
                }
              }
              // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
              // application context, not from an activity; the extras carry the call data
              // CallActivity reads.
              Context context = FireGodApplication.getContext();
              Intent intent = new Intent(context, CallActivity.class);
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.putExtra("roomId", timCustomElemBean.getData().getRoomID());
              intent.putExtra("msgUserId", timCustomElemBean.getData().getUserID());
              intent.putExtra("photo", timCustomElemBean.getData().getPhoto());
              intent.putExtra("nickName", timCustomElemBean.getData().getNikeName());
              intent.putExtra("payNum", timCustomElemBean.getData().getPaynum());
              intent.putExtra("callMessage", timCustomElemBean.getData().getMessage());
              String identifier = SpUtil
                  .getString(context, "TIM_identifier", "");
              // Only a caller id that differs from this account rings, notifies and opens the
              // screen; otherwise the runnable ends with no effect.
              if (!identifier.equals(timCustomElemBean.getData().getUserID())) {
                CallSoundUtil.getInstance(FireGodApplication.getContext()).receiving();
                CallReceivingNotifier.getInstance()
                    .notifyReceive(timCustomElemBean.getData().getNikeName(), intent);

                // When HangUpTimer finishes, ringing stops and a missed-call notice is posted; the
                // listener is attached before start so the finish is not missed.
                HangUpTimer.initTimer().setOnFinishListener(new HangUpTimer.OnFinishListener() {
                  @Override
                  public void onFinish() {
                    CallSoundUtil.getInstance(FireGodApplication.getContext()).stopCalling();
                    CallReceivingNotifier.getInstance().notifyMissedCall(
                        timCustomElemBean.getData().getNikeName(),
                        new Intent(FireGodApplication.getContext(), CallRecordActivity.class));
                  }
                }).start();
                FireGodApplication.getContext().startActivity(intent);
              }

            }

          }
        }, 500);


  }

  /**
   * 这就时对不是自定义消息的消息处理
   */
  private void handleOther(TIMMessage message) {
    // The converted message is reused for the CONNECTION payload and for the sender and summary of
    // the notification.
    Message msg = MessageFactory.getMessage(message);

    //非自定义消息,业务层自己处理通知消息
    if (!(msg instanceof CustomMessage)) {
      System.out.println("刷新 外部");
      // C2C messages trigger REFRESH_IM_MSGNUM whether or not the app is in the foreground.
      if (message != null && message.getConversation().getType() == TIMConversationType.C2C) {
        System.out.println("刷新 内部");
        //刷新列表信息
        EventMessage<String> timCustomElemBeanEventMessage = new EventMessage<>(
            EventConstant.REFRESH_IM_MSGNUM, null);
        EventBus.getDefault().post(timCustomElemBeanEventMessage);
      }
      for (int i = 0; i < message.getElementCount(); i++) {
        TIMElem elem = message.getElement(i);
        // 获取当前元素的类型
        TIMElemType elemType = elem.getType();
        if (elemType == TIMElemType.Text) {
          TIMTextElem elem2 = (TIMTextElem) elem;
          String text = elem2.getText();
          System.out.println("非自定义消息" + text);
          // The match is a case-sensitive substring test anywhere in the text; a hit posts
          // CONNECTION with the converted message's content.
          if (text.contains("room")) {
            System.out.println("TIM 建立连接");
            EventBus.getDefault().post(new EventMessage<>(
                EventConstant.CONNECTION, msg.getMessage()));
          }

        }
      }
      //app不在前台时，才下状态栏通知
      if (message == null
          || Foreground.get().isForeground()
          || (message.getConversation().getType() != TIMConversationType.Group
          && message.getConversation().getType() != TIMConversationType.C2C)
          ||//只通知单聊和群聊
          message.isSelf()
          || (message.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify)
          || MessageFactory.getMessage(message) instanceof CustomMessage) {
        // Any one of these stops the notification: app in the foreground, a conversation that is
        // neither Group nor C2C, the user's own message, a group set to receive without notifying,
        // or a custom message.
        return;
      } else {
        if (msg == null)
        // 不支持的消息类型，无需通知
        {
          return;
        }
        // Reached only for Group or C2C messages from others while the app is in the background;
        // the nickname is fetched asynchronously and the notification appears in the callback.
        getUserInfo(msg.getSender(), msg.getSummary());

      }
    }

  }

  /**
   * 展示通知
   */
  public void showNotify(String identify, String title, String Content) {//通知使用固定id，后面的消息会覆盖前面的消息
    //获取系统的通知服务
    NotificationManager manager = (NotificationManager) FireGodApplication.getContext()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    //弄一个通知
    NotificationCompat.Builder builder = new NotificationCompat.Builder(
        FireGodApplication.getContext());
    // Tapping opens a C2C ChatActivity for this identify; CLEAR_TOP together with SINGLE_TOP
    // reuses an existing ChatActivity instead of stacking another.
    Intent intent = new Intent(FireGodApplication.getContext(), ChatActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("identify", identify);
    intent.putExtra("type", TIMConversationType.C2C);

    // Request code 0 with FLAG_UPDATE_CURRENT reuses the PendingIntent for the same target but
    // replaces its extras with those of the latest notification.
    PendingIntent pintent = PendingIntent
        .getActivity(FireGodApplication.getContext(), 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);

    //设置通知的相关属性
    //大标题 小标题 小图标 pintent

    builder.setContentTitle(title)
        .setContentText(Content)
        .setContentIntent(pintent)
        //设置可以滚动的内容
        .setTicker(title + ":" + Content)
        .setWhen(System.currentTimeMillis())
        .setDefaults(Notification.DEFAULT_ALL)
        .setSmallIcon(R.mipmap.ic_launcher);

    // DEFAULT_ALL requests the default sound, vibration and lights for each post.
    Notification notification = builder.build();
    notification.flags |= Notification.FLAG_AUTO_CANCEL;//点击后自动取消
    manager.notify(pushId, notification);
  }

  /**
   * 获取用户信息
   */
  public void getUserInfo(final String identify, final String contentStr) {
    // A one-element list, so the success callback treats result.get(0) as this sender's profile.
    List<String> users = new ArrayList<String>();
    users.add(identify);
    TIMFriendshipManager
        .getInstance()
        .getUsersProfile(
            users,
            new TIMValueCallBack<List<TIMUserProfile>>() {

              // On failure only a log line is written and no notification is shown.
              @Override
              public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                //错误码code列表请参见错误码表
                Log.e("zzg", "getUsersProfile failed: " + code + " desc");
              }

              @Override
              public void onSuccess(List<TIMUserProfile> result) {
                Log.d("zzg", "getUsersProfile succ");
                //获取用户资料
                String nickName = result.get(0).getNickName();
                // The nickname becomes the title, and the text is the summary handed in by
                // handleOther.
                showNotify(identify, nickName, contentStr);
              }
            });
  }

  /**
   * 重置推送计数
   */
  public static void resetPushNum() {
    // Only zeroes the static counter and leaves notifications alone; reset is what cancels them.
    pushNum = 0;
  }

  /**
   * 重置通知
   */
  public void reset() {
    //获取系统通知的管理者
    NotificationManager manager = (NotificationManager) FireGodApplication.getContext()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // Cancels only the notification posted under pushId, the one showNotify uses.
    manager.cancel(pushId);
  }

  /**
   * 更新信息
   */
  @Override
  public void update(Observable observable, Object data) {
    // Only TIMMessage payloads from MessageEvent are handled; other observables or data types are
    // ignored.
    if (observable instanceof MessageEvent) {
      if (data instanceof TIMMessage) {
        TIMMessage cData = (TIMMessage) data;
        if (cData != null) {
          PushNotify(cData);
        }
      }
    }

  }
}
