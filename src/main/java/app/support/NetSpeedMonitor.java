/*
 * Samples the received-byte counter once a second on a Timer thread and posts the formatted
 * download rate to a Handler as message what 100. start() takes a baseline count and time, cancels
 * any earlier timer and schedules updateSpeed. Each sample stores lastRxKb and lastSampleTime as
 * the baseline for the next delta, and stop() cancels the timer.
 */
package app.support;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import util.StringDecoder;

public class NetSpeedMonitor {
    public Context context;
    public Handler handler;
    public long lastRxKb = 0;
    public long lastSampleTime = 0;
    public Timer timer;
    public TimerTask sampleTask;

    public NetSpeedMonitor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public final long getRxKilobytes() {
        int uid = context.getApplicationInfo().uid;
        long rxBytes = TrafficStats.getUidRxBytes(uid);
        // Returns 0 when per-uid counting is unsupported; otherwise returns the device-wide
        // received total in whole kilobytes.
        return rxBytes == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    public final void updateSpeed() {
        long currentRxKb = getRxKilobytes();
        long now = System.currentTimeMillis();
        // Kilobytes per second from the delta over elapsed milliseconds: 300 KB over 1500 ms gives
        // 200.
        double speed = ((currentRxKb - lastRxKb) * 1000.0) / (now - lastSampleTime);
        lastSampleTime = now;
        lastRxKb = currentRxKb;
        Message msg = handler.obtainMessage();
        msg.what = 100;
        // The rate is truncated to int before formatting, and the message is handled on the
        // Handler's thread, not the timer thread.
        msg.obj = formatSpeed((int) speed);
        handler.sendMessage(msg);
    }

    public static String formatSpeed(int i) {
        // 1024 and above is divided by 1024 and formatted with the decoded pattern and suffix, so
        // 2048 becomes 2. Values from 1 to 1023 are shown as they are with their own suffix, and 0
        // or a negative value gives "".
        if (i >= 1024) {
            return new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(i / 1024.0f) + StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (i > 0) {
            return i + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return "";
    }

    public void start() {
        lastRxKb = getRxKilobytes();
        lastSampleTime = System.currentTimeMillis();
        // Cancels a timer left by an earlier start so that two timers never sample at once.
        stop();
        timer = new Timer();
        // 已取消或已排期的任务不能再次排期，每次启动新建
        sampleTask = new TimerTask() {
            @Override
            public void run() {
                updateSpeed();
            }
        };
        // The first sample runs at once and measures against the baseline taken just above.
        timer.schedule(sampleTask, 0, 1000); // 每1秒采样一次
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
