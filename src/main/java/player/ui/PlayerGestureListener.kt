/*
 * Maps gestures on the base player to speed and controller visibility. A long press doubles speed
 * while playing, a double tap acts only on visible controls, and a confirmed single tap hides
 * visible controls or, when they are hidden, clears AppConfig.singleTapFlag and calls
 * setControllerVisible(false).
 */
package player.ui

import android.view.GestureDetector
import android.view.MotionEvent
import support.AppConfig

class PlayerGestureListener(private val player: BasePlayerController) :
    GestureDetector.SimpleOnGestureListener() {

    /**
     * Returning false leaves scroll events unconsumed by this listener.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) =
        false

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)
        if (player.mCurrentPlayerState === PlayerState.PLAYING && player.openLongClickSpeed) {
            player.setSpeed(2f)
            player.showSpeedView()
        }
    }

    override fun onDown(e: MotionEvent) = true

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // If the controller is not visible, the double tap changes nothing but is still consumed.
        if (player.isControllerVisible()) player.setControllerVisible(true)
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (!player.isControllerVisible()) {
            // The shared flag is cleared only on this path and before setControllerVisible runs.
            AppConfig.singleTapFlag = false
            player.setControllerVisible(false)
        } else player.hideController()
        return true
    }
}
