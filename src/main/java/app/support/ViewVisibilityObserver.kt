package app.support

import android.graphics.Rect
import android.view.View

/**
 * Tells when a view becomes really visible on screen (shown, attached, and partly inside the
 * window) and when it stops being so.
 */
object ViewVisibilityObserver {

    fun observeVisibility(view: View, onVisibilityChanged: (View, Boolean) -> Unit) {
        val rect = Rect()
        var visible = false
        fun update(now: Boolean) {
            if (now == visible) return
            visible = now
            onVisibilityChanged(view, now)
        }
        val check = { update(view.isShown && view.getGlobalVisibleRect(rect)) }
        view.viewTreeObserver.addOnGlobalLayoutListener { check() }
        view.viewTreeObserver.addOnScrollChangedListener { check() }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = check()
            override fun onViewDetachedFromWindow(v: View) = update(false)
        })
    }
}
