/*
 * Each call inflates a new Animation from R.anim.anim_alpha_in using the VideoController's
 * context; nothing is cached between calls.
 */
package player.ui

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import cc.pelrimex.tool.R
import cc.pelrimex.tool.player.VideoController

class VideoControllerShowAnimation(private val controller: VideoController) : () -> Animation {
    override fun invoke() = AnimationUtils.loadAnimation(controller.context, R.anim.anim_alpha_in)
}
