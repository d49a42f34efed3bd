/*
 * Builds and posts a playback notification for PlayService, with a custom layout showing info's
 * name and content text, an image loaded from getPicurl, and play/pause and next buttons. init
 * stores the service and its NotificationManager in static fields, so it must run before showPlay,
 * showPause or cancelAll. showPlay posts the notification while making the service foreground.
 * showPause drops foreground but keeps the notification and reposts it in the paused state under
 * the same ID. Button taps and dismissal send STATUS_BAR_ACTIONS broadcasts whose extra names the
 * action, and the title and icon colours follow a guess at whether the system notification theme
 * is light.
 */
package com.belrivel.luomisi.teacherclient.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.Target;
import com.belrivel.luomisi.teacherclient.MainActivity;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.bean.TeacherMusicInfo;
import com.belrivel.luomisi.teacherclient.service.PlayService;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

// 通知栏
public class Notifier {

    /**
     * One ID is used for every post, so each showPlay, showPause and image update replaces the
     * same notification.
     */
    private static final int NOTIFICATION_ID = 0x111;
    private static PlayService playService;
    private static NotificationManager notificationManager;

    public static void init(PlayService playService) {
        Notifier.playService = playService;
        notificationManager = (NotificationManager) playService
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Requires init; startForeground posts the playing-state notification and ties it to the
     * foreground service.
     */
    public static void showPlay(TeacherMusicInfo.MusiclistEntity info) {
        playService.startForeground(NOTIFICATION_ID,
                buildNotification(playService, info, true));
    }

    public static void showPause(TeacherMusicInfo.MusiclistEntity info) {
        // Passing false keeps the notification shown; the notify call below then swaps it for the
        // paused layout.
        playService.stopForeground(false);
        notificationManager.notify(NOTIFICATION_ID,
                buildNotification(playService, info, false));
    }

    /**
     * Cancels every notification this app has posted, not only the one with NOTIFICATION_ID.
     */
    public static void cancelAll() {
        notificationManager.cancelAll();
    }

    private static Notification buildNotification(Context context,
            TeacherMusicInfo.MusiclistEntity info, boolean isPlaying) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("notification", true);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // RemoteViews作为Notifications的一部分，必须通过PendingIntent来给自己添加操作
        RemoteViews remoteViews = getRemoteViews(context, info, isPlaying);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent buttonIntent = new Intent("STATUS_BAR_ACTIONS");
        buttonIntent.putExtra("extra", "del");
        // Request codes differ per broadcast PendingIntent (1 here, 0 for play/pause, 3 for next).
        // Intents with the same action compare equal regardless of extras, so sharing a code would
        // let FLAG_UPDATE_CURRENT overwrite one button's extra with another's.
        PendingIntent intent_close = PendingIntent.getBroadcast(context, 1,
                buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(intent_close)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCustomContentView(remoteViews).build();

        // The image loads asynchronously. The notification returned below first shows the
        // ic_launcher set in iv_icon, and when the bitmap arrives this target puts it into
        // remoteViews and reposts the notification under NOTIFICATION_ID.
        NotificationTarget notificationTarget = new NotificationTarget(context,
                remoteViews, R.id.iv_icon, notification, NOTIFICATION_ID);

        int defaultImg = R.mipmap.ic_launcher;

        Glide.with(context).load(info.getPicurl()).asBitmap()
                .transform(new CropCircleTransformation(context))
                .placeholder(defaultImg)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model,
                            Target<Bitmap> target, boolean isFirstResource) {
                        // Returning true marks the failure as handled, so Glide does not update
                        // the target and the icon stays as it was.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource,
                            String model, Target<Bitmap> target,
                            boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide pass the bitmap on to the NotificationTarget,
                        // which performs the repost.
                        return false;
                    }
                }).dontAnimate().into(notificationTarget);

        return notification;

    }

    private static RemoteViews getRemoteViews(Context context,
            TeacherMusicInfo.MusiclistEntity info, boolean isPlaying) {
        String name = info.getName();
        String content = info.getContent();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_music);

        remoteViews.setImageViewResource(R.id.iv_icon, R.mipmap.ic_launcher);
        remoteViews.setTextViewText(R.id.tv_title, name);
        remoteViews.setTextViewText(R.id.tv_subtitle, content);

        // The title colour and the play icon follow the theme; the subtitle keeps the layout's colour.
        boolean isLight = isLightNotificationTheme(playService);

        remoteViews.setTextColor(R.id.tv_title, isLight ? Color.BLACK
                : Color.WHITE);

        Intent intent_play_pause = new Intent("STATUS_BAR_ACTIONS");
        intent_play_pause.putExtra("extra", "play_pause");
        PendingIntent play_pause_button = PendingIntent.getBroadcast(context, 0,
                intent_play_pause, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setImageViewResource(R.id.iv_play_pause,
                getPlayIconRes(isLight, isPlaying));
        remoteViews.setOnClickPendingIntent(R.id.iv_play_pause,
                play_pause_button);

        Intent intent_next = new Intent("STATUS_BAR_ACTIONS");
        intent_next.putExtra("extra", "next");
        PendingIntent next_button = PendingIntent.getBroadcast(context, 3,
                intent_next, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.iv_next, getNextIconRes(isLight));
        remoteViews.setOnClickPendingIntent(R.id.iv_next, next_button);

        return remoteViews;

    }

    private static boolean isLightNotificationTheme(Context context) {
        // Dark system text is taken to mean a light background. The theme counts as light when the
        // text colour lies within the isSimilarColor distance of black.
        return isSimilarColor(Color.BLACK, getNotificationTextColor(context));
    }

    /**
     * 获取系统的通知栏背景文字的颜色值
     */
    private static int getNotificationTextColor(Context context) {
        // Builds an empty default notification only to read the system template's text colour.
        // When it carries no contentView, the result is black, so the theme counts as light.
        RemoteViews contentView = new NotificationCompat.Builder(context)
                .build().contentView;
        if (contentView == null) {
            return Color.BLACK;
        }
        int layoutId = contentView.getLayoutId();
        ViewGroup group = (ViewGroup) LayoutInflater.from(context)
                .inflate(layoutId, null);
        // 优先找有没主动设置标题ID的
        TextView textView = group.findViewById(android.R.id.title);
        if (textView != null) {
            return textView.getCurrentTextColor();
        }
        return findTextColor(group);
    }

    private static int findTextColor(ViewGroup group) {
        List<TextView> list = new ArrayList<>();
        findTextView(group, list);
        TextView last = null;
        for (TextView textView : list) {
            // The loop keeps the last TextView in depth-first order whose size exceeds -1. When
            // none qualifies or the tree has no TextView, black is returned.
            if (textView.getTextSize() > -1.0F) {
                last = textView;
            }
        }
        if (last != null) {
            return last.getCurrentTextColor();
        }
        return Color.BLACK;
    }

    private static void findTextView(View group, List<TextView> list) {
        // Walks the tree depth-first in child order; only non-group views that are TextViews,
        // including subclasses, are added.
        if (group instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) group;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                findTextView(viewGroup.getChildAt(i), list);
            }
        } else {
            if (group instanceof TextView) {
                list.add((TextView) group);
            }
        }
    }

    /**
     * 判断两个颜色值是否相近
     */
    private static boolean isSimilarColor(int baseColor, int color) {
        // OR-ing in 0xff000000 makes both colours opaque, so alpha is ignored and only the RGB
        // difference counts.
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
        // This is the Euclidean RGB distance, from 0 up to about 441.7 for black against white.
        // Example: black against (100,100,100) gives sqrt(30000) ≈ 173.2, below 180, so the
        // colours are similar; against white it gives about 441.7, so they are not.
        double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen
                + baseBlue * baseBlue);
        if (value < 180.0) {
            return true;
        }
        return false;
    }

    /**
     * Pause while playing, play otherwise; black icons on a light theme, white ones on a dark theme.
     */
    private static int getPlayIconRes(boolean isLight, boolean isPlaying) {
        if (isPlaying) {
            return isLight ? R.drawable.ic_pause_black_24dp : R.drawable.ic_pause_white_24dp;
        } else {
            return isLight ? R.drawable.ic_play_arrow_black_24dp : R.drawable.ic_play_arrow_white_24dp;
        }

    }

    private static int getNextIconRes(boolean isLight) {
        return R.drawable.ic_skip_next_black_24dp;
    }

}
