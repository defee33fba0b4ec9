/*
 * Lets the user either set a teen-mode password or enter it to turn teen mode off, chosen by a
 * boolean extra passed to start. initViews reads that extra, sets the texts and gates the confirm
 * button on input length. A successful confirm updates the stored password and enabled flag,
 * returns to MainActivity and posts a TeenModeChangedEvent on RxBus.
 */
package cc.pelrimex.tool.ui.activity

import app.event.TeenModeChangedEvent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.base.BaseActivity
import app.binding.PasswordBinding
import support.AppConfig
import app.support.ToastUtil
import util.PreferenceStore
import utils.StatusBarUtil
import cc.pelrimex.tool.R
import core.RxBus
import util.StringDecoder

class TeenModePwdActivity : BaseActivity<PasswordBinding>(), View.OnClickListener {

    companion object {
        /**
         * Key read in initViews, while start writes under its own separately decoded key, so the
         * two decodes must yield the same string for the flag to arrive.
         */
        @JvmField
        val EXTRA_SETTING_PASSWORD = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmStatic
        fun start(context: Context, isSettingPassword: Boolean) {
            val intent = Intent(context, TeenModePwdActivity::class.java)
            intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isSettingPassword)
            context.startActivity(intent)
        }
    }

    /**
     * Read in onClick to pick the path; it defaults to verifying.
     */
    @JvmField
    var isSettingPassword: Boolean = false

    @JvmField
    val PASSWORD_KEY = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    override fun bindView(view: View): PasswordBinding {
        return PasswordBinding.bind(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_teen_mode_pwd
    }

    override fun initViews() {
        isSettingPassword = intent.getBooleanExtra(EXTRA_SETTING_PASSWORD, false)
        if (isSettingPassword) {
            binding?.titlebarLayout?.titleName?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding?.tipsTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            binding?.titlebarLayout?.titleName?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding?.tipsTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        // Starts disabled because the field is empty until the watcher sees enough characters.
        binding?.sureTv?.isEnabled = false

        binding?.pwdEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // The confirm button is only enabled once at least four characters are entered
            override fun afterTextChanged(editable: Editable) {
                // For example, three characters keep the grey drawable and disabled state, and the
                // fourth swaps in the main drawable. Deleting back below four reverses this.
                if (binding?.pwdEt?.text == null || binding?.pwdEt?.text!!.length < 4) {
                    binding?.sureTv?.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_dadada_50dp, null)
                    binding?.sureTv?.isEnabled = false
                    return
                } else {
                    binding?.sureTv?.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_dialog_main_btn, null)
                    binding?.sureTv?.isEnabled = true
                }
            }

        })

        binding?.sureTv?.setOnClickListener(this)
        binding?.titlebarLayout?.leftIv?.setOnClickListener(this)
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.sure_tv -> {
                if (isSettingPassword) {
                    // Stores the typed text and turns teen mode on. finishToActivity with false
                    // closes the screens above MainActivity but keeps MainActivity itself.
                    PreferenceStore.getInstance().putString(AppConfig.TEEN_MODE_PASSWORD, binding?.pwdEt?.text.toString())
                    PreferenceStore.getInstance().putBoolean(AppConfig.TEEN_MODE_ENABLED, true)
                    com.blankj.utilcode.util.ActivityUtils.finishToActivity(MainActivity::class.java, false)
                    RxBus.getDefault().post(TeenModeChangedEvent(true))
                } else {
                    // Only an exact match clears the stored password to empty and turns teen mode
                    // off. A mismatch just shows a toast and leaves the typed text.
                    if (binding?.pwdEt?.text.toString() == PreferenceStore.getInstance().getString(AppConfig.TEEN_MODE_PASSWORD)) {
                        PreferenceStore.getInstance().putString(AppConfig.TEEN_MODE_PASSWORD, "")
                        PreferenceStore.getInstance().putBoolean(AppConfig.TEEN_MODE_ENABLED, false)
                        com.blankj.utilcode.util.ActivityUtils.finishToActivity(MainActivity::class.java, false)
                        RxBus.getDefault().post(TeenModeChangedEvent(false))
                    } else {
                        ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            }
            // The title bar's back arrow closes the screen without changing any setting.
            R.id.left_iv -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Insets are adapted only on API 30 and later, and only when the binding exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding?.root?.let {
                StatusBarUtil.adaptWindowInsets(it)
            }
        }
        initViews()
    }
}
