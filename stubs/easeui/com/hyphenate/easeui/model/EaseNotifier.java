// 替代品：代替环信 EaseUI 的 EaseNotifier（新消息发一条普通通知）
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public class EaseNotifier {
    private static final String CHANNEL_ID = "chat";
    private static final int NOTIFICATION_ID = 0x222;
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    /** 标题为发送者（lms_user_name 属性，没有则为账号），正文为消息摘要，点开启动应用；未 init 时不做事 */
    public void onNewMsg(EMMessage message) {
        if (context == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getStringAttribute("lms_user_name", message.getFrom()))
                .setContentText(EaseCommonUtils.getMessageDigest(message))
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // EaseUI's notifier also plays a sound or vibrates for new messages; this stub only posts
        // the notification.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
