/*
 * Exposes VideoBinding.inflate as a function object that turns a LayoutInflater into the video
 * screen's binding.
 */
package cc.pelrimex.tool.ui.activity

import databinding.VideoBinding
import android.view.LayoutInflater

object ViewBindingInflater : kotlin.jvm.functions.Function1<LayoutInflater, VideoBinding> {
    override operator fun invoke(inflater: LayoutInflater): VideoBinding {
        return VideoBinding.inflate(inflater)
    }
}
