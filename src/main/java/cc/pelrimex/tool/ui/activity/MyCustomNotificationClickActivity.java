/*
 * Handles a click on a push notification. It reads the message body and routing extras from the
 * launching intent, reports the click through UTrack, opens a target screen, and finishes itself
 * on every path. Routing is tried in a fixed order. A positive video id opens VideoActivity;
 * otherwise a URL opens a web view; otherwise a home flag posts OpenHomeEvent and unwinds to
 * MainActivity; otherwise, while listening is active, it brings back the first open listen-related
 * screen. An ActivityGuard hit or limited mode cuts this short, and limited mode starts
 * SplashActivity instead.
 */
package cc.pelrimex.tool.ui.activity;

import app.event.OpenHomeEvent;

import app.support.ActivityGuard;
import app.support.AppState;
import support.AppConfig;
import app.support.WebNavigator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.json.JSONObject;

import core.RxBus;
import util.StringDecoder;

/**
 * 自定义点击事件 Activity
 * 实现了友盟推送默认通知栏的自定义点击事件，即：当用户在友盟默认通知栏上点击时，进入自定义Activity。
 * 在此Activity中，实现推送统计，同时通过Intent获取开发者自定义的键值对
 */
public class MyCustomNotificationClickActivity extends Activity {
    public static final String PUSH_BODY_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // If ActivityGuard reports another activity, this screen closes without tracking or
            // routing.
            if (ActivityGuard.hasOtherActivityIfEnabled(MyCustomNotificationClickActivity.class)) {
                finish();
                return;
            }
            // In limited mode no routing happens; the app is entered through the splash screen
            // instead.
            if (AppConfig.limitedMode) {
                ActivityUtils.startActivity(new Intent(this, SplashActivity.class));
                finish();
                return;
            }
            String messageBodyJson = intent.getStringExtra(PUSH_BODY_KEY);
            String videoIdRaw = intent.getStringExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // parseIntOrZero turns a missing or bad id into 0, which the routing below treats as
            // no video.
            int bookId = parseIntOrZero(videoIdRaw);
            String url = intent.getStringExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            boolean initIndex = intent.getBooleanExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), false);
            // Without a message body, nothing is tracked or opened, even if id or URL extras are
            // present.
            if (messageBodyJson != null) {
                try {
                    UMessage msg = new UMessage(new JSONObject(messageBodyJson));
                    // The click is reported before routing, so it still counts if routing then
                    // throws.
                    UTrack.getInstance().trackMsgClick(msg);
                    if (bookId != 0) {
                        VideoActivity.launch(this, bookId);
                    } else if (!TextUtils.isEmpty(url)) {
                        WebNavigator.startWebView(this, url);
                    } else if (initIndex) {
                        RxBus.getInstance().post(new OpenHomeEvent(Boolean.TRUE));
                        // Passing false keeps MainActivity itself open while the activities above
                        // it are finished.
                        ActivityUtils.finishToActivity(MainActivity.class, false);
                    } else if (AppState.listenActive) {
                        // Only the first matching activity in the list is started again by its
                        // class, and the loop stops there.
                        List<Activity> activities = ActivityUtils.getActivityList();
                        if (!activities.isEmpty()) {
                            for (Activity activity : activities) {
                                if (activity instanceof ChapterListActivity || activity instanceof BookListenActivityNew
                                        || activity instanceof ListenAwakeActivity|| activity instanceof ListenHalfWebActivity) {
                                    Intent xIntent = new Intent(this,activity.getClass());
                                    startActivity(xIntent);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as malformed JSON, is only printed, so the activity still
                    // reaches finish.
                    e.printStackTrace();
                }
            }
        }
        finish();
    }

    /**
     * Returns a positive parsed int or 0: "15" gives 15, while null, "", "-2" or "x" give 0.
     */
    public final int parseIntOrZero(String videoIdRaw) {
        if (TextUtils.isEmpty(videoIdRaw)) {
            return 0;
        }
        try {
            int id = Integer.parseInt(videoIdRaw);
            return (id > 0) ? id : 0;
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }
}
