/*
 * Rounds a view's corners with an outline provider that reads the current width and height on each
 * request, so later resizes keep the radius, and turns on clipping to that outline.
 */
package app.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 将 View 裁剪为圆角矩形
 */
object ViewOutlineUtils {

    @JvmStatic
    fun setOutlineRadius(view: View, radius: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }
}
