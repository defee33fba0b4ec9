/*
 * Base class for dialogs whose content comes from createBinding. onCreateView stores the binding
 * through a delegate and returns its root. onViewCreated then runs onViewReady followed by
 * onDialogReady, and onStart styles the dialog window. show adds the fragment itself with a commit
 * that tolerates state loss.
 */
package app.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.support.viewBindingFragment
import cc.pelrimex.tool.R

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    private val bindingDelegate = viewBindingFragment(this)

    @Suppress("UNCHECKED_CAST")
    var binding: VB
        get() = bindingDelegate.getValue(this, ::binding) as VB
        set(value) = bindingDelegate.setValue(this, ::binding, value)

    open val themeResId: Int
        get() = R.style.BaseDialogWindowAnim

    abstract fun createBinding(): VB
    open fun onViewReady() {}
    open fun onDialogReady() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is first set here, so the hooks run from onViewCreated can read it.
        binding = createBinding()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        applyWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
        onDialogReady()
    }

    open fun applyWindowStyle() {
        // Returns without styling when there is no dialog or window.
        val window = getDialog()?.getWindow() ?: return

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        val lp = window.attributes

        // 垂直居中
        lp.gravity = Gravity.CENTER

        // 动画：使用 themeResId 指定的动画样式
        lp.windowAnimations = themeResId

        window.attributes = lp
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        // Skips a second add when this instance is already added, since adding the same fragment
        // twice throws an IllegalStateException.
        if (isAdded) {
            return
        }
        ft.add(this, tag)
        ft.commitAllowingStateLoss() // 使用允许状态丢失的提交
    }
}
