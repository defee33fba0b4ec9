/*
 * Mutable holder of player settings with defaults and no validation, so callers must keep values
 * in range. The aspectRatio default 0.5625 equals 9 / 16.
 */
package player.ui

class PlayerOptions {
    companion object

    /**
     * 控制器自动隐藏的延迟
     */
    var controlsHideDelay = 5000L

    /**
     * 控制器是否自动隐藏
     */
    var autoHide = true

    /**
     * 是否一开始就显示控制器
     */
    var isShowControls = true

    /**
     * 是否全屏播放
     */
    var isFullscreen = false

    /**
     * 是否支持旋转屏幕
     */
    var autoRotate = true

    /**
     * 播放器支持的手势
     */
    var isGesturesEnabled = true

    /**
     * 画面比例
     */
    var aspectRatio = 0.5625f

    /**
     * 保持屏幕常亮
     */
    var keepScreenOn = true

    /**
     * 画面显示模式
     */
    var displayMode = 1

    /**
     * Defaults to 1.0f, the normal rate.
     */
    var playbackSpeed = 1.0f
}
