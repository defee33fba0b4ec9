/*
 * Shows a centred, non-cancelable prompt that sends the user to the system settings page for this
 * app. Factory.show reuses a dialog found under its tag or creates one that carries the mode in
 * its arguments. It shows the dialog while the activity is alive, sets AppConfig.dialogShowing and
 * attaches the listener; onDismiss clears the flag. onCreate reads the mode back, and
 * onViewCreated picks the title and button texts from the mode and AppState.useAlternateTexts. The
 * confirm button dismisses, opens settings and then calls onConfirm, while the close button
 * dismisses and calls onCancel.
 */
package app.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.PermissionGuideDialogBinding
import util.StringDecoder
import app.support.AppState
import support.AppConfig
import cc.pelrimex.tool.R

class SettingsDialog : BaseDialogFragment<PermissionGuideDialogBinding>(), View.OnClickListener {

    companion object {
        
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        
        /**
         * Key under which onCreate looks up the mode in the fragment arguments.
         */
        val ARG_MODE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        
        val FACTORY: Factory = Factory()
    }

    private var listener: SettingsListener? = null
    /**
     * Stays 1 when there are no arguments or the key is absent.
     */
    private var mode: Int = 1
    
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val window: Window? = dialog!!.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val attributes: WindowManager.LayoutParams = window.attributes
            attributes.gravity = Gravity.CENTER
            // The window wraps its content in both directions regardless of orientation.
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.windowAnimations = themeResId
            window.attributes = attributes
        }
        isCancelable = false
    }

    override fun createBinding(): PermissionGuideDialogBinding {
        return PermissionGuideDialogBinding.inflate(layoutInflater)
    }

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mode is read from the arguments, so it is restored when the fragment is recreated;
        // the listener is a plain field and is not restored.
        arguments?.let {
            mode = it.getInt(ARG_MODE, 1)
        }
    }

    private fun bindListeners() {
        binding.dialogBtn.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }


    override fun onResume() {
        super.onResume()
    }

    private fun updateTexts() {

        // Mode 3 has one fixed title, and mode 2 chooses between two titles by the flag. Every
        // other value, for example 5, falls to the else pair.
        val title = when (mode) {
            3 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            2 -> if (AppState.useAlternateTexts) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            else -> if (AppState.useAlternateTexts) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }

        // The button text depends only on the flag, not on the mode.
        val buttonText = if (AppState.useAlternateTexts) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        binding.dialogTitle.text = title
        binding.dialogBtn.text = buttonText
    }

    fun setListener(listener: SettingsListener?) {
        this.listener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppConfig.dialogShowing = false
    }
    
    /**
     * Builds an intent from a decoded action with a URI made of a decoded scheme and this
     * package's name. Any failure is printed and a second decoded-action intent is tried, whose
     * failure is only printed. No exception escapes to onClick.
     */
    fun openAppSettings() {
        try {
            val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            intent.data = Uri.fromParts(StringDecoder.decode(byteArrayOf(), byteArrayOf()), context?.packageName, null)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                startActivity(Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTexts()
        bindListeners()
    }
    
    override fun onClick(view: View) {
        when (view.id) {
            R.id.dialog_btn -> {

                dismissAllowingStateLoss()
                // Settings are opened after the dismiss request; Fragment.startActivity throws if
                // the fragment is detached, which the catch blocks in openAppSettings absorb.
                openAppSettings()
                listener?.onConfirm()
            }
            R.id.close_iv -> {

                dismissAllowingStateLoss()
                // The listener is notified after the dismiss request, and a null listener just
                // skips the callback.
                listener?.onCancel()
            }
        }
    }
    
    interface SettingsListener {
        
        fun onConfirm()
        
        fun onCancel()
    }
    
    class Factory {
        
        /**
         * The mode travels in the arguments Bundle, unlike the listener.
         */
        fun newInstance(mode: Int): SettingsDialog {
            val args = Bundle()
            args.putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), mode)
            return SettingsDialog().apply {
                arguments = args
            }
        }

        // Reuses a dialog already added under the tag, otherwise creates one for the given mode
        fun show(activity: FragmentActivity?,
                 listener: SettingsListener?,
            mode: Int): SettingsDialog? {

            val fragmentManager = activity?.supportFragmentManager
            val existingDialog = fragmentManager?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as? SettingsDialog

            // A reused dialog keeps the mode it was created with; the mode passed here only
            // applies to a new instance.
            val dialog = existingDialog ?: newInstance(mode)

            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!dialog.isAdded) {
                    fragmentManager?.let {
                        dialog.show(it, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            }

            // Set on every call, whether or not the dialog was shown here.
            AppConfig.dialogShowing = true
            dialog.setListener(listener)

            return dialog
        }
    }
}
