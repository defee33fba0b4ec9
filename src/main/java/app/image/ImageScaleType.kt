package app.image

import com.facebook.drawee.drawable.ScalingUtils

/** Fresco scale types passed to ImageLoader where its own constants don't cover them. */
object ImageScaleType {
    /** Scales the image down to fit inside the view, never up (Fresco's CENTER_INSIDE). */
    @JvmField
    val INSIDE: ScalingUtils.ScaleType = ScalingUtils.ScaleType { outTransform, parentBounds, childWidth, childHeight, focusX, focusY ->
        ScalingUtils.ScaleType.CENTER_INSIDE.getTransform(outTransform, parentBounds, childWidth, childHeight, focusX, focusY)
    }
}
