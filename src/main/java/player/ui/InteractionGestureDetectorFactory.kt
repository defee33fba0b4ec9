/*
 * Each call builds a new GestureDetector on the controller's context, sending its callbacks to
 * InteractionGestureListener.
 */
package player.ui

import android.view.GestureDetector
import cc.pelrimex.tool.player.InteractionVideoController

class InteractionGestureDetectorFactory(val controller: InteractionVideoController) : () -> GestureDetector {
    override fun invoke() = GestureDetector(controller.context, InteractionGestureListener(controller))
}
