/*
 * Receives push messages and turns them into custom notifications. onMessage parses the JSON body
 * carried by the intent into a UMessage, raises the shared badge count, and then, by display type,
 * either builds a notification or only logs the raw message. showMessage creates the builder,
 * which on Oreo and later is bound to a channel that is made once and then reused, and fills a
 * RemoteViews with the title and text. When an expand image URL is present, BitmapDownloadTask
 * fetches it and then posts through postNotification. Otherwise showNotification posts at once,
 * attaching click and dismiss PendingIntents and reporting the display to UTrack. The builder,
 * views and manager travel as arguments rather than as fields, so concurrent messages do not share
 * them.
 */
package cc.pelrimex.tool.service;

import app.support.AppState;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.ui.activity.MyCustomNotificationClickActivity;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import util.StringDecoder;

public class MyCustomMessageService extends UmengMessageService {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Static bridge that lets the inner task reach showNotification on the outer service instance;
     * it only forwards its arguments.
     */
    public static void postNotification(MyCustomMessageService instance,
                                        Notification.Builder builder,
                                        RemoteViews remoteViews,
                                        NotificationManager manager,
                                        UMessage uMessage) {
        instance.showNotification(builder, remoteViews, manager, uMessage);
    }

    public static NotificationChannel getOrCreateChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String channelId = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A channel already registered under this id is returned as it is, so the sound, badge and
        // vibration settings below apply only when the channel is first created.
        NotificationChannel existingChannel = manager.getNotificationChannel(channelId);
        if (existingChannel != null) return existingChannel;
        NotificationChannel newChannel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 4); 
        int cfgSound = R.raw.umeng_push_notification_default_sound;
        // The sound Uri is a decoded prefix, then the package name, then a decoded separator, then
        // the raw resource id of the bundled sound.
        newChannel.setSound(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cfgSound), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        newChannel.setShowBadge(true);
        newChannel.enableVibration(true);
        manager.createNotificationChannel(newChannel);
        return newChannel;
    }

    /**
     * Builds the activity intent opened on tap, always carrying the raw message JSON. From the
     * extra map it copies at most one entry: the first key with a non-null value wins, and the
     * third key only adds a boolean true when its value matches a decoded string ignoring case. A
     * null extra map leaves only the raw JSON.
     */
    public PendingIntent createClickIntent(Context context, UMessage uMessage) {
        Intent clickIntent = new Intent(context, MyCustomNotificationClickActivity.class);
        clickIntent.setPackage(context.getPackageName());
        clickIntent.setFlags(0x10000000);
        clickIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), uMessage.getRaw().toString());
        Map<String, String> extraMap = uMessage.extra;
        if (extraMap != null) {
            if (extraMap.get(StringDecoder.decode(new byte[]{}, new byte[]{})) != null) {
                clickIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        uMessage.extra.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else if (uMessage.extra.get(StringDecoder.decode(new byte[]{}, new byte[]{})) != null) {
                clickIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        uMessage.extra.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else if (uMessage.extra.get(StringDecoder.decode(new byte[]{}, new byte[]{})) != null
                    && StringDecoder.decode(new byte[]{}, new byte[]{})
                    .equalsIgnoreCase(uMessage.extra.get(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                clickIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }
        }
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        // FLAG_IMMUTABLE is only available from API 23
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code is the current time truncated to int, so separate notifications
        // normally get separate PendingIntents; FLAG_CANCEL_CURRENT replaces any earlier one whose
        // code and intent match.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), clickIntent, flags);
    }

    public PendingIntent createDismissIntent(Context context, UMessage uMessage) {
        // Reuses the SDK message handler's dismiss PendingIntent, which showNotification assigns
        // as the notification's delete intent.
        return new UmengMessageHandler().getDismissPendingIntent(context, uMessage);
    }

    public final void logRawMessage(UMessage uMessage) {
        LogUtils.v(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + uMessage.getRaw().toString());
    }

    public final void showMessage(UMessage uMessage) {
        // True on API 26 and above, where a channel must be passed to the builder.
        boolean isOreoPlus = !(Build.VERSION.SDK_INT < Build.VERSION_CODES.O);
        NotificationManager manager = (NotificationManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Notification.Builder builder;
        if (isOreoPlus) {
            NotificationChannel channel = getOrCreateChannel(this);
            builder = new Notification.Builder(this, channel.getId());
        } else {
            builder = new Notification.Builder(this);
        }
        String ourPkg = getPackageName();
        int notifLayoutId = R.layout.notification_custom_layout; 
        RemoteViews contentView = new RemoteViews(ourPkg, notifLayoutId);
        int titleViewId = R.id.tv_title; 
        contentView.setTextViewText(titleViewId, uMessage.title);
        int bodyViewId = R.id.tv_text; 
        contentView.setTextViewText(bodyViewId, uMessage.text);
        String expandedImageUrl = uMessage.expand_image;
        // A null or empty URL takes the else branch: the image view is hidden and the notification
        // is posted right away.
        if (expandedImageUrl != null && !expandedImageUrl.isEmpty()) {
            // The launcher icon is a placeholder, so a failed download still leaves an image;
            // onPostExecute replaces it only when a bitmap arrived.
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            int largeIconViewId = R.id.iv_large_icon; 
            contentView.setImageViewBitmap(largeIconViewId, largeIcon);
            BitmapDownloadTask task = new BitmapDownloadTask(contentView, manager, builder, uMessage);
            // The download runs off the main thread; for this branch the notification is posted
            // only once the task finishes.
            task.execute(expandedImageUrl);
        } else {
            int largeIconViewId = R.id.iv_large_icon; 
            contentView.setViewVisibility(largeIconViewId, View.GONE);
            showNotification(builder, contentView, manager, uMessage);
        }
    }

    /**
     * On API 24 and above the custom view serves as both the collapsed and the expanded layout;
     * below that the plain title and text are used and contentView is ignored.
     */
    public final void showNotification(Notification.Builder builder,
                                  RemoteViews contentView,
                                  NotificationManager manager,
                                  UMessage uMessage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setCustomContentView(contentView)
                    .setCustomBigContentView(contentView)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(uMessage.title)
                    .setContentText(uMessage.text)
                    .setAutoCancel(true)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        // The intents are set on the built Notification object, so they are attached after
        // building rather than through the builder.
        Notification notification = builder.getNotification();
        PendingIntent clickIntent = createClickIntent(this, uMessage);
        PendingIntent dismissIntent = createDismissIntent(this, uMessage);
        notification.deleteIntent = dismissIntent;
        notification.contentIntent = clickIntent;

        // The notification id comes from elapsed realtime truncated to int, so each message
        // usually gets a new id instead of replacing an earlier notification.
        manager.notify((int) SystemClock.elapsedRealtime(), notification);
        UTrack.getInstance().trackMsgShow(uMessage, notification);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        LogUtils.v(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // A missing or malformed body throws before the badge update; the catch below logs it,
            // and nothing is shown.
            String body = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            UMessage uMessage = new UMessage(new JSONObject(body));
            // Pre-increment: a count of 3 becomes 4, and 4 is sent as the badge. Any parsed
            // message raises the count, whatever its display type.
            PushAgent.getInstance(context).setBadgeNum(++AppState.badgeCount);
            // Display types matching neither decoded string are ignored after the badge update.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uMessage.display_type)) {
                showMessage(uMessage);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uMessage.display_type)) {
                logRawMessage(uMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds what showMessage built, so that onPostExecute, which runs on the main thread, can
     * finish and post the notification.
     */
    public class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {
        public RemoteViews views;
        public NotificationManager manager;
        public Notification.Builder builder;
        public UMessage uMessage;

        public BitmapDownloadTask(RemoteViews views,
                                  NotificationManager manager,
                                  Notification.Builder builder,
                                  UMessage uMessage) {
            this.views = views;
            this.manager = manager;
            this.builder = builder;
            this.uMessage = uMessage;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            try {
                String imageUrl = params[0];
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // With a null result the placeholder icon stays; the notification is posted either
            // way.
            if (result != null) {
                int largeIconViewId = R.id.iv_large_icon; 
                views.setImageViewBitmap(largeIconViewId, result);
            }
            MyCustomMessageService.postNotification(MyCustomMessageService.this,
                    builder,
                    views,
                    manager,
                    uMessage);
        }
    }
}
