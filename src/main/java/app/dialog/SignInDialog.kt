/*
 * Shows a full-width, non-cancelable sign-in popup whose content and click behaviour depend on
 * videoMode. In sign mode it shows a fixed video poster and a sign action. In video mode it shows
 * the signed title, the award image and, when the task allows, a double-reward button. The
 * companion show finds or creates the fragment under TAG, commits it while the activity is alive,
 * raises AppConfig.isDialogShowing and stores the task, award, mode and listener. It refreshes the
 * views at once if they already exist. Clicks go to SignInListener callbacks, and every dismissal
 * calls listener.dismiss and clears the shared flag.
 */
package app.dialog

import support.AppConfig
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.SignDialogBinding2
import app.support.ImageLoader
import app.support.RequestThrottle
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.SignInTaskAwardBean
import cc.pelrimex.tool.model.bean.TaskBean
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity
import cc.pelrimex.tool.ui.adapter.TaskSignDialogAdapter
import util.StringDecoder

class SignInDialog : BaseDialogFragment<SignDialogBinding2>(), View.OnClickListener {

    /**
     * onSignIn fires only in sign mode with a token. onDoubleRewardConfirm fires only in video
     * mode when doubleReward is 1. onPosterClick fires only in video mode. onClose fires on the
     * close icon, and dismiss fires from onDismiss.
     */
    interface SignInListener {
        fun onSignIn()
        fun onPosterClick()
        fun onClose()
        fun dismiss()
        fun onDoubleRewardConfirm()
    }

    var adapter: TaskSignDialogAdapter? = null
        private set

    /**
     * Chooses which titles, texts and click actions apply. show assigns it before the view is
     * built or before it reruns updateViews.
     */
    var videoMode:Boolean=false

    var taskBean: TaskBean? = null
    var awardBean: SignInTaskAwardBean? = null
    var listener: SignInListener? = null

    override fun createBinding(): SignDialogBinding2 {
        return SignDialogBinding2.inflate(layoutInflater)
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()

        val dialog = this.dialog!!
        val window = dialog.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val attributes = window.attributes
            attributes.gravity = Gravity.CENTER
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.windowAnimations = themeResId
            window.setAttributes(attributes)
        }
        this.setCancelable(false)
    }

        /**
         * Runs for every close path, including the companion dismiss, so listener.dismiss follows
         * onClose or onPosterClick when those close the dialog.
         */
        override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.dismiss()
        AppConfig.isDialogShowing = false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindClickListeners()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sign_btn -> {
                // Without a token, the button opens login instead of signing. It returns early
                // while the throttle reports blocked.
                if (AppConfig.token.isNullOrEmpty()) {
                    if (RequestThrottle.config.isBlocked()) return
                    context?.let {
                        OneKeyLoginActivity.launch(it)
                    }
                } else {
                    // Sign mode hands signing to the listener and leaves the dialog open. Video
                    // mode confirms the double reward only when doubleReward is 1, then always
                    // closes.
                    if (!videoMode){
                        if (RequestThrottle.config.isBlocked()) return
                        listener?.onSignIn()
                    }else{
                        if (taskBean?.doubleReward==1){
                            listener?.onDoubleRewardConfirm()
                        }
                        dismissAllowingStateLoss()
                    }
                }
            }

            R.id.poster_sv -> {
                // Poster taps are ignored in sign mode.
                if (videoMode) {
                    listener?.onPosterClick()
                    dismissAllowingStateLoss()
                }
            }

            R.id.close_iv -> {
                listener?.onClose()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun bindClickListeners() {
        binding.signBtn.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
        binding.posterSv.setOnClickListener(this)
    }

    /**
     * 通用初始化
     */
    private fun initViews() {
        // The two title images are mutually exclusive: the sign title shows when videoMode is
        // false and the signed title when it is true.
        binding.signTitleImg.visibility=if (videoMode) View.GONE else View.VISIBLE
        binding.signedTitleImg.visibility=if (videoMode) View.VISIBLE else View.GONE

        updateViews()


    }
    private fun updateViews() {

        // When the task or its score is null, toString on the nullable value shows the text null.
        binding.signPoint.setText(taskBean?.giveScore.toString())
        // Hidden at the start of every refresh, so a rerun for a task whose doubleReward is not 1
        // hides it again.
        binding.signBtnDouble.setVisibility(View.GONE)

        if (videoMode){
            // A doubleReward of 1 blanks the main button text and reveals the double button. Any
            // other value, null included, keeps a text label.
            if (taskBean?.doubleReward==1){
                binding.signBtn.text = ""
                binding.signBtnDouble.visibility=View.VISIBLE
            }else{
                binding.signBtn.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            // The award texts and image change only when both awardBean and its uyghurName are
            // non-null. Otherwise the views keep their previous content.
            awardBean?.let { data->
                data.uyghurName?.let {
                    binding.signDesc.text=it
                    binding.signDesc1.text=StringDecoder.decode(byteArrayOf(), byteArrayOf()) + awardBean?.subsets
                    ImageLoader.loadUrlImage(awardBean?.tinyImg,awardBean?.wechatTinyImg, binding.posterSv)
                }
            }
        }else{
            // Sign mode uses a bundled drawable for the poster and fixed decoded texts for the
            // labels.
            ImageLoader.loadImage(R.drawable.sign_video, binding.posterSv)
            binding.signDesc.text=StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.signDesc1.text=StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.signBtn.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    companion object {
        private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * The arguments bundle stays empty, because all state reaches the fragment through the
         * fields that show assigns.
         */
        fun newInstance(): SignInDialog {
            val args = Bundle()
            val fragment = SignInDialog()
            fragment.setArguments(args)
            return fragment
        }

        fun show(activity: FragmentActivity?, taskBean: TaskBean?, awardBean: SignInTaskAwardBean?,videoMode: Boolean,listener: SignInListener?): SignInDialog {
            val fm = activity?.getSupportFragmentManager()
            var dialogFragment = fm?.findFragmentByTag(TAG)
            if (dialogFragment == null || dialogFragment !is SignInDialog) {
                dialogFragment = newInstance()
            }
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && dialogFragment != null && !dialogFragment.isAdded() && fm != null) {
                dialogFragment.show(fm, TAG)
            }

            // Set even when the show call above was skipped because the activity was gone or the
            // fragment was already added.
            AppConfig.isDialogShowing = true

            dialogFragment.taskBean = taskBean
            dialogFragment.awardBean = awardBean
            dialogFragment.videoMode = videoMode
            dialogFragment.listener = listener

            // A view that already exists means a repeat call on a visible dialog, so its contents
            // are refreshed now. Otherwise onViewCreated fills them once the committed transaction
            // runs.
            if (dialogFragment.view != null) {
                dialogFragment.updateViews()
            }
            return dialogFragment
        }

        /**
         * 关闭弹窗
         */
        fun dismiss(activity: FragmentActivity?) {
            val fm = activity?.supportFragmentManager
            val dialogFragment = fm?.findFragmentByTag(TAG)
            if (dialogFragment != null && dialogFragment is SignInDialog) {
                dialogFragment.dismissAllowingStateLoss()
                // Executes the removal synchronously, so a show call right after finds no fragment
                // under TAG and creates a new one.
                fm?.executePendingTransactions()
            }
        }
    }
}
