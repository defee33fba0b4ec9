/*
 * Each call creates a new GestureDetector that delivers events to PlayerGestureListener for the
 * given player.
 */
package player.ui

import android.view.GestureDetector

class PlayerGestureDetectorFactory(private val player: BasePlayerController) : () -> GestureDetector {
    override fun invoke() = GestureDetector(player.context,PlayerGestureListener(player))
}
