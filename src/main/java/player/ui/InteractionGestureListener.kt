/*
 * Turns touches on the interaction player into controller actions. A long press raises speed while
 * playing, and a confirmed single tap either warns that the network is down or hands off to
 * handleState.
 */
package player.ui

import android.view.GestureDetector
import android.view.MotionEvent
import app.support.ToastUtil
import cc.pelrimex.tool.R
import cc.pelrimex.tool.player.InteractionVideoController

class InteractionGestureListener(private val controller: InteractionVideoController): GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) = false

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)
        // The speed-up needs both a PLAYING state and openLongClickSpeed; if either fails, the
        // long press does nothing.
        if(controller.mCurrentPlayerState === PlayerState.PLAYING && controller.openLongClickSpeed){
            controller.setSpeed(2f)
            controller.showSpeedView()
        }
    }

    /**
     * Returning true here lets the detector keep tracking the gesture, so later callbacks such as
     * taps and long presses arrive.
     */
    override fun onDown(e: MotionEvent) = true

    override fun onDoubleTap(e: MotionEvent) = true
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (!controller.isConnectedNet) {
            ToastUtil.show(controller.context.getString(R.string.net_error))
        } else {
            controller.handleState()
        }
        // This runs after both branches, so the offline path still reaches it.
        controller.toggleControllerDelayed()
        return true
    }
}
