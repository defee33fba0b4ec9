/*
 * Posts a heads-up notification with a custom layout showing a title, text and image, but only
 * while the app is in the background. showNotificationWithImage uses a placeholder bitmap, or
 * loads the image URL asynchronously and falls back to the placeholder. Every path ends in
 * postNotification, which registers the channel, picks a layout by manufacturer and posts under
 * the fixed id 1 that cancelNotification removes. The class also reports whether notifications are
 * enabled and opens the system page where the user can enable them.
 */
package app.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.ui.activity.MyCustomNotificationClickActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import util.StringDecoder;

public abstract class NotificationHelper {
    /**
     * Used both to create the channel and by the builder in postNotification; the two must match,
     * or on API 26+ the post targets a channel that was never created.
     */
    public static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
/**
* 检查通知权限是否已开启.
*/
public static boolean isNotificationEnabled(Context context) {
    // Reflects the app-level switch that the user controls in system settings.
    return NotificationManagerCompat.from(context).areNotificationsEnabled();
}

/**
* 取消 id 为 1 的通知.
*/
public static void cancelNotification(Context context) {
    // Id 1 is the id postNotification posts under, so this removes the notification currently
    // shown.
    NotificationManagerCompat.from(context).cancel(1);
}

/**
* 设置推送消息通道 在 API26 以上必须设置 当不设置任何 Channel 时，会导致消息无法显示.
*/
public static void createChannel(Context context) {
    // <editor-fold defaultstate="collapsed" desc="创建消息通道">
    // 以下操作必须是 Android API 26 以上
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The decoded string becomes the channel name that users see in system settings.
        String name = StringDecoder.decode(new byte[]{}, new byte[]{});
        // 创建通道对象
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH); // 设置等级为高
        channel.enableVibration(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // 只在创建时有效
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }
    // </editor-fold>
}




// 基础方法：显示带图片的消息
public static void showNotificationWithImage(Context context, String title, String content, String imageUrl) {
    // 默认图片
    Bitmap defaultPhoto = BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder);

    // With no URL, posts at once with the placeholder and skips the loader.
    if (TextUtils.isEmpty(imageUrl)) {
        postNotification(context, title, content, defaultPhoto);
        return;
    }

        // Posting happens inside the callback, so this method returns before the notification
        // appears. defaultPhoto is decoded beforehand so that every fallback path has it.
        ImageLoader2.loadBitmap(context, imageUrl, new ImageLoader2.BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // A null bitmap from a load that reports success is handled the same way as a
                // failure.
                if (bitmap != null) {
                    postNotification(context, title, content, bitmap);
                } else {
                    postNotification(context, title, content, defaultPhoto);
                }
            }

            @Override
            public void onBitmapLoadFailed(Exception e) {
                postNotification(context, title, content, defaultPhoto);
            }
        });

}

/**
* 启动与本应用包名相关的系统页面，成功返回 true，失败返回 false.
 */
public static boolean openNotificationSettings(Context context) {
    try {
        // 对于 Android 8.0 及以上，通过 extra 传入包名
        Intent intent;
        // From Android 8.0 the package goes in an extra; before that it is encoded in the intent's
        // data URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
        } else {
            // 对于 Android 8.0 以下版本，通过 Uri 传入包名
            intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
        }
        // Any exception, such as no activity handling the action, drops into the fallback below.
        context.startActivity(intent);
        return true;
    } catch (Exception e) {
        // 如果失败，改用另一个 Intent 再试一次
        try {
            // Second attempt with another action and a package URI; if it also fails, the trace is
            // printed and false is returned.
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}




    public static void postNotification(Context context, String title, String content, Bitmap bitmap) {
        // Nothing is posted while the app is in the foreground, and callers get no signal that the
        // post was skipped.
        if (AppUtils.isAppForeground()) return;
        // 创建通道
        createChannel(context);
        // The manufacturer is lower-cased before the comparison; a match switches to the
        // alternative layout, and every other device keeps the default.
        String deviceInfo = DeviceUtils.getManufacturer().toLowerCase();

        int layoutId  = R.layout.custom_notification_expanded;
        if (TextUtils.equals(deviceInfo, StringDecoder.decode(new byte[]{}, new byte[]{}))){
            layoutId  = R.layout.vivo_custom_notification_expanded;
        }
        // The same RemoteViews serves as both the collapsed and the expanded view on the builder
        // below.
        RemoteViews   remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setTextViewText(R.id.tv_subtitle, content);
        remoteViews.setImageViewBitmap(R.id.iv_poster, bitmap);

        // 设置点击跳转
        Intent intent = new Intent(context, MyCustomNotificationClickActivity.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 增加category属性
        intent.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // NEW_TASK is needed because the context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Request code 0 with UPDATE_CURRENT reuses and refreshes one PendingIntent on every post.
        // A mutability flag is mandatory when targeting Android 12 and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 创建 Notification 对象
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                        // 设置顶部状态栏的小图标
                        .setSmallIcon(R.mipmap.ic_launcher)
                        // 设置通知的标题
                        .setContentTitle(title)
                        // 设置通知的内容
                        .setContentText(content)
                        // 通知的重要程度
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        // 设置类别
                        .setCategory(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        // 设置点击后自动删除通知
                        .setAutoCancel(true)
                        // 设置自定义通知布局
                        .setCustomContentView(remoteViews)
                        .setCustomBigContentView(remoteViews)
                        // 设置通知的点击行为
                        .setContentIntent(pendingIntent)
                        // 将通知请求作为高优先级事件处理。
                        // 将PendingIntent与高优先级通知一起使用。
                        .setFullScreenIntent(pendingIntent, true)
                        // 设置默认效果
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC); // 在锁屏上显示通知内容


        // Reusing id 1 replaces the previous notification instead of stacking a new one.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.notify(1, builder.build());
    }

}
