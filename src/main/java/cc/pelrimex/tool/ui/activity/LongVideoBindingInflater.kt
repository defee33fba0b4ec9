/*
 * Inflates a LongVideoBinding from the given inflater by calling the binding's own inflate.
 */
package cc.pelrimex.tool.ui.activity

import android.view.LayoutInflater
import app.binding.LongVideoBinding

object LongVideoBindingInflater {
    fun inflate(inflater: LayoutInflater): LongVideoBinding {
        return LongVideoBinding.inflate(inflater)
    }
}
