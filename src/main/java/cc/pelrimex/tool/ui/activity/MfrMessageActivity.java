/*
 * Receives push notification clicks through the Umeng UmengNotifyClick helper and forwards them to
 * SplashActivity with extras that describe the message. onCreate and onNewIntent hand the intent
 * to umengClickListener, whose onMessage raises AppState.badgeCount and then runs handleMessage on
 * the UI thread. handleMessage fills the SplashActivity intent through putMessageExtras, starts it
 * and finishes this activity. When ActivityGuard reports another activity, the click only closes
 * this one.
 */
package cc.pelrimex.tool.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.support.ActivityGuard;
import app.support.AppState;

import cc.pelrimex.tool.App;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;

import util.StringDecoder;

public class MfrMessageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(LOG_TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Both entry points pass their intent to the listener, whose onMessage then drives the
        // rest of the flow.
        umengClickListener.onCreate(this, getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i(LOG_TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        umengClickListener.onNewIntent(intent);
    }

    public final void handleMessage(UMessage message) {
        // If ActivityGuard reports another activity, this screen only closes and no splash screen
        // is started.
        if (ActivityGuard.hasOtherActivityIfEnabled(MfrMessageActivity.class)) {
            finish();
            return;
        }
        final Intent intent = new Intent(this, SplashActivity.class);
        // When no extras fit, SplashActivity is still started, just without push extras.
        if (!putMessageExtras(intent, message)) {
            String messageId = extractMessageId(message);
            if (!TextUtils.isEmpty(messageId)) {
                intent.putExtra(FROM_PUSH_KEY, true);
                intent.putExtra(MESSAGE_ID_KEY, messageId);
            }
        }
        ActivityUtils.startActivity(intent);
        finish();
    }

    /**
     * Returns the MESSAGE_ID_KEY extra only when it parses as a positive int: "42" gives "42",
     * while "0", "-3" or "abc" give null. The string itself is returned, not the parsed number. A
     * null message or null extra map also gives null.
     */
    public final String extractMessageId(final UMessage message) {
        String messageId = null;
        if (message != null && message.extra != null) {
            String tempId = message.extra.get(MESSAGE_ID_KEY);
            if (TextUtils.isEmpty(tempId)) {
                return null;
            }
            try {
                int id = Integer.parseInt(tempId);
                if (id > 0) {
                    messageId = tempId;
                }
            } catch (NumberFormatException e) {
            }
        }
        return messageId;
    }

    /**
     * Tries three cases in order and stops at the first hit: a valid message id, then a non-empty
     * link, then a MESSAGE_FLAG_KEY value equal to the decoded marker string, ignoring case. Each
     * hit sets FROM_PUSH_KEY plus its own extra and returns true; false means the intent was left
     * untouched.
     */
    public final boolean putMessageExtras(final Intent intent, final UMessage message) {
        if (message != null && message.extra != null) {
            final String messageId = extractMessageId(message);
            if (!TextUtils.isEmpty(messageId)) {
                intent.putExtra(FROM_PUSH_KEY, true);
                intent.putExtra(MESSAGE_ID_KEY, messageId);
                return true;
            }
            final String messageLink = message.extra.get(MESSAGE_LINK_KEY);
            if (!TextUtils.isEmpty(messageLink)) {
                intent.putExtra(FROM_PUSH_KEY, true);
                intent.putExtra(MESSAGE_LINK_KEY, messageLink);
                return true;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(message.extra.get(MESSAGE_FLAG_KEY))) {
                intent.putExtra(FROM_PUSH_KEY, true);
                intent.putExtra(MESSAGE_FLAG_KEY, true);
                return true;
            }
        }
        return false;
    }


    public final UmengNotifyClick umengClickListener = new UmengNotifyClick() {

        @Override
        public void onMessage(UMessage message) {
            LogUtils.i(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // The pre-increment raises AppState.badgeCount before it is passed, so the badge shows
            // the new count.
            PushAgent.getInstance(App.getStaticContext()).setBadgeNum(++AppState.badgeCount);
            // handleMessage starts an activity and finishes this one, so it is posted to the UI
            // thread.
            MfrMessageActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MfrMessageActivity.this.handleMessage(message);
                }
            });
        }

        @Override
        public void onMessageReceived(Intent intent) {
            LogUtils.i(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            super.onMessageReceived(intent);
        }

        @Override
        public void onChangeBadgeNumber(UMessage message) {
            LogUtils.i(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            super.onChangeBadgeNumber(message);
        }
    };

    /**
     * These keys are decoded once when the class loads. They name the extras read from the message
     * and written to the SplashActivity intent.
     */
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String FROM_PUSH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String MESSAGE_ID_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String MESSAGE_LINK_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String MESSAGE_FLAG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
