package app.image

import com.facebook.drawee.drawable.ScalingUtils
import o3.p_2

/** Fresco scale types passed to ImageLoader where its own constants don't cover them. */
object ImageScaleType {
    /** Scales the image down to fit inside the view, never up (Fresco's CENTER_INSIDE). */
    @JvmField
    val INSIDE: p_2.b_2 = p_2.b_2 { outTransform, parentBounds, childWidth, childHeight, focusX, focusY ->
        ScalingUtils.ScaleType.CENTER_INSIDE.getTransform(outTransform, parentBounds, childWidth, childHeight, focusX, focusY)
    }
}
