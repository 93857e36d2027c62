/*
 * Posts and clears the incoming video-call and missed-call notifications. A lazily created
 * singleton sets up the "video_call" channel on Android O and later, and both notify methods build
 * through getBuilder so they land on that channel there. Each notification uses its own fixed ID,
 * so an incoming-call alert and a missed-call alert can show together, and
 * clearReceivingNotification removes only the incoming-call one. The NotificationManager is
 * fetched once from the application context and cached.
 */
package com.talbenex.firegod.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.talbenex.firegod.R;
import com.talbenex.firegod.app.FireGodApplication;

public class CallReceivingNotifier {
    private static final String VIDEO_CALL_CHANAL="video_call";
    /**
     * Fixed ID for the incoming-call notification; posting again replaces the previous one instead
     * of adding a second.
     */
    private static final int NOTIFY_ID = 77;
    private static final int MISSCALL_NOTIFY_ID = 99;
    private NotificationManager manager;
    private CallReceivingNotifier(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            initNotifyChanel();
        }
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance and its
     * channel are created then, and class initialisation ensures this happens once.
     */
    private static class Holder{
        final static CallReceivingNotifier sInstance=new CallReceivingNotifier();
    }

    public static CallReceivingNotifier getInstance(){
        return Holder.sInstance;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initNotifyChanel() {
        NotificationChannel channel = new NotificationChannel(VIDEO_CALL_CHANAL, "视频通话通知", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setLightColor(Color.GREEN);
        // VISIBILITY_PRIVATE shows the notification on the lock screen but hides its content
        // there.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = getManager(getContext());
        notificationManager.createNotificationChannel(channel);
    }

    public void notifyReceive(String title,Intent intent) {
        NotificationCompat.Builder builder = getBuilder(getContext());
        builder.setContentTitle("视频通话请求")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("视频通话请求")
                .setContentText(title + ":请求视频通话")
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true);
        // Request code 0 with FLAG_UPDATE_CURRENT: a matching pending intent from an earlier call
        // is reused, and its extras are replaced by this intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // This assignment replaces every flag the builder set, auto-cancel included, so the
        // notification stays until clearReceivingNotification cancels ID 77.
        notification.flags=Notification.FLAG_ONGOING_EVENT;
        NotificationManager notificationManager = getManager(getContext());
        notificationManager.notify(NOTIFY_ID,notification);
    }

    public void notifyMissedCall(String title,Intent intnt) {
        NotificationCompat.Builder builder = getBuilder(getContext());
        builder.setContentTitle("未接来电")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("未接来电")
                .setContentText("来自“" + title + "”的未接来电")
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true);
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intnt, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        NotificationManager notificationManager = getManager(getContext());
        notificationManager.notify(MISSCALL_NOTIFY_ID, notification);
    }

    /**
     * Before O, the channel-less constructor is used because channels do not exist there.
     */
    private NotificationCompat.Builder getBuilder(Context context) {
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
            return new NotificationCompat.Builder(context,VIDEO_CALL_CHANAL);
        }else{
            return new NotificationCompat.Builder(context);
        }
    }

    public void clearReceivingNotification() {
        NotificationManager notificationManager = getManager(getContext());
        notificationManager.cancel(NOTIFY_ID);
    }

    /**
     * The manager is cached on first use; the first caller's context supplies it and later
     * contexts are ignored.
     */
    private NotificationManager getManager(Context context){
        if (manager==null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    private Context getContext(){
        return FireGodApplication.getContext();
    }
}
