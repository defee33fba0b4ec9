/*
 * Mutable pairing of a ViewGroup with an Option; both are nullable and start as null.
 */
package cc.pelrimex.tool.model.bean

import android.view.ViewGroup

data class OptionViewBean(
    var viewGroup: ViewGroup? = null,
    var option:Option? = null
)
