/*
 * Shows a centered dialog that can't be cancelled and asks the user to watch ads until
 * requiredCount views are done, then reports through Callback2. openDialog shows or reuses the
 * instance and sets its counts, tag and callback. onViewCreated fills the text, starts a
 * five-second countdown that calls loadAd by itself, and subscribes to RxBus ad events. loadAd
 * chooses a reward video or an interstitial from AppConfig.adInfo.unlockType, a stored toggle and
 * AdPlatformCache. On each counted view, the dialog either shows the remaining-count prompt with a
 * fresh countdown or finishes and dismisses, updating the shared AppState flags along the way.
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
import app.binding.DialogAdvRetainBinding
import util.ColorResolver
import util.DensityUtils2
import util.PreferenceStore
import app.event.AdvEvent
import app.log.upload.LogUploader
import app.support.AdPlatformCache
import app.support.AppState
import support.AppConfig
import app.support.EventTracker
import app.support.ImageLoader
import app.support.ProgressDialogHelper
import app.support.RequestThrottle
import app.support.RewardVideoLoader
import app.support.ToastUtil
import core.RxBus
import util.StringDecoder
import cc.pelrimex.tool.R
import cc.pelrimex.tool.utils.adv.TTAdManagerHolder
import com.blankj.utilcode.util.SpanUtils
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Listens for clicks itself, and only two views are routed here: the close icon and the watch
 * button.
 */
class RewardAdDialog2 : BaseDialogFragment<DialogAdvRetainBinding>(), View.OnClickListener {
    /**
     * Number of completed ads needed before advFinish fires; with the default 1, the first counted
     * view finishes the dialog.
     */
    private var requiredCount = 1
    private var callback: Callback2? = null
    /**
     * Used only as a number in the initial content text.
     */
    private var rewardAmount = 1
    /**
     * sourceTag and sceneType are not used for logic; they are only forwarded to the EventTracker
     * request and show events.
     */
    private var sourceTag = ""
    private var sceneType = 1
    private var isPrimary = false
    /**
     * Goes up by one on each counted view; with requiredCount 3, the first close gives 1 < 3, so
     * the prompt shows 2 remaining.
     */
    private var watchedCount = 0

    override fun createBinding(): DialogAdvRetainBinding {
        return DialogAdvRetainBinding.inflate(layoutInflater)
    }

    /**
     * show() in openDialog commits the fragment asynchronously, so the counts set right after it
     * are already present when this runs from onViewCreated.
     */
    private fun initViews() {
        ImageLoader.loadImage(R.drawable.finger_icon, binding.fingerIv)
        binding.dialogTitle.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Builds one styled text in which requiredCount and rewardAmount are drawn in the red
        // color_EF454B and the other parts use the default style.
        SpanUtils.with(binding.dialogContent)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(requiredCount.toString())
            .setForegroundColor(ColorResolver.getColor(R.color.color_EF454B))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(rewardAmount.toString())
            .setForegroundColor(ColorResolver.getColor(R.color.color_EF454B))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .create()
    }

    private fun bindListeners() {
        binding.closeIv.setOnClickListener(this)
        binding.toAdvTv.setOnClickListener(this)
    }


    /**
     * Makes the window centered, full width and content height, keeps the soft keyboard hidden,
     * and uses themeResId as the animation. Turning off cancelable means back and outside taps do
     * nothing, so only the close icon or a finished view ends the dialog.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog!!.window?.let { window ->
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            )
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.windowAnimations = themeResId
            window.attributes = params
        }
        isCancelable = false
    }

    fun getWatchedCount() = watchedCount

    /**
     * Lets callers reset or preset progress; the comparison with requiredCount in the completion
     * paths uses whatever value is set here.
     */
    fun setWatchedCount(u1: Int){
        watchedCount = u1
    }

    fun getRequiredCount() = requiredCount

    fun setRequiredCount(r: Int){
        requiredCount = r
    }

    fun getCallback() = callback

    fun setCallback(o1: Callback2?){
        callback = o1
    }

    fun setSceneType(t: Int){
        sceneType = t
    }

    fun setRewardAmount(q: Int){
        rewardAmount = q
    }

    fun setSourceTag(s: String){
        sourceTag = s
    }

    /**
     * Snapshot of the stored unlock toggle taken in loadAd; ad callbacks write back its negation,
     * so with unlockType 3 successive requests alternate between branches.
     */
    private var unlocked = false

    fun isUnlocked() = unlocked

    /**
     * At most one timer is kept: every start or stop cancels and clears the old one first.
     */
    private var countDownTimer: CountDownTimer? = null

    fun getCountDownTimer() = countDownTimer

    fun setCountDownTimer(n: CountDownTimer?){
        countDownTimer = n
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The throttle drops rapid repeat taps. Cancelling the pending timer after a manual
            // load stops onFinish from calling loadAd a second time.
            R.id.to_adv_tv -> {
                if (!RequestThrottle.isFastClick()) {
                    loadAd()

                    binding.toAdvTv.text = context?.getString(R.string.watch_adv) ?: ""
                    countDownTimer?.cancel()
                    countDownTimer = null
                }
            }

            R.id.close_iv -> {
                // Dismisses first, then notifies onClose; no ad state is reset here.
                dismissAllowingStateLoss()
                callback?.onClose()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The countdown is not restarted on resume, so after the app returns the button shows the
     * plain watch text and waits for a tap.
     */
    override fun onPause() {
        super.onPause()
        stopCountDown()
    }

    /**
     * Clears the showing flag that openDialog set, whatever the reason for the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopCountDown()
        AppState.isAdDialogShowing = false
    }

    /**
     * Runs for 5000 ms with 1000 ms ticks. Integer division plus one gives counts like 4990 ms → 4
     * + 1 = 5, down to about 900 ms → 0 + 1 = 1.
     */
    fun startCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val restSecond = millisUntilFinished / 1000
                binding.toAdvTv.text = String.format(context?.getString(R.string.watch_adv_countdown) ?: "",
                    restSecond + 1)
            }

            // On expiry it restores the label and clears the timer before calling loadAd, so a
            // later startCountDown starts from a clean state.
            override fun onFinish() {
                binding.toAdvTv.text = context?.getString(R.string.watch_adv) ?: ""
                countDownTimer?.cancel()
                countDownTimer = null

                loadAd()
            }
        }
        countDownTimer!!.start()
    }

    /**
     * 停止倒计时并恢复按钮文字
     */
    fun stopCountDown() {
        countDownTimer?.let { timer ->
            timer.cancel()
            countDownTimer = null
            binding.toAdvTv.text = context?.getString(R.string.watch_adv) ?: ""
        }
    }

    /**
     * 请求广告，根据解锁类型选择激励视频或插屏
     */
    fun loadAd() {
        // A visible progress dialog means an earlier request is still loading, so a second request
        // is skipped; nothing happens either when adInfo is null.
        if (!ProgressDialogHelper.getInstance().isShowing && AppConfig.adInfo != null) {

            EventTracker.trackRequest(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                sourceTag,
                sceneType)

            AppState.isAdRequesting = true
            //请求广告8秒后仍在加载，提示超时并上报
            lifecycleScope.launch {
                // Runs in lifecycleScope, so a destroyed dialog cancels the wait. After 8 s it
                // acts only if the progress dialog is still up, then dismisses it, shows a toast
                // and uploads log code 100005.
                delay(8000)
                if (ProgressDialogHelper.getInstance().isShowing) {
                    ProgressDialogHelper.getInstance().dismiss()
                    ToastUtil.show(context?.getString(R.string.adv_overtime))
                    val eventInfo = HashMap<String, String>()
                    eventInfo[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    LogUploader.getInstance().reportLog(100005, eventInfo)
                }
            }

            context?.let { c ->
                unlocked = PreferenceStore.getInstance().getBoolean(AppState.unlockToggleKey, true)
                // Example: with unlockType 1 a reward video always plays. With unlockType 3 and
                // the toggle true, an interstitial plays if canShowTablePlaque allows it,
                // otherwise a video. With unlockType 3 and the toggle false, a video plays if
                // canShowFeedAds allows it, otherwise an interstitial. Any other unlockType gets
                // an interstitial.
                val needShowReward = AppConfig.adInfo.unlockType == 1 || (AppConfig.adInfo.unlockType == 3 && unlocked)
                if(needShowReward) {
                    if(AppConfig.adInfo.unlockType == 3){
                        if(AdPlatformCache.canShowTablePlaque()){
                            showInterstitialAd()
                        }else{
                            //Reward
                            showRewardVideo()
                        }
                    }else{
                        //Reward
                        showRewardVideo()
                    }
                }else{
                    if (AppConfig.adInfo.unlockType == 3) {
                        if (AdPlatformCache.canShowFeedAds()) {
                            showRewardVideo()
                        } else {
                            showInterstitialAd()
                        }
                    } else {
                        showInterstitialAd()
                    }
                }
            }
        }
    }

    /**
     * 显示插屏广告
     */
    fun showInterstitialAd(): Boolean {
        // Returns false when a request was started and true when no interstitial id is set, in
        // which case nothing is shown. Only the first id in tablePlaqueList is used.
        if (AppConfig.adInfo != null && AppConfig.adInfo.tablePlaqueList != null && AppConfig.adInfo.tablePlaqueList.size > 0) {
            // This progress dialog is what the guard in loadAd and the 8-second timeout check to
            // tell that a load is in progress.
            ProgressDialogHelper.getInstance().show(context, true)

            TTAdManagerHolder.getInterstitialFullAd(context as Activity?, AppConfig.adInfo.tablePlaqueList?.firstOrNull()?.androidAdId, false, TTAdManagerHolder.AdvType.ADV_TYPE_PAY_SECOND,
                false, object : TTAdManagerHolder.GromoreAdvCallBack {
                    override fun onShow(ad: TTFullScreenVideoAd?) {
                        // The toggle is only flipped once the ad has actually appeared, so a
                        // failed load leaves the next choice unchanged.
                        if (AppConfig.adInfo.unlockType == 3) {
                            PreferenceStore.getInstance().putBoolean(AppState.unlockToggleKey, !unlocked)
                        }
                    }

                    override fun error() {
                        ToastUtil.show(context?.getString(R.string.adv_error))
                        AppState.isAdRequesting = false
                        ProgressDialogHelper.getInstance().dismiss()
                    }

                    override fun close() {
                        AppState.isAdRequesting = false
                        // Counts one view. advFinish(true) tells the callback that the last ad was
                        // an interstitial, and reportAdvFinish is called in both branches after
                        // the decision.
                        watchedCount++

                        if (watchedCount < requiredCount) {
                            showRewardPrompt()
                        } else {
                            callback?.advFinish(true)
                            clearState()
                            dismissAllowingStateLoss()
                        }

                        callback?.reportAdvFinish()
                    }
                })

            return false
        }
        return true
    }

    /**
     * 显示激励视频
     */
    fun showRewardVideo() {
        // Creates a new loader on each call; with no context, nothing loads and no state changes.
        context?.let { c ->
            val rewardVideoLoader = RewardVideoLoader(c, AppConfig.adInfo)
            rewardVideoLoader.load(object : RewardVideoLoader.RewardVideoListener {
                override fun showAdv() {
                    callback?.showAdv()
                }

                override fun finish() {
                    // A finished video counts toward requiredCount and also flips the toggle, so
                    // the next unlockType 3 request takes the other branch.
                    watchedCount++
                    if (AppConfig.adInfo.unlockType == 3) {
                        PreferenceStore.getInstance().putBoolean(AppState.unlockToggleKey, !unlocked)
                    }
                    AppState.isAdRequesting = false

                    if(watchedCount < requiredCount){
                        showRewardPrompt()
                    }else{
                        clearState()
                        // Passes false here, unlike the interstitial paths, so the callback can
                        // tell which ad kind finished the sequence.
                        callback?.advFinish(false)
                        dismissAllowingStateLoss()
                    }

                    callback?.reportAdvFinish()
                }

                override fun error() {
                    clearState()
                    ToastUtil.show(context?.getString(R.string.adv_error))
                    AppState.isAdRequesting = false
                    ProgressDialogHelper.getInstance().dismiss()
                }

                // A close reaching this callback does not add to watchedCount; it reports advClose
                // and flips the toggle.
                override fun close() {
                    clearState()
                    callback?.advClose()

                    AppState.isAdRequesting = false
                    if (AppConfig.adInfo.unlockType == 3) {
                        PreferenceStore.getInstance().putBoolean(AppState.unlockToggleKey, !unlocked)
                    }
                }
            })
        }
    }

    /**
     * Replaces the content with the remaining count in a larger red font: requiredCount 3 and
     * watchedCount 1 show 2. The title is hidden, and the restarted countdown loads the next ad
     * after five seconds unless the user taps first.
     */
    fun showRewardPrompt(){
        binding.dialogTitle.visibility = View.GONE
        EventTracker.trackShow(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            sourceTag,
            sceneType
        )
        SpanUtils.with(binding.dialogContent)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .setFontSize(DensityUtils2.toPx(20f))
            .append((requiredCount - watchedCount).toString())
            .setForegroundColor(ColorResolver.getColor(R.color.color_EF454B))
            .setFontSize(DensityUtils2.toPx(28f))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .setFontSize(DensityUtils2.toPx(20f))
            .create()

        startCountDown()
    }

    fun clearState(){

    }

    /**
     * Order matters: the text and listeners must exist before the countdown updates the button
     * label and before event handlers rewrite the content.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindListeners()
        startCountDown()
        subscribeAdEvents()
    }

    /**
     * Created lazily by addDisposable and thrown away in onDetach, so each attach gets a new
     * container.
     */
    private var disposables: CompositeDisposable? = null

    fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    /**
     * Only events typed ADV_TYPE_PAY_SECOND are handled, which is the same type this dialog passes
     * when requesting interstitials. Events are observed on the main thread because the handlers
     * touch views.
     */
    fun subscribeAdEvents() {
        val disposable = RxBus.getDefault()
            .toObservable(AdvEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event.type != TTAdManagerHolder.AdvType.ADV_TYPE_PAY_SECOND) return@subscribe

                if (event.state === TTAdManagerHolder.AdvState.ADV_ERROR) {
                    ToastUtil.show(context?.getString(R.string.adv_error))
                    AppState.isAdRequesting = false

                    ProgressDialogHelper.getInstance().dismiss()
                }else if (event.state === TTAdManagerHolder.AdvState.ADV_CLOSE) {
                    // Follows the same counting rule as the direct interstitial close: increment,
                    // then prompt again or finish with advFinish(true).
                    watchedCount++

                    AppState.isAdRequesting = false
                    if(watchedCount < requiredCount){
                        showRewardPrompt()
                    }else{
                        // This path dismisses before calling advFinish, while the direct
                        // interstitial close calls advFinish first.
                        dismissAllowingStateLoss()
                        callback?.advFinish(true)

                        clearState()
                    }
                } else if (event.state === TTAdManagerHolder.AdvState.ADV_SHOW) {
                    // A show event dismisses the progress dialog, which also stops the 8-second
                    // timeout from firing its toast.
                    callback?.reportAdvFinish()

                    if (AppConfig.adInfo.unlockType == 3) {
                        PreferenceStore.getInstance().putBoolean(AppState.unlockToggleKey, !unlocked)
                    }

                    ProgressDialogHelper.getInstance().dismiss()
                }
            }
        addDisposable(disposable)
    }

    /**
     * Clearing the subscriptions stops bus events from reaching a detached fragment and touching
     * its binding.
     */
    override fun onDetach() {
        super.onDetach()
        disposables?.let { disposables ->
            disposables.clear()
        }
        disposables = null
    }

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * The arguments bundle stays empty; all settings come through setters, so an instance
         * recreated by the system starts with the field defaults.
         */
        fun newInstance(): RewardAdDialog2 {
            val args = Bundle()
            val fragment = RewardAdDialog2()
            fragment.arguments = args
            return fragment
        }

        fun openDialog(
            activity: FragmentActivity?,
            isPrimary: Boolean,
            rewardAmount: Int,
            requiredCount: Int,
            sourceTag: String,
            sceneType: Int,
            callback: RewardAdDialog2.Callback2?
        ): RewardAdDialog2 {
            // Looks up an existing fragment by tag, so repeated calls reuse and reconfigure one
            // instance instead of stacking dialogs.
            val fragment = activity?.supportFragmentManager?.findFragmentByTag(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            val dialog = if (fragment is RewardAdDialog2) {
                fragment
            }else {
                RewardAdDialog2.newInstance()
            }
            // The dialog is shown only for a live activity and only if it is not already added.
            // With a null or finishing activity, a configured instance that was never shown is
            // returned.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!dialog.isAdded && activity.supportFragmentManager != null) {
                    dialog.show(
                        activity.supportFragmentManager,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }

            dialog.isPrimary = isPrimary
            dialog.setRewardAmount(rewardAmount)
            dialog.setRequiredCount(requiredCount)
            dialog.setSourceTag(sourceTag)
            dialog.setSceneType(sceneType)
            dialog.setCallback(callback)

            // The flag and the show event are set even if show() was skipped above; onDismiss is
            // what sets the flag back to false.
            AppState.isAdDialogShowing = true
            EventTracker.trackShow(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                sourceTag,
                sceneType
            )

            return dialog
        }
    }

    /**
     * showAdv and advClose come only from the reward video path. onClose comes from the close
     * icon. reportAdvFinish follows each counted interstitial close or video finish and each bus
     * show event, and advFinish fires once watchedCount reaches requiredCount.
     */
    interface Callback2 {
        fun showAdv()

        fun onClose()
        fun reportAdvFinish()
        /**
         * 视频没看完，直接关闭
         */
        fun advClose()

        /**
         * 视频看完，关闭，回调解锁位置
         * @param isInterstitial 是否为插屏
         */
        fun advFinish(isInterstitial: Boolean)
    }
}
