// Stand-in for Tencent LiteAV's TXVodPlayer. It decodes nothing: startVodPlay(url) plays a simulated
// 30 s video on the main looper's clock (SystemClock.uptimeMillis) and posts the play events the
// controllers listen for: 2013 prepared, 2004 begin, 2003 first frame, 2005 progress, 2006 end, and
// -2301 for an empty or unparseable URL.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.net.URI;

public class TXVodPlayer {

    private static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    private static final int PLAY_EVT_PLAY_END = 2006;
    private static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    private static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private static final String EVT_MSG = "EVT_MSG";
    private static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    private static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
    private static final String EVT_PLAYABLE_DURATION_MS = "EVT_PLAYABLE_DURATION_MS";

    /** Length of every simulated video. */
    private static final int DURATION_MS = 30_000;

    private enum State { IDLE, PREPARING, PAUSED, PLAYING, ENDED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private boolean autoPlay = true;
    private boolean loop;
    private float rate = 1f;
    private long startTimeMs;

    private State state = State.IDLE;
    private boolean firstFrameSent;
    // Position at anchorUptime; while playing the position runs on from there at the current rate.
    private long positionMs;
    private long anchorUptime;
    private final Runnable tick = this::onTick;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    /** The stand-in renders nothing, so the view is left as it is. */
    public void setPlayerView(TXCloudVideoView view) {
    }

    /**
     * Ignored here; the LiteAV player uses the mode to fill or fit the picture in its view.
     */
    public void setRenderMode(int mode) {
    }

    /**
     * Ignored, as nothing is decoded; the LiteAV player uses it to choose hardware or software
     * decoding.
     */
    public void enableHardwareDecode(boolean enable) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** Where the next startVodPlay begins, in seconds. */
    public void setStartTime(float seconds) {
        startTimeMs = (long) (seconds * 1000);
    }

    /** Returns 0 when playback starts, -1 for an empty or unparseable URL (after posting -2301). */
    public int startVodPlay(String url) {
        stopPlay(true);
        if (!isPlayable(url)) {
            Bundle param = new Bundle();
            param.putString(EVT_MSG, "cannot open url: " + url);
            post(PLAY_ERR_NET_DISCONNECT, param);
            return -1;
        }
        state = State.PREPARING;
        positionMs = Math.min(startTimeMs, DURATION_MS);
        startTimeMs = 0;
        handler.post(this::onPrepared);
        return 0;
    }

    /**
     * clearLastFrame has no effect here, since no frame is ever drawn to clear.
     */
    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        state = State.IDLE;
        positionMs = 0;
        firstFrameSent = false;
        return 0;
    }

    public void pause() {
        if (state == State.PLAYING) {
            positionMs = currentMs();
            handler.removeCallbacks(tick);
            state = State.PAUSED;
        }
    }

    public void resume() {
        if (state == State.PAUSED) {
            play();
        }
    }

    /** Seeks to the given second. */
    public void seek(int seconds) {
        seek((float) seconds);
    }

    /** Seeks to the given second. */
    public void seek(float seconds) {
        if (state == State.IDLE || state == State.PREPARING) {
            return;
        }
        positionMs = Math.max(0, Math.min((long) (seconds * 1000), DURATION_MS));
        anchorUptime = SystemClock.uptimeMillis();
        if (state == State.ENDED) {
            state = State.PAUSED;
        }
        postProgress();
        if (state == State.PLAYING) {
            handler.removeCallbacks(tick);
            scheduleTick();
        }
    }

    public void setRate(float rate) {
        positionMs = currentMs();
        anchorUptime = SystemClock.uptimeMillis();
        this.rate = rate;
        if (state == State.PLAYING) {
            handler.removeCallbacks(tick);
            scheduleTick();
        }
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    /** Current position in seconds. */
    public float getCurrentPlaybackTime() {
        return currentMs() / 1000f;
    }

    /** Duration in seconds; 0 until the video is prepared. */
    public float getDuration() {
        // Once prepared, every URL reports 30 s here, while the LiteAV player reports the length
        // of the opened media.
        return state == State.IDLE || state == State.PREPARING ? 0f : DURATION_MS / 1000f;
    }

    /**
     * Only the URL's form is checked; nothing is fetched, so a well-formed URL to absent media
     * still plays, where the LiteAV player would report an error.
     */
    private static boolean isPlayable(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            URI uri = new URI(url);
            return uri.getScheme() != null ? !TextUtils.isEmpty(uri.getSchemeSpecificPart()) : url.startsWith("/");
        } catch (Exception e) {
            return false;
        }
    }

    private long currentMs() {
        if (state != State.PLAYING) {
            return positionMs;
        }
        long ms = positionMs + (long) ((SystemClock.uptimeMillis() - anchorUptime) * rate);
        return Math.min(ms, DURATION_MS);
    }

    private void onPrepared() {
        state = State.PAUSED;
        post(PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        if (autoPlay) {
            play();
        }
    }

    private void play() {
        state = State.PLAYING;
        anchorUptime = SystemClock.uptimeMillis();
        post(PLAY_EVT_PLAY_BEGIN, new Bundle());
        if (!firstFrameSent) {
            firstFrameSent = true;
            post(PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
        }
        postProgress();
        scheduleTick();
    }

    private void scheduleTick() {
        long interval = config.progressInterval > 0 ? config.progressInterval : 500;
        long toEnd = (long) Math.ceil((DURATION_MS - currentMs()) / Math.max(rate, 0.01f));
        handler.postDelayed(tick, Math.max(0, Math.min(interval, toEnd)));
    }

    private void onTick() {
        if (state != State.PLAYING) {
            return;
        }
        if (currentMs() < DURATION_MS) {
            if (config.progressInterval > 0) {
                postProgress();
            }
            scheduleTick();
            return;
        }
        if (loop) {
            positionMs = 0;
            anchorUptime = SystemClock.uptimeMillis();
            postProgress();
            scheduleTick();
            return;
        }
        positionMs = DURATION_MS;
        state = State.ENDED;
        postProgress();
        post(PLAY_EVT_PLAY_END, new Bundle());
    }

    private void postProgress() {
        Bundle param = new Bundle();
        param.putInt(EVT_PLAY_PROGRESS_MS, (int) currentMs());
        param.putInt(EVT_PLAY_DURATION_MS, DURATION_MS);
        param.putInt(EVT_PLAYABLE_DURATION_MS, DURATION_MS);
        post(PLAY_EVT_PLAY_PROGRESS, param);
    }

    // Delivers an event on the main looper; the listener is read at delivery time.
    private void post(int event, Bundle param) {
        if (!param.containsKey(EVT_MSG)) {
            param.putString(EVT_MSG, String.valueOf(event));
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayEvent(this, event, param);
            }
        });
    }
}
