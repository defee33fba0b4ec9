/*
 * Reports when one view flips between visible and not visible on screen, calling the callback only
 * when the state changes. One check, isShown together with getGlobalVisibleRect, runs on every
 * global layout and scroll change of the view's tree. The two tree listeners are held only while
 * the view is attached, and detaching also forces a false report. The state starts as false, so
 * the first visible check reports true.
 */
package app.support

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells when a view becomes really visible on screen (shown, attached, and partly inside the
 * window) and when it stops being so.
 */
object ViewVisibilityObserver {

    fun observeVisibility(view: View, onVisibilityChanged: (View, Boolean) -> Unit) {
        val rect = Rect()
        var visible = false
        // Repeated layout or scroll passes that leave the state unchanged report nothing.
        fun update(now: Boolean) {
            if (now == visible) return
            visible = now
            onVisibilityChanged(view, now)
        }
        val check = { update(view.isShown && view.getGlobalVisibleRect(rect)) }
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { check() }
        val scrollListener = ViewTreeObserver.OnScrollChangedListener { check() }
        // An attach that already happened will not call onViewAttachedToWindow, so the listeners
        // are added here. No check runs yet, so the first report waits for the next layout or
        // scroll.
        if (view.isAttachedToWindow) {
            view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            view.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                v.viewTreeObserver.addOnScrollChangedListener(scrollListener)
                check()
            }
            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
                update(false)
            }
        })
    }
}
