package player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import app.support.AppState;
import app.support.PlayUrlSigner;
import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.VideoIndexBean;
import cc.pelrimex.tool.model.bean.VideoInfoBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Base of the short-video, film and home-preview controllers: drives a TXVodPlayer for one episode
 * and shows the controller views over it. Subclasses draw the views in the hooks. The controllers
 * were written with their own names for several hooks; each name is kept, the first one is called
 * and passes on to the next (for example onProgress, then onProgressUpdate, then onProgressUpdated).
 */
public class BasePlayerController extends FrameLayout implements LifecycleObserver {

    /** Which address of an episode is cast: its public path, its H.265 path or its video URL. */
    public enum PlaybackFormat {
        PUBLIC,
        H265,
        VIDEO_URL
    }

    /** Container of the playing address, for the play-failure report. */
    public enum PlayVideoFormat {
        MP4,
        M3U8,
        FLV
    }

    // TXVodPlayer events and their bundle keys.
    private static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    private static final int PLAY_EVT_PLAY_END = 2006;
    private static final int PLAY_EVT_PLAY_LOADING = 2007;
    private static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    private static final int PLAY_EVT_VOD_LOADING_END = 2014;
    private static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    private static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
    private static final String EVT_PLAYABLE_DURATION_MS = "EVT_PLAYABLE_DURATION_MS";
    private static final String NET_SPEED = "NET_SPEED";

    /** Whether a long press plays at double speed. */
    public boolean openLongClickSpeed = true;

    private TXVodPlayer player;
    private VideoIndexBean mVideoIndexInfo;
    private String mUrl = "";
    private String mScreenUrl = "";
    private int mDuration;
    private int position;
    private int buffered;
    private PlayerOptions mPlayerConfigure = new PlayerOptions();
    private ScreenOrientation mOrientation = ScreenOrientation.PORTRAIT;
    private PlayerState mCurrentPlayerState = PlayerState.IDLE;
    private VideoPlayListener playerListener;
    private boolean sharing;
    private boolean sharingSwitchLine;
    private PlaybackFormat sharingScreenFormat = PlaybackFormat.PUBLIC;
    private boolean longVideo;
    private boolean alwaysHiddeController;
    // Off from stopAutoHide() until the next start: meanwhile the controller is not hidden.
    private boolean autoHide = true;
    private boolean controllerVisible;
    private boolean backgroundMode;
    private boolean netConnected = true;
    // Loaded by bindPlayer without playing; startPlay() then only has to resume.
    private boolean preloaded;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean speeding;
    // A failed address is checked and reloaded once; a second failure shows the error.
    private String retriedUrl;
    private GestureDetector gestureDetector;

    private final Runnable hideRunnable = () -> {
        if (isPlaying()) {
            hideController();
        }
    };

    private final ITXVodPlayListener vodListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
            handlePlayEvent(event, param);
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle status) {
            onNetSpeedChanged(status.getInt(NET_SPEED), null);
        }
    };

    public BasePlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---- Binding and playback ----

    /**
     * Binds the player and an episode. With preload the episode is loaded without playing, so
     * startPlay() starts it at once.
     */
    public void bindPlayer(TXVodPlayer player, TXCloudVideoView videoView, VideoInfoBean videoInfo,
                           VideoIndexBean videoIndex, boolean preload) {
        this.player = player;
        mVideoIndexInfo = videoIndex;
        mUrl = videoIndex == null ? "" : playUrl(videoIndex);
        retriedUrl = null;
        prepared = false;
        playWhenPrepared = false;
        setPlayerState(PlayerState.IDLE, null);
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setProgressInterval(1000);
        player.setConfig(config);
        player.setVodListener(vodListener);
        player.setPlayerView(videoView);
        player.setRenderMode(mPlayerConfigure.getDisplayMode());
        player.setRate(AppState.playSpeed);
        preloaded = preload && !mUrl.isEmpty();
        if (preloaded) {
            player.setAutoPlay(false);
            player.startVodPlay(mUrl);
        }
        onPlayPrepared(mUrl,
                videoIndex == null ? null : videoIndex.getName(),
                videoInfo == null ? null : videoInfo.getFullImg(),
                videoIndex == null ? 0 : videoIndex.getId(),
                videoInfo == null || videoInfo.getContentType() == null ? null : (long) videoInfo.getContentType());
    }

    /** Same as bindPlayer. */
    public void startPlay(TXVodPlayer player, TXCloudVideoView videoView, VideoInfoBean videoInfo,
                          VideoIndexBean videoIndex, boolean preload) {
        bindPlayer(player, videoView, videoInfo, videoIndex, preload);
    }

    /** Plays the bound episode from the start, or starts the preloaded one. */
    public void startPlay() {
        if (player == null || backgroundMode) {
            return;
        }
        autoHide = true;
        hidePlayEndLayout();
        if (preloaded && mCurrentPlayerState == PlayerState.IDLE) {
            if (prepared) {
                player.resume();
            } else {
                playWhenPrepared = true;
            }
        } else {
            player.setAutoPlay(true);
            player.startVodPlay(mUrl);
        }
        showLoading();
        if (mPlayerConfigure.isShowControls()) {
            showController();
        }
    }

    /** Plays the current address again from the current position. */
    public void reloadVideo() {
        if (player == null) {
            return;
        }
        player.setStartTime(position / 1000f);
        player.setAutoPlay(true);
        player.startVodPlay(mUrl);
        showLoading();
    }

    public void pause() {
        if (player == null) {
            return;
        }
        player.pause();
        if (mCurrentPlayerState == PlayerState.PLAYING || mCurrentPlayerState == PlayerState.BUFFERING) {
            setPlayerState(PlayerState.PAUSED, null);
        }
    }

    public void resume() {
        if (player == null || backgroundMode || mCurrentPlayerState != PlayerState.PAUSED) {
            return;
        }
        player.resume();
        setPlayerState(PlayerState.PLAYING, null);
    }

    /** Pauses or goes on playing; starts the episode when it is not started yet. */
    public void togglePlay(boolean showController) {
        if (isPlaying()) {
            pause();
        } else if (mCurrentPlayerState == PlayerState.PAUSED) {
            resume();
        } else {
            startPlay();
        }
        if (showController) {
            showController();
        }
    }

    /** Pauses when the page goes to the background; resume() goes on once it is back. */
    public void resumeBackground() {
        pause();
    }

    /** While the page is in the background nothing starts playing. */
    public void setBackgroundMode(boolean background) {
        backgroundMode = background;
    }

    public void stopPlay() {
        if (player != null) {
            player.stopPlay(true);
        }
        preloaded = false;
        prepared = false;
        playWhenPrepared = false;
        setPlayerState(PlayerState.IDLE, null);
    }

    /** Same as stopPlay. */
    public void stopPlayer() {
        stopPlay();
    }

    /** Stops playing and lets the player go; bindPlayer binds it again. */
    public void release() {
        stopPlay();
        player = null;
        removeCallbacks(hideRunnable);
        resetProgress();
        resetViews();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onPlayerDestroy() {
        release();
    }

    /** Seeks to the given second. */
    public void seekTo(int seconds) {
        if (player != null) {
            player.seek(seconds);
        }
    }

    /** Same as seekTo(int). */
    public void seekToSecond(int seconds) {
        seekTo(seconds);
    }

    /** Seeks to the given second and, with play, goes on playing. */
    public void seekTo(float seconds, boolean play) {
        if (player == null) {
            return;
        }
        player.seek(seconds);
        if (play) {
            resume();
        }
    }

    /** Same as seekTo(float, boolean). */
    public void seekAndPlay(float seconds, boolean play) {
        seekTo(seconds, play);
    }

    /** Seeks to a share (0 to 1) of the video. */
    public void seekToPercent(float ratio) {
        if (player != null) {
            player.seek(ratio * mDuration / 1000f);
        }
    }

    public void setSpeed(float speed) {
        if (player != null) {
            player.setRate(speed);
        }
    }

    /** The speed chosen by the viewer, kept for every video. */
    public float getDefaultSpeed() {
        return AppState.playSpeed;
    }

    public void setDefaultSpeed(float speed) {
        AppState.playSpeed = speed;
        setSpeed(speed);
    }

    public void setLoop(boolean loop) {
        if (player != null) {
            player.setLoop(loop);
        }
    }

    public boolean isPlaying() {
        return mCurrentPlayerState == PlayerState.PLAYING;
    }

    /** Paused in the middle of the video, so resume() goes on from there. */
    public boolean isResumable() {
        return mCurrentPlayerState == PlayerState.PAUSED;
    }

    /** The whole video is buffered, so it can play on without a network. */
    public boolean canPlayOffline() {
        return mDuration > 0 && buffered >= mDuration;
    }

    public void setPlayerState(PlayerState state, Object extra) {
        mCurrentPlayerState = state;
        onStateChanged(state, extra);
    }

    public void resetProgress() {
        position = 0;
        buffered = 0;
        mDuration = 0;
        onProgress(0, 0, 0);
    }

    public void resetViews() {
        hidePauseButton();
        hidePlayEndLayout();
        hideShareTv();
    }

    // ---- Addresses ----

    public PlayVideoFormat getPlayVideoFormat() {
        String url = mUrl.toLowerCase(Locale.ROOT);
        if (url.contains(".m3u8")) {
            return PlayVideoFormat.M3U8;
        }
        if (url.contains(".flv")) {
            return PlayVideoFormat.FLV;
        }
        return PlayVideoFormat.MP4;
    }

    /**
     * Checks in the background that the address can be reached and answers on the main thread
     * with the result and the address.
     */
    public void checkAndLoadUrl(String url, Function2<? super Boolean, ? super String, Unit> callback) {
        ThreadUtils.getCachedPool().execute(() -> {
            PlayerStateCollector collector = new PlayerStateCollector(callback, isReachable(url), url);
            post(collector::collect);
        });
    }

    /** Same as checkAndLoadUrl, answering with the result only. */
    public void checkUrl(String url, Function1<? super Boolean, Unit> callback) {
        checkAndLoadUrl(url, (reachable, checked) -> callback.invoke(reachable));
    }

    /** The address cannot be reached. */
    public void showFormatError() {
        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    // ---- Controller views ----

    public void showController() {
        updateControllerUi();
    }

    public void updateControllerUi() {
        if (alwaysHiddeController) {
            return;
        }
        controllerVisible = true;
        removeCallbacks(hideRunnable);
        if (autoHide && mPlayerConfigure.getAutoHide()) {
            postDelayed(hideRunnable, mPlayerConfigure.getControlsHideDelay());
        }
    }

    public void hideController() {
        hideControls();
    }

    public void hideControls() {
        if (isKeepShowing()) {
            return;
        }
        controllerVisible = false;
        removeCallbacks(hideRunnable);
    }

    public void toggleController() {
        if (controllerVisible) {
            hideController();
        } else {
            showController();
        }
    }

    public boolean isControllerVisible() {
        return controllerVisible;
    }

    /** Shows the controller; a double tap (togglePlay) also pauses or goes on playing. */
    public void setControllerVisible(boolean togglePlay) {
        if (togglePlay) {
            togglePlay(false);
        }
        showController();
    }

    /** Keeps the controller on screen until the next video starts or restartHideTimer is called. */
    public void stopAutoHide() {
        autoHide = false;
        removeCallbacks(hideRunnable);
    }

    /** Same as stopAutoHide. */
    public void disableAutoHide() {
        stopAutoHide();
    }

    /** Hides the controller again after the usual delay. */
    public void restartHideTimer() {
        autoHide = true;
        showController();
    }

    /** Same as restartHideTimer. */
    public void resetPlayer() {
        restartHideTimer();
    }

    /** While set, the controller is not shown. */
    public boolean getAlwaysHiddeController() {
        return alwaysHiddeController;
    }

    public void setAlwaysHiddeController(boolean alwaysHidde) {
        alwaysHiddeController = alwaysHidde;
    }

    public boolean isControllerDisabled() {
        return alwaysHiddeController;
    }

    /** Same as isControllerDisabled. */
    public boolean isEpisodeListShowing() {
        return isControllerDisabled();
    }

    /** The controller stays on screen: auto-hide is stopped. */
    public boolean isKeepShowing() {
        return !autoHide;
    }

    /** Same as isKeepShowing. */
    public boolean isControllerLocked() {
        return isKeepShowing();
    }

    // ---- Orientation ----

    public void enterFullScreen() {
        switchToLandscape();
    }

    public void exitFullScreen() {
        switchToPortrait();
    }

    public void switchToLandscape() {
        setOrientation(ScreenOrientation.LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void switchToPortrait() {
        setOrientation(ScreenOrientation.PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Switches to the orientation with the given ordinal of ScreenOrientation. */
    public void changeOrientation(int orientation) {
        if (orientation == ScreenOrientation.LANDSCAPE.ordinal()) {
            switchToLandscape();
        } else {
            switchToPortrait();
        }
    }

    // ---- Speed view (double speed while pressed) ----

    public void showSpeedView() {
        speeding = true;
        showTip();
    }

    public void hideSpeedView() {
        hideTip();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPlayerConfigure.isGesturesEnabled()) {
            return super.onTouchEvent(event);
        }
        if (gestureDetector == null) {
            gestureDetector = new PlayerGestureDetectorFactory(this).invoke();
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && speeding) {
            speeding = false;
            setSpeed(AppState.playSpeed);
            hideSpeedView();
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttached();
    }

    // ---- Network ----

    public void setNetStatus(boolean connected) {
        netConnected = connected;
    }

    public boolean isNetworkAvailable() {
        return netConnected;
    }

    // ---- Hooks for the subclasses; several have one name per controller ----

    /** Position, buffered length and duration in milliseconds. */
    public void onProgress(int position, int buffered, int duration) {
        this.position = position;
        this.buffered = buffered;
        mDuration = duration;
        onProgressUpdate(position, buffered, duration);
    }

    public void onProgressUpdate(int position, int buffered, int duration) {
        onProgressUpdated(position, buffered, duration);
    }

    public void onProgressUpdated(int position, int buffered, int duration) {
    }

    public void onStateChanged(PlayerState state, Object extra) {
        onPlayStateChanged(state, extra);
    }

    public void onPlayStateChanged(PlayerState state, Object extra) {
    }

    public void onNetSpeedChanged(int speed, Object extra) {
        onNetSpeedUpdated(speed, extra);
    }

    public void onNetSpeedUpdated(int speed, Object extra) {
        onSpeed(speed, extra);
    }

    public void onSpeed(int speed, Object extra) {
    }

    /** A new episode was bound. */
    public void onPlayPrepared(String url, String title, String cover, int index, Long contentType) {
        changeEpisode(url, title, cover, index, contentType);
    }

    public void changeEpisode(String url, String name, String cover, int vodId, Long contentType) {
    }

    public void showLoading() {
        onShowControls();
    }

    public void onShowControls() {
    }

    public void hideLoading() {
        onHideControls();
    }

    public void onHideControls() {
    }

    public void showTip() {
        showTipLayout();
    }

    public void showTipLayout() {
        onLoading();
    }

    public void onLoading() {
    }

    public void hideTip() {
        hideTipLayout();
    }

    public void hideTipLayout() {
    }

    /** The first frame is on screen. */
    public void hideCover() {
        hideThumbnail();
    }

    public void hideThumbnail() {
    }

    public void hidePauseButton() {
        hidePauseView();
    }

    public void hidePauseView() {
        hidePauseIcon();
    }

    public void hidePauseIcon() {
    }

    public void hidePlayEndLayout() {
        hidePlayEnd();
    }

    public void hidePlayEnd() {
    }

    public void hideShareTv() {
    }

    /** A drag on the video seeks to the given millisecond. */
    public void onGestureSeek(int seekTo) {
    }

    public void onGestureSeekEnd(float seek) {
    }

    public void onAttached() {
    }

    // ---- State the subclasses and their hosts read ----

    public VideoIndexBean getMVideoIndexInfo() {
        return mVideoIndexInfo;
    }

    public String getMUrl() {
        return mUrl;
    }

    public String getMScreenUrl() {
        return mScreenUrl;
    }

    public void setMScreenUrl(String screenUrl) {
        mScreenUrl = screenUrl;
    }

    public int getMDuration() {
        return mDuration;
    }

    public PlayerOptions getMPlayerConfigure() {
        return mPlayerConfigure;
    }

    public void setMPlayerConfigure(PlayerOptions options) {
        mPlayerConfigure = options;
    }

    public ScreenOrientation getMOrientation() {
        return mOrientation;
    }

    public PlayerState getMCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    public VideoPlayListener getPlayerListener() {
        return playerListener;
    }

    public void setPlayListener(VideoPlayListener listener) {
        playerListener = listener;
    }

    /** Casting to a TV. */
    public boolean getSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    /** The cast line was switched; the next play or error tells the viewer how it went. */
    public boolean getSharingSwitchLine() {
        return sharingSwitchLine;
    }

    public void setSharingSwitchLine(boolean switchLine) {
        sharingSwitchLine = switchLine;
    }

    public PlaybackFormat getSharingScreenFormat() {
        return sharingScreenFormat;
    }

    public void setSharingScreenFormat(PlaybackFormat format) {
        sharingScreenFormat = format;
    }

    public void setLongVideo(boolean longVideo) {
        this.longVideo = longVideo;
    }

    // ---- Internals ----

    private void handlePlayEvent(int event, Bundle param) {
        switch (event) {
            case PLAY_EVT_VOD_PLAY_PREPARED:
                prepared = true;
                if (playerListener != null) {
                    playerListener.onPrepared();
                }
                if (playWhenPrepared) {
                    playWhenPrepared = false;
                    player.resume();
                }
                break;
            case PLAY_EVT_PLAY_BEGIN:
                setPlayerState(PlayerState.PLAYING, null);
                hideLoading();
                break;
            case PLAY_EVT_RCV_FIRST_I_FRAME:
                hideCover();
                hideLoading();
                break;
            case PLAY_EVT_PLAY_PROGRESS:
                onProgress(param.getInt(EVT_PLAY_PROGRESS_MS), param.getInt(EVT_PLAYABLE_DURATION_MS),
                        param.getInt(EVT_PLAY_DURATION_MS));
                break;
            case PLAY_EVT_PLAY_LOADING:
                showLoading();
                break;
            case PLAY_EVT_VOD_LOADING_END:
                hideLoading();
                break;
            case PLAY_EVT_PLAY_END:
                setPlayerState(PlayerState.ENDED, null);
                if (playerListener != null) {
                    playerListener.onCompletion();
                }
                break;
            default:
                if (event < 0) {
                    onPlayFailed();
                }
        }
    }

    private void onPlayFailed() {
        setPlayerState(PlayerState.ERROR, null);
        hideLoading();
        if (playerListener != null) {
            playerListener.onPlayError();
        }
        if (mUrl.equals(retriedUrl)) {
            showFormatError();
            return;
        }
        retriedUrl = mUrl;
        checkAndLoadUrl(mUrl, new PlayFormatReporter(this));
    }

    private void setOrientation(ScreenOrientation orientation, int requested) {
        Activity activity = ActivityUtils.getActivityByContext(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(requested);
        }
        mOrientation = orientation;
        if (playerListener != null) {
            playerListener.onFullScreenChanged(orientation == ScreenOrientation.LANDSCAPE);
        }
    }

    // The public path plays as it is; the other addresses are signed for the CDN.
    private static String playUrl(VideoIndexBean index) {
        if (!TextUtils.isEmpty(index.getPublicPath()) && !index.getPublicPath().trim().isEmpty()) {
            return index.getPublicPath();
        }
        if (!TextUtils.isEmpty(index.getVideoUrl()) && !index.getVideoUrl().trim().isEmpty()) {
            return PlayUrlSigner.buildSignedUrl(index.getVideoUrl(), false, null);
        }
        if (!TextUtils.isEmpty(index.getH265Path()) && !index.getH265Path().trim().isEmpty()) {
            return PlayUrlSigner.buildSignedUrl(index.getH265Path(), false, null);
        }
        return "";
    }

    private static boolean isReachable(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) connection;
                http.setRequestMethod("HEAD");
                int code = http.getResponseCode();
                http.disconnect();
                return code < 400;
            }
            connection.getInputStream().close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
