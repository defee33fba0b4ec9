/*
 * Two helpers for holding a ViewBinding. viewBindingFragment returns a delegate that keeps a
 * binding set by the fragment and follows the fragment's current view lifecycle owner. After that
 * view lifecycle reaches ON_DESTROY, it drops the binding on the main thread. Reading before a set
 * or after the drop fails in checkNotNull. viewBindingActivity returns a lazy value that inflates
 * with the activity's layoutInflater on first access and, by default, sets the root as the content
 * view.
 */
package app.support

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import util.StringDecoder
import app.delegate.PropertyDelegate
import app.lazy.LazyFactory
import app.lazy.LazyMode
import app.lazy.LazyValue
import app.reflect.PropertyRef

fun viewBindingFragment(fragment: Fragment): PropertyDelegate {

    class ViewBindingProperty(fragment: Fragment) : PropertyDelegate, LifecycleObserver {

        /**
         * Set only through setValue and cleared only by onDestroy; getValue fails while it is
         * null.
         */
        var binding: ViewBinding? = null
        var owner: LifecycleOwner? = null

        init {
            // 监听视图生命周期所有者的变化，把自身挂到当前的视图生命周期上
            fragment.viewLifecycleOwnerLiveData.observe(fragment) { newOwner ->
                owner?.lifecycle?.removeObserver(this)
                // The observer moves from the old view owner to the new one, so only the current
                // view lifecycle's ON_DESTROY clears the binding.
                newOwner.lifecycle.addObserver(this)
                owner = newOwner
            }
        }

        override fun setValue(thisRef: Any, property: PropertyRef, value: Any) {
            storeBinding(thisRef as Fragment, property, value as ViewBinding)
        }

        override fun getValue(thisRef: Any, property: PropertyRef): Any {
            return requireBinding(thisRef as Fragment, property)
        }

        fun requireBinding(
            thisRef: Fragment,
            property: PropertyRef
        ): ViewBinding {
            // checkNotNull throws IllegalStateException when the binding was never set or has
            // already been released.
            return checkNotNull(binding) { StringDecoder.decode(byteArrayOf(), byteArrayOf()) }
        }

        fun storeBinding(
            thisRef: Fragment,
            property: PropertyRef,
            value: ViewBinding
        ) {
            this.binding = value
        }

        // 视图销毁后在主线程释放绑定
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() = Handler(Looper.getMainLooper()).post {
            // Posted rather than run at once, so the binding is cleared after the current
            // main-thread message finishes. Code still running in the ON_DESTROY dispatch can read
            // it.
            binding = null
        }
    }

    return ViewBindingProperty(fragment)
}

fun ComponentActivity.viewBindingActivity(
    inflater: (LayoutInflater) -> ViewBinding,
    attachToActivity: Boolean = true
): LazyValue<ViewBinding> {
    // Inflation runs inside the lazy block, so it waits until the value is first read.
    return LazyFactory.create(LazyMode.NONE) {
        val layoutInflater = this@viewBindingActivity.layoutInflater
        return@create inflater(layoutInflater).also {
            // With attachToActivity false, the root is returned but not set as the content view,
            // and the caller must place it.
            if (attachToActivity) {
                this@viewBindingActivity.setContentView(it.root)
            }
        }
    }
}
