/*
 * Shows a non-cancelable, centered dialog that offers to unlock content by watching an ad, and
 * starts the ad itself after a five-second countdown. The companion showDialog reuses or creates
 * the fragment, shows it, then copies the caller's options into its fields. onViewCreated later
 * reads those fields to build the texts and start the countdown. startAdFlow shows a progress
 * dialog with an 8-second timeout, then picks a reward video or an interstitial by
 * AppConfig.adInfo.unlockType; for type 3 it alternates through a stored boolean. Ad outcomes
 * arrive through loader callbacks and RxBus AdvEvents, and each outcome clears AppConfig.adLoading
 * and notifies the AdvListener.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import app.binding.RewardAdvDialogBinding
import app.log.upload.LogUploader
import app.support.AdPlatformCache
import support.AppConfig
import app.support.EventTracker
import app.support.ImageLoader
import app.support.ProgressDialogHelper
import app.support.RequestThrottle
import app.support.RewardVideoLoader
import app.support.ToastUtil
import util.ColorResolver
import util.PreferenceStore
import app.event.AdvEvent
import cc.pelrimex.tool.R
import cc.pelrimex.tool.utils.adv.TTAdManagerHolder
import com.blankj.utilcode.util.SpanUtils
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import core.RxBus
import util.StringDecoder

class RewardAdDialog : BaseDialogFragment<RewardAdvDialogBinding>(), View.OnClickListener {

    /**
     * Passed to the interstitial request in showPlaqueAd.
     */
    private var advSkippable = false
    private var videoMode = false
    private var unlockCount = 0
    var countDownTimer: CountDownTimer? = null
    var advListener: AdvListener? = null
    /**
     * Loaded from rewardAdTurnKey in startAdFlow; its inverse is written back once a type-3 ad
     * shows or ends, so the next flow takes the other branch.
     */
    private var unlocked = false
    /**
     * Created lazily by addDisposable and cleared in onDetach.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Appended in red after the fixed reward text in the dialog content.
     */
    private var rewardSuffix = ""
    /**
     * Appended in red at the start of the dialog title.
     */
    private var unlockPrefix = ""
    var rewardType = 1
    var chapterId = ""
    /**
     * videoId, sourceName and sourceType are sent with the ad request tracking event in
     * startAdFlow.
     */
    var videoId = ""
    var sourceName = ""
    var sourceType = 1

    override fun createBinding(): RewardAdvDialogBinding =
        RewardAdvDialogBinding.inflate(layoutInflater)

    /**
     * Centers the window at full width and wrap-content height. Because isCancelable is false,
     * back presses and outside touches do not dismiss it, so the close icon or an ad outcome is
     * the only way out.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val win = dialog!!.window
        if (win != null) {
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val attr = win.attributes
            attr.gravity = Gravity.CENTER
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            attr.windowAnimations = themeResId
            win.attributes = attr
        }
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Texts are bound before the countdown starts, so the initial "5" label shows until the
        // first tick overwrites it.
        bindAdTexts()
        bindClickListeners()
        startCountdown()
        subscribeEvents()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Clears the payDialogShowing flag that showDialog set, and stops any countdown still running.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        resetWatchButton()
        AppConfig.payDialogShowing = false
    }

    override fun onDetach() {
        super.onDetach()
        disposables?.clear()
        disposables = null
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Cancelling the timer after starting the flow keeps onFinish from starting a second
            // ad flow.
            R.id.to_adv_tv -> {
                if (RequestThrottle.isFastClick()) return
                startAdFlow()
                binding.toAdvTv.text = context?.getString(R.string.watch_adv) ?: ""
                countDownTimer?.cancel()
                countDownTimer = null
            }
            R.id.close_iv -> {
                dismissAllowingStateLoss()
                // Closing by hand reports advClose, unlike the ad callbacks, which report
                // advFinish.
                advListener?.advClose()
            }
        }
    }

    private fun bindAdTexts() {
        ImageLoader.loadImage(R.drawable.finger_icon, binding.fingerIv)
        // The literal 5 matches the 5000 ms countdown started in startCountdown.
        binding.toAdvTv.text = String.format(
            context?.getString(R.string.watch_adv_countdown) ?: "", 5
        )

        val unlockedContent: String
        val searchResults: String
        // videoMode picks the series wording; otherwise the chapter wording is used.
        if (videoMode) {
            unlockedContent = context?.getString(R.string.unlock_str_video) ?: ""
            searchResults = context?.getString(R.string.second_adv_reward_serise) ?: ""
        } else {
            unlockedContent = context?.getString(R.string.unlock_str_book) ?: ""
            searchResults = context?.getString(R.string.second_adv_reward_chapter) ?: ""
        }
        // SpanUtils applies setForegroundColor to the span appended just before it, so only
        // unlockPrefix is red in the title and only rewardSuffix in the content.
        SpanUtils.with(binding.dialogTitle)
            .append(unlockPrefix)
            .setForegroundColor(ColorResolver.getColor(R.color.color_EF454B))
            .append(unlockedContent)
            .create()
        SpanUtils.with(binding.dialogContent)
            .append(context?.getString(R.string.second_adv_reward) ?: "")
            .append(rewardSuffix)
            .setForegroundColor(ColorResolver.getColor(R.color.color_EF454B))
            .append(searchResults)
            .create()
    }

    private fun bindClickListeners() {
        binding.toAdvTv.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    /**
     * Results are observed on the main thread because onAdvEvent touches views and dismisses the
     * dialog.
     */
    private fun subscribeEvents() {
        addDisposable(
            RxBus.getDefault().toObservable(AdvEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> onAdvEvent(event) }
        )
    }

    private fun onAdvEvent(event: AdvEvent) {
        // Only events of the type that showPlaqueAd requests are handled; events from other ad
        // placements pass through.
        if (event.type != TTAdManagerHolder.AdvType.ADV_TYPE_PAY_SECOND) return
        val state = event.state
        when {
            state === TTAdManagerHolder.AdvState.ADV_ERROR -> {
                ToastUtil.show(context?.getString(R.string.adv_error))
                AppConfig.adLoading = false
            }
            state === TTAdManagerHolder.AdvState.ADV_CLOSE -> {
                dismissAllowingStateLoss()
                advListener?.advFinish(true)
                AppConfig.adLoading = false
                onAdvDismissed()
            }
            state === TTAdManagerHolder.AdvState.ADV_SHOW -> {
                advListener?.reportAdvFinish()
                advListener?.showAdv()
                // Flips the stored turn so the next type-3 flow tries the other ad kind.
                if (AppConfig.adInfo.unlockType == 3) {
                    PreferenceStore.getInstance()
                        .put(AppConfig.rewardAdTurnKey, !isUnlocked)
                }
            }
        }
    }

    val isUnlocked: Boolean
        get() = unlocked

    /**
     * Recreates the container if onDetach has already nulled it.
     */
    fun addDisposable(d: Disposable) {
        if (disposables == null) disposables = CompositeDisposable()
        disposables?.add(d)
    }

    /**
     * Updates the label only when a timer was still running, i.e. the countdown had not already
     * finished or been cancelled.
     */
    fun resetWatchButton() {
        val timer = countDownTimer
        if (timer != null) {
            timer.cancel()
            countDownTimer = null
            binding.toAdvTv.text = context?.getString(R.string.watch_adv) ?: ""
        }
    }

    fun onAdvDismissed() {
    }

    fun startCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
        // Ticks every 1000 ms for 5000 ms. The label shows whole seconds rounded up, so 4999 ms
        // left gives 4 + 1 = 5 and 999 ms gives 0 + 1 = 1.
        val timer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.toAdvTv.text = String.format(
                    context?.getString(R.string.watch_adv_countdown) ?: "",
                    (millisUntilFinished / 1000) + 1
                )
            }

            // When the countdown ends untouched, the ad starts automatically.
            override fun onFinish() {
                binding.toAdvTv.text = context?.getString(R.string.watch_adv) ?: ""
                countDownTimer?.cancel()
                countDownTimer = null
                startAdFlow()
            }
        }
        countDownTimer = timer
        timer.start()
    }

    fun startAdFlow() {
        // A visible progress dialog means a flow is already loading, so repeat calls do nothing;
        // nothing starts without ad configuration.
        if (ProgressDialogHelper.getInstance().isShowing() || AppConfig.adInfo == null) return

        // Every outcome path (error, close, finish, or event) sets this back to false.
        AppConfig.adLoading = true

        EventTracker.trackRequest(StringDecoder.decode(byteArrayOf(), byteArrayOf()), videoId, sourceName, sourceType)
        ProgressDialogHelper.getInstance().show(context, true)
        // Give up on the ad if the loading dialog is still showing after 8 seconds
        lifecycleScope.launch {
            delay(8000L)
            if (ProgressDialogHelper.getInstance().isShowing()) {
                ProgressDialogHelper.getInstance().dismiss()
                ToastUtil.show(context?.getString(R.string.adv_overtime))
                val map = HashMap<String, String>()
                map.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // The timeout is reported with log code 100005.
                LogUploader.getInstance().reportLog(100005, map)
            }
        }

        // No ad is requested when the fragment has no context.
        if (context == null) return

        // Defaults to true, so a first type-3 flow prefers the interstitial.
        unlocked = PreferenceStore.getInstance().getBoolean(AppConfig.rewardAdTurnKey, true)

        // Type 1 always uses a reward video. Type 3 with unlocked=true uses the interstitial if
        // AdPlatformCache allows it, else a reward video. With unlocked=false it uses a reward
        // video if feed ads are allowed, else the interstitial. Any other type uses the
        // interstitial.
        when (AppConfig.adInfo.unlockType) {
            1 -> showRewardAdDialog()
            3 -> {
                if (unlocked) {
                    if (AdPlatformCache.canShowTablePlaque()) {
                        showPlaqueAd()
                    } else {
                        showRewardAdDialog()
                    }
                } else {
                    if (AdPlatformCache.canShowFeedAds()) {
                        showRewardAdDialog()
                    } else {
                        showPlaqueAd()
                    }
                }
            }
            else -> showPlaqueAd()
        }
    }

    private fun showRewardAdDialog() {
        val ctx = context ?: return
        RewardVideoLoader(ctx, AppConfig.adInfo)
            .load(object : RewardVideoLoader.RewardVideoListener {
                // Ending without the reward reports advClose; finish below reports
                // advFinish(false) plus reportAdvFinish.
                override fun close() {
                    dismissAllowingStateLoss()
                    onAdvDismissed()
                    advListener?.advClose()
                    AppConfig.adLoading = false
                    if (AppConfig.adInfo.unlockType == 3) {
                        PreferenceStore.getInstance()
                            .put(AppConfig.rewardAdTurnKey, !isUnlocked)
                    }
                }

                override fun showAdv() {
                    advListener?.showAdv()
                }

                // On error the dialog stays open, so the user can press the watch button again.
                override fun error() {
                    onAdvDismissed()
                    ToastUtil.show(context?.getString(R.string.adv_error))
                    AppConfig.adLoading = false
                }

                override fun finish() {
                    dismissAllowingStateLoss()
                    onAdvDismissed()
                    advListener?.advFinish(false)
                    advListener?.reportAdvFinish()
                    AppConfig.adLoading = false
                    if (AppConfig.adInfo.unlockType == 3) {
                        PreferenceStore.getInstance()
                            .put(AppConfig.rewardAdTurnKey, !isUnlocked)
                    }
                }
            })
    }

    /**
     * Returns true when no interstitial slot is configured and nothing was requested, false once a
     * request is made.
     */
    private fun showPlaqueAd(): Boolean {
        val info = AppConfig.adInfo
        if (info == null || info.tablePlaqueList == null) {
            return true
        }

        val list = info.tablePlaqueList
        if (list == null || list.size <= 0) {
            return true
        }

        val ctx = context as Activity?
        val slot = list.firstOrNull()
        val androidId = slot?.androidAdId

        TTAdManagerHolder.getInterstitialFullAd(
            ctx,
            androidId,
            false,
            TTAdManagerHolder.AdvType.ADV_TYPE_PAY_SECOND,
            advSkippable,
            object : TTAdManagerHolder.GromoreAdvCallBack {
                override fun close() {
                    dismissAllowingStateLoss()
                    advListener?.advFinish(true)
                    AppConfig.adLoading = false
                    onAdvDismissed()
                }

                override fun error() {
                    ToastUtil.show(context?.getString(R.string.adv_error))
                    AppConfig.adLoading = false
                }

                // For type 3 the turn is flipped as soon as the interstitial shows, not when it
                // closes.
                override fun onShow(ad: TTFullScreenVideoAd) {
                    if (AppConfig.adInfo.unlockType == 3) {
                        PreferenceStore.getInstance()
                            .put(AppConfig.rewardAdTurnKey, !isUnlocked)
                    }
                }
            })
        return false
    }

    /**
     * Callbacks to the host. advFinish(true) comes from the interstitial paths and
     * advFinish(false) from a completed reward video.
     */
    interface AdvListener {
        fun showAdv()
        fun advFinish(canceled: Boolean)
        fun advClose()
        fun reportAdvFinish()
    }

    companion object {
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Returns the dialog even when the activity is finishing or destroyed and nothing was
         * shown.
         */
        fun showDialog(
            activity: FragmentActivity?,
            isVideo: Boolean,
            skippable: Boolean,
            videoName: String?,
            type: Int,
            chapterId: String,
            videoId: String,
            unlockCount: Int,
            unlockPrefix: String,
            rewardSuffix: String,
            sourceType: Int,
            listener: AdvListener?
        ): RewardAdDialog? {
            val fm = activity?.supportFragmentManager
            val dialog = fm?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // An instance already in the fragment manager under the tag is reused rather than
            // stacked.
            val wrapper = if (dialog is RewardAdDialog) dialog else newInstance()

            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                // show commits asynchronously, so the fields assigned below are in place before
                // onViewCreated reads them.
                if (!wrapper.isAdded && fm != null) {
                    wrapper.show(fm, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }

            wrapper.advSkippable = skippable
            wrapper.unlockCount = unlockCount
            wrapper.videoMode = isVideo
            wrapper.sourceName = videoName ?: ""
            wrapper.rewardType = type
            wrapper.videoId = videoId
            wrapper.chapterId = chapterId
            wrapper.rewardSuffix = rewardSuffix
            wrapper.unlockPrefix = unlockPrefix
            wrapper.sourceType = sourceType
            wrapper.advListener = listener

            // Set on every call; onDismiss clears it.
            AppConfig.payDialogShowing = true
            return wrapper
        }

        /**
         * Arguments are left empty; options are passed through the public and private fields set
         * in showDialog.
         */
        fun newInstance(): RewardAdDialog {
            val bundle = Bundle()
            val dialog = RewardAdDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
