package player.ui;

/**
 * What a player controller tells its host page. Every event does nothing unless the host overrides
 * it. Controllers and hosts were written with their own names for the same events; where a
 * controller's name has no override in its host, it passes the event on to the host's name.
 */
public abstract class VideoPlayListener {

    // Sent by BasePlayerController.

    /** The player went to (true) or left (false) landscape full screen. */
    public void onFullScreenChanged(boolean fullScreen) {
    }

    /** The player has loaded the video and can start. */
    public void onPrepared() {
    }

    /** The video played to its end. */
    public void onCompletion() {
    }

    /** The player could not play the video. */
    public void onPlayError() {
    }

    // Sent by VideoController (short video).

    public void onProgress(int position, int buffered, int duration) {
        onSeriesChanged(position, buffered, duration);
    }

    /** Paused or ended. */
    public void onPlayStateChanged() {
        onPaused();
    }

    public void onLoadingHidden() {
        onReadyToPlay();
    }

    /** The trial part is over. */
    public void onStopPlayback() {
        onStopRequested();
    }

    /** The cast video played to its end. */
    public void onPlayEnd() {
        onCompletion();
    }

    public void onUnlockSuccess() {
        onStarted();
    }

    public void onTiktokClick(String url) {
        onLinkClicked(url);
    }

    public void onSharingStarted() {
    }

    public void onSharingStopped() {
    }

    public void onWechatShareReturn() {
    }

    public void onBuyRequested() {
    }

    public void onExtraClick() {
    }

    public void onNeedVip() {
    }

    // Overridden by the short-video page's adapter.

    public void onPlayStateChanged(boolean isPlay) {
    }

    public void onSeriesChanged(int serial, int current, int changeType) {
    }

    public void onPaused() {
    }

    public void onReadyToPlay() {
    }

    public void onStopRequested() {
    }

    public void onStarted() {
    }

    public void onLinkClicked(String url) {
    }

    public void onEnableInput() {
    }

    public void onDisableInput() {
    }

    public void onNextRequested() {
    }

    public void onToggleFullScreen() {
    }

    public void onLoadingStart() {
    }

    public void onLoadingEnd() {
    }

    public void onReleaseRequested() {
    }

    public void onCloseClicked() {
    }

    public void onTaskClicked() {
    }

    public void onSwitchRequested() {
    }

    // Sent by LongVideoController (films and series).

    /** Paused or ended. */
    public void onPlayingStateChanged() {
    }

    /** The cast video played to its end. */
    public void onPlayFinished() {
    }

    /** The trial part is over. */
    public void onTryEnd() {
    }

    public void onSharingChanged(boolean sharing) {
    }

    public void onCloseShare() {
    }

    public void onBuy() {
    }

    public void onUnlock() {
    }

    // Sent by HomeVideoController (home preview); the home page's adapter overrides the names they
    // pass on to.

    /** Loading is over. */
    public void onHide() {
        onStart();
    }

    /** Paused or ended. */
    public void onStartPlay() {
        onExit();
    }

    public void onStart() {
    }

    public void onExit() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onSeek() {
    }

    public void onStateChanged(boolean isPlayComplete) {
    }

    public void onBuffering() {
    }

    public void onStopped() {
    }

    public void onRelease() {
    }

    // Sent by InteractionVideoController; the interactive page overrides the names they pass on to.

    public void onPlayStarted() {
        onPlayResumed();
    }

    /** Paused or ended. */
    public void onPlayStopped() {
        onPlayPaused();
    }

    /** The first frame is on screen. */
    public void onLoadingFinished() {
        onPlayStart();
    }

    /** The preloaded next video went on playing. */
    public void onPreloadResumed() {
        onPlayPrepared();
    }

    public void onActionClick() {
        onSeriesClick();
    }

    public void onSwipeLeft() {
        onSeriesClick();
    }

    public void onPlayResumed() {
    }

    public void onPlayPaused() {
    }

    public void onPlayStart() {
    }

    public void onPlayPrepared() {
    }

    public void onSeriesClick() {
    }

    public void onReplay() {
    }

    // Overridden by the TV course page as well.

    public void onPlayPause() {
    }

    public void onPlayResume() {
    }

    public void onPlayStop() {
    }

    public void onPlayComplete() {
    }

    public void onBufferingStart() {
    }

    public void onBufferingEnd() {
    }

    public void onSeekComplete() {
    }
}
