package cc.pelrimex.tool.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.SeekBar
import app.base.BaseActivity2
import app.binding.AudioPlayerBinding
import cc.pelrimex.tool.App
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.BookChapterInfoBean
import cc.pelrimex.tool.model.bean.BookContentBean
import cc.pelrimex.tool.model.bean.BookInfoBean
import cc.pelrimex.tool.model.bean.BookRecordBean
import cc.pelrimex.tool.model.bean.OrderBean
import cc.pelrimex.tool.model.bean.PayInfoBean
import cc.pelrimex.tool.model.bean.RetentionInfoBean
import cc.pelrimex.tool.model.bean.ReturnInfoBean
import cc.pelrimex.tool.model.bean.VideoPrice
import cc.pelrimex.tool.model.local.BookRepository
import cc.pelrimex.tool.model.local.ReadSettingManager
import cc.pelrimex.tool.widget.MyPayLayoutToBlackVersion
import cc.pelrimex.tool.widget.MyPayLayoutToBooklistener
import cc.pelrimex.tool.widget.page.VoiceType
import cc.pelrimex.tool.widget.view.GlobalViewManager
import cc.pelrimex.tool.widget.view.ProductView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import core.RxBus
import util.StringDecoder
import app.home.view.BookPayView
import app.home.view.BookReadPresenter
import app.dialog.ConfirmDialog
import app.dialog.NotificationDialog
import app.dialog.RetentionDialog2
import app.dialog.RetentionDialog3
import app.dialog.TipDialog
import app.event.AccountChangeEvent
import app.event.BuySuccessEvent
import app.event.LoginEvent
import app.event.PaymentEvent
import app.event.ProductEvent
import app.event.UnlockEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.math.max
import kotlin.math.min
import app.presenter.BookPresenter2
import app.log.upload.LogUploader
import app.support.AppState
import support.AppConfig
import app.support.EventTracker
import app.support.ImageLoader
import app.support.IntentUtils
import app.support.PayTypeConfig
import app.support.ReadRecordHelper
import app.support.RetentionHelper
import app.support.TaskMover
import app.support.ToastUtil
import app.support.UserSession
import app.support.UserStateCache
import app.support.WebNavigator
import util.ColorResolver
import app.support.DisplayUtils
import util.IconResolver
import util.PreferenceStore
import util.ResourceUtils
import utils.StatusBarUtil

/**
 * The open hooks (hasPlayer, isPlayerPlaying, isPlayerPrepared, playerDuration, playerPosition,
 * seekPlayerTo, pausePlayer, startPlayer, pausePlayback, playVoiceUrl) let a subclass replace the
 * MediaPlayer-backed playback. The intent keys can also be replaced, through bookIdKey and
 * autoPlayKey. onDestroy and the completion listener still use the mediaPlayer field directly.
 */
open class BookListenActivity : BaseActivity2<AudioPlayerBinding, BookReadPresenter>(),
    BookPayView, View.OnClickListener {
    /**
     * Intent extra keys that initData reads indirectly through bookIdKey and autoPlayKey.
     */
    companion object {
        @JvmField
        val EXTRA_BOOK_ID: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val EXTRA_AUTO_PLAY: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private var uyghurNovelName: String? = null
    /**
     * This is a request to play, not the player's own state. It is set by startPlayer and by the
     * first showBookContent, so the next onPlayerPrepared starts the audio on its own.
     * pausePlayback and onPlayEnd clear it, so a chapter prepared after a pause stays paused.
     */
    protected var playing = false
    protected var voiceUrl = ""
    private var voiceType: VoiceType? = null
    private var chapterContent: BookContentBean? = null
    /**
     * Set while a chapter load is in flight. onClick ignores previous and next taps until
     * showBookContent, showBookEmpty, onNetworkError or a refused playNextChapter clears it, so a
     * double tap cannot request two chapters.
     */
    private var switchingChapter = false
    private var novelName: String? = null
    /**
     * True until the first chapter content arrives. Only while it is true does showChapterInfo
     * reposition chapterIndex from the saved or requested chapter; initData sets it again on every
     * reload.
     */
    private var firstLoad = true
    /**
     * True when nothing is queued to play. Together with listenable, exitToBackground uses it to
     * choose between leaving a floating player and finishing the activity.
     */
    protected var stopped = true
    protected var bookInfo: BookInfoBean? = null
    /**
     * Unlock state of the current chapter. playVoiceUrl, resumePlayback and playNextChapter return
     * early while it is false.
     */
    protected var listenable = false
    /**
     * Set when the user closes a pay layout. The next play, next or voice tap reopens that layout
     * through handlePendingPayLayout instead of acting.
     */
    private var needPayRefresh = false
    private var freeChapterIndex = 0
    protected var needRefresh = false
    private var videoPrice: VideoPrice? = null
    /**
     * Whole seconds counted by progressTicker while audio plays. reportListenTime sends the count
     * and resets it to zero.
     */
    private var playSeconds = 0
    /**
     * Set once the web buy page opens. From then on onPause skips the page-end analytics call, and
     * onResume queries the pending order instead of starting page analytics.
     */
    private var skipPageStats = false
    private var resumed = false
    private var prepared = false
    private var payStarted = false
    /**
     * Taken from the intent, defaulting to true. The first prepared-and-playing chapter seeks to
     * the book's saved watch time, after which the flag is cleared so later chapters start from
     * zero.
     */
    private var seekToWatchTime = false
    /**
     * Marks that the last load ended on the error page. showNetworkError sets it and showBookInfo
     * clears it, and a LoginEvent reloads the data only while it is set.
     */
    private var networkError = false
    /**
     * True after a WeChat request is sent. onResume then queries the pending order once, and
     * chapter switches and the Alipay path clear it.
     */
    private var waitingOrder = false
    /**
     * Tracks a WeChat payment or contract in progress. onPayInfoResult shows the contract dialogs
     * only while it is set.
     */
    private var wxPayPending = false
    /**
     * Connectivity flag that blocks taps through isOfflineBlocked. Disconnects and
     * showNetworkError set it; the network listener's onConnected and showBookInfo clear it.
     */
    private var noNetwork = false
    private var lastClickTime: Long = 0
    private var bookId = 0
    protected var chapterId = 0
    protected var chapterIndex = 0
    private var chapterInfo: BookChapterInfoBean? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * True while the user drags the seek bar. Meanwhile updateProgressUi still updates the time
     * labels but leaves the bar where the finger put it.
     */
    private var seeking = false
    private var coverUrl: String? = null
    private var wechatCoverUrl: String? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private var actionReceiver: ActionReceiver? = null

    /**
     * Runs on the main looper; startPlayer posts the first tick. While the player is playing, each
     * tick refreshes the labels, reposts itself one second later and adds one to playSeconds, so
     * about ten seconds of audio gives playSeconds 10. The loop ends on its own at the first tick
     * after a pause or the end of the audio.
     */
    protected val progressTicker = object : Runnable {
        override fun run() {
            if (isPlayerPlaying()) {
                updateProgress()
            }
            if (isPlayerPlaying()) {
                mainHandler.postDelayed(this, 1000)
                playSeconds++
            } else {
                // This also drops any pending copy posted by an earlier startPlayer, so two loops
                // cannot keep counting at the same time.
                mainHandler.removeCallbacks(this)
            }
        }
    }

    /**
     * Kept in a field so onDestroy can unregister the same listener instance that
     * registerKeyboardListener registered.
     */
    private var keyboardListener: NetworkUtils.OnNetworkStatusChangedListener? = null
    private var alipayOrderStr = ""
    private val alipayMsgWhat = 1
    /**
     * Receives the message posted when the Alipay thread finishes. It asks the presenter for the
     * pending order's status with false, and the answer arrives later through showPayResult.
     */
    private val alipayHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == alipayMsgWhat) {
                presenter?.sendComment(AppState.pendingOrderNo, false)
            }
        }
    }
    private var alipayRunnable: Runnable? = null

    init {
        // Runs the Alipay SDK off the main thread and posts its result back
        alipayRunnable = Runnable {
            // payV2 is the SDK's blocking call that returns only after the payment screen closes,
            // which is why onOrderFailed runs this on its own thread.
            val result = PayTask(this).payV2(alipayOrderStr, true)
            val message = Message()
            message.what = alipayMsgWhat
            message.obj = result
            alipayHandler.sendMessage(message)
        }
    }

    /**
     * Acts only when audio is actually playing. It swaps the icons here and on the floating view,
     * clears playing so a later onPlayerPrepared will not restart the audio, and flushes the
     * counted seconds. progressTicker stops itself on its next tick.
     */
    protected open fun pausePlayback() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
            binding?.playIv?.setImageResource(R.drawable.play_ico)
            if (App.showFloatingView) {
                GlobalViewManager.getInstance().setPlayIcon(false)
            }
            playing = false
            reportListenTime()
        }
    }

    /**
     * Creates the player once, with media usage attributes, and reuses it for every chapter. The
     * worker thread resets it, sets the new URL, starts an asynchronous prepare and installs the
     * listeners; onPlayerPrepared then decides whether to start. If the URL is empty, the player
     * is created but nothing is loaded.
     */
    protected open fun playVoiceUrl(url: String) {
        if (!listenable) return
        // prepared is cleared before the new source loads, so taps in between get the loading
        // toast instead of starting the old audio.
        prepared = false
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            val attrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            mediaPlayer?.setAudioAttributes(attrs)
        }
        if (TextUtils.isEmpty(url)) return
        stopped = false
        Thread {
            try {
                // reset returns the reused player to its idle state, which setDataSource requires
                // after a previous chapter was loaded.
                mediaPlayer?.reset()
                mediaPlayer?.setDataSource(url)
                mediaPlayer?.prepareAsync()
                // Logs the URL and both error codes under event 100006 and then resets the UI.
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, which would jump to the next chapter.
                mediaPlayer?.setOnErrorListener { _, what, extra ->
                    prepared = false
                    val params = HashMap<String, String>()
                    params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = url
                    params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = "" + what
                    params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = "" + extra
                    LogUploader.getInstance().reportLog(100006, params)
                    resetPlaybackUi()
                    true
                }
                mediaPlayer?.setOnPreparedListener {
                    prepared = true
                    onPlayerPrepared()
                }
                // Advances to the next chapter automatically when a chapter ends. Because
                // isClickTooFrequent is checked, a completion within 500 ms of a recent tap is
                // ignored and also stamps the time.
                mediaPlayer?.setOnCompletionListener {
                    if (mediaPlayer != null && !isClickTooFrequent()) {
                        playNextChapter()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Each refusal shows a toast: a missing voice URL gives the no-voice message and an unprepared
     * player the loading message. Only a prepared, unlocked chapter reaches startPlayer.
     */
    private fun resumePlayback() {
        if (!listenable) return
        if (TextUtils.isEmpty(voiceUrl)) {
            ToastUtil.show(ResourceUtils.getString(R.string.no_voice))
            return
        }
        if (!isPlayerPrepared()) {
            ToastUtil.show(ResourceUtils.getString(R.string.loading))
            return
        }
        startPlayer()
    }

    /**
     * Marks playback as wanted and not stopped, updates both play icons, and posts progressTicker
     * to start the once-a-second progress loop.
     */
    protected open fun startPlayer() {
        stopped = false
        mediaPlayer?.start()
        binding?.playIv?.setImageResource(R.drawable.pause_ico)
        if (App.showFloatingView) {
            GlobalViewManager.getInstance().setPlayIcon(true)
        }
        playing = true
        mainHandler.post(progressTicker)
    }

    /**
     * Refreshes the labels with the new duration first. Auto-start happens only while playing is
     * set. The one-time seek converts seconds to milliseconds, so a watch time of 95 seeks to
     * 95000.
     */
    fun onPlayerPrepared() {
        updateProgress()
        if (playing) {
            resumePlayback()
            if (seekToWatchTime) {
                seekToWatchTime = false
                seekPlayerTo((bookInfo?.watchTime ?: 0) * 1000)
            }
        }
    }

    protected open fun hasPlayer(): Boolean = mediaPlayer != null

    protected open fun isPlayerPlaying(): Boolean = mediaPlayer != null && mediaPlayer!!.isPlaying

    protected open fun isPlayerPrepared(): Boolean = prepared

    protected open fun playerDuration(): Int = mediaPlayer?.duration ?: 0

    protected open fun playerPosition(): Int = mediaPlayer?.currentPosition ?: 0

    protected open fun seekPlayerTo(millis: Int) {
        mediaPlayer?.seekTo(millis)
    }

    protected open fun pausePlayer() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
        }
    }

    /**
     * Finds the current chapterId in the chapter list. On the last record it calls onPlayEnd;
     * otherwise it moves to the next record, asks the presenter for it and reports the switch. For
     * example, with ids [11, 12, 13] and chapterId 12, chapterIndex becomes 2 and chapterId
     * becomes 13. It is used by the next button and by the completion listener.
     */
    protected fun playNextChapter() {
        // A locked chapter or the global playback lock ends the switch at once and clears
        // switchingChapter, which onClick had already set.
        if (!listenable || AppState.playbackLocked) {
            switchingChapter = false
            return
        }
        playProgressAnimation()
        chapterInfo?.let { info ->
            info.records?.let { records ->
                for (i in records.indices) {
                    if (chapterId == records[i].id) {
                        if (i == records.size - 1) {
                            chapterIndex = records.size - 1
                            onPlayEnd()
                        } else {
                            switchingChapter = true
                            chapterIndex = i + 1
                            binding?.nextIv?.isEnabled = true
                            chapterId = records[i + 1].id
                            // Changing chapter drops any wait for an order, so onResume will not
                            // query a payment started for the previous chapter.
                            waitingOrder = false
                            presenter?.loadChapter(chapterId)
                            EventTracker.reportTripleTagged(
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ), novelName,
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        }
                        break
                    }
                }
                // updateChapterButtons also flushes the listened seconds and cancels the ticker,
                // so progress resumes only when the new chapter starts.
                updateChapterButtons()
            }
        }
    }

    /**
     * Sends the seconds counted since the last flush, tagged with the novel name, then resets the
     * count. It is called on pause, play end, chapter change and destroy, and a zero count sends
     * nothing.
     */
    protected fun reportListenTime() {
        if (playSeconds == 0) return
        EventTracker.reportPairIntEvent(novelName,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            playSeconds)
        playSeconds = 0
    }

    // Value before the first record whose sixth component is 0, or -2 when there is none
    private fun findFreeChapterIndex(records: List<BookChapterInfoBean.Record>): Int {
        for (record in records) {
            // The result is component2 minus one. For example, if the first record whose sixth
            // component is 0 has component2 equal to 4, the result is 3, and showChapterInfo uses
            // it as an upper bound for chapterIndex only when it is at least 0.
            if (record.component6() == 0) return record.component2() - 1
        }
        return -2
    }

    /**
     * Sends every control tap to onClick, handles seek-bar drags, and subscribes to four RxBus
     * events on the main thread. The subscriptions are handed to addDisposable.
     */
    private fun bindListeners() {
        binding?.backIv?.setOnClickListener(this)
        binding?.playIv?.setOnClickListener(this)
        binding?.nextIv?.setOnClickListener(this)
        binding?.preIv?.setOnClickListener(this)
        binding?.directoryTv?.setOnClickListener(this)
        binding?.voiceTv?.setOnClickListener(this)
        binding?.seekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }

            // The bar runs from 0 to 100 as a percentage of the duration. For example, progress 40
            // on a 300000 ms track seeks to 120000 ms; multiplying before dividing keeps the
            // integer result exact.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                if (hasPlayer()) {
                    seekPlayerTo(((seekBar.progress * playerDuration()) / 100))
                }
            }
        })
        addDisposable(RxBus.getDefault()
            .toObservable(ProductEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showProductView() })
        addDisposable(RxBus.getDefault()
            .toObservable(PaymentEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resetProductType() })
        // After a login, the relogin flag is cleared and progress saved. Two hundred milliseconds
        // later the book reloads, but only if the previous load had ended on the error page.
        addDisposable(RxBus.getDefault()
            .toObservable(LoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                AppState.needRelogin = false
                saveProgress()
                binding?.container?.postDelayed({
                    if (networkError) initData()
                }, 200)
            })
        // Only the action equal to the decoded constant forces a relogin and the error page. Every
        // account change resets the product entry to NONE.
        addDisposable(RxBus.getDefault()
            .toObservable(AccountChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == it.action) {
                    AppState.needRelogin = true
                    onNetworkError()
                }
                resetProductType()
            })
    }

    /**
     * Registers a network status listener. Losing the connection disables the seek bar, shows a
     * toast and pauses. Regaining it re-enables the bar and calls resumePlayback only if the page
     * had been marked offline and is currently resumed.
     */
    private fun registerKeyboardListener() {
        keyboardListener = object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onConnected(networkType: NetworkUtils.NetworkType) {
                if (noNetwork && resumed) {
                    resumePlayback()
                }
                noNetwork = false
                binding?.seekBar?.isEnabled = true
            }

            override fun onDisconnected() {
                noNetwork = true
                binding?.seekBar?.isEnabled = false
                ToastUtil.show(getString(R.string.net_error))
                pausePlayback()
            }
        }
        NetworkUtils.registerNetworkStatusChangedListener(keyboardListener)
    }

    /**
     * Returns true after reopening the pay layout the user had closed, so the caller drops its own
     * action. It reopens the black-version layout or the normal one, with a transparent
     * background, and only the normal one reports data.
     */
    fun handlePendingPayLayout(): Boolean {
        if (needPayRefresh) {
            needPayRefresh = false
            if (AppState.blackVersion) {
                binding?.payLayoutBlack?.setBackgroundColor(ColorResolver.getColor(R.color.transparent))
                binding?.payLayoutBlack?.visibility = View.VISIBLE
            } else {
                binding?.payLayout?.setBackgroundColor(ColorResolver.getColor(R.color.transparent))
                binding?.payLayout?.visibility = View.VISIBLE
                binding?.payLayout?.reportData()
            }
            return true
        }
        return false
    }

    /**
     * Used when a chapter has no voice URL or the player reports an error. It marks the page
     * stopped, resets the icons, labels and seek bar, and pauses the player if it is running.
     */
    fun resetPlaybackUi() {
        stopped = true
        ToastUtil.show(ResourceUtils.getString(R.string.no_voice))
        binding?.playIv?.setImageResource(R.drawable.play_ico)
        if (App.showFloatingView) {
            GlobalViewManager.getInstance().setPlayIcon(false)
        }
        binding?.timeCurrentTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding?.timeTotalTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding?.seekBar?.progress = 0
        pausePlayer()
    }

    /**
     * Clears the chapter-switch guard so prev and next work again after a retry.
     */
    override fun onNetworkError() {
        switchingChapter = false
        showNetworkError()
    }

    /**
     * onClick passes false, so its checks do not run. With auto set, an offline page returns early
     * and a locked chapter only shows the buy prompt (outside the black version). It then
     * refreshes the chapter title and toggles playback; resumePlayback still refuses a locked or
     * unprepared chapter.
     */
    fun togglePlayback(auto: Boolean) {
        if (auto && isOfflineBlocked()) return
        if (auto && !listenable && !AppState.blackVersion) {
            ToastUtil.show(resources.getString(R.string.buy_to_listen))
        }
        chapterContent?.let { content ->
            binding?.bookChapterTv?.let { tv ->
                tv.text = if (AppState.chineseMode) content.chapterName else content.uyghurChapterName
            }
        }
        if (isPlayerPlaying()) {
            pausePlayback()
        } else {
            resumePlayback()
        }
    }

    /**
     * Mirror of playNextChapter, going backwards through the list. On the first record it only
     * pins chapterIndex to 0 and loads nothing; otherwise it requests the previous chapter. The
     * title is redrawn from the current content before the new chapter arrives.
     */
    fun playPreviousChapter() {
        chapterInfo?.records?.let { records ->
            playProgressAnimation()
            for (i in records.indices) {
                if (chapterId == records[i].id) {
                    chapterContent?.let { content ->
                        binding?.bookChapterTv?.let { tv ->
                            tv.text =
                                if (AppState.chineseMode) content.chapterName else content.uyghurChapterName
                        }
                    }
                    if (i == 0) {
                        chapterIndex = 0
                    } else {
                        switchingChapter = true
                        chapterId = records[i - 1].id
                        chapterIndex = i - 1
                        waitingOrder = false
                        presenter?.loadChapter(chapterId)
                        EventTracker.reportTripleTagged(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ), novelName,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }
                    break
                }
            }
            updateChapterButtons()
        }
    }

    /**
     * Saves the position rounded down to seconds and rewound by 10 seconds, never below zero. For
     * example, 125400 ms saves 115 and 6000 ms saves 0. It is sent with the constant 9, the
     * chapter id and the book id.
     */
    fun saveProgress() {
        val watchTime = max(0, playerPosition() / 1000 - 10)
        presenter?.saveReadingProgress(9, chapterId, bookId, watchTime)
    }

    fun showRetentionProduct() {
        AppState.productType = ProductView.ProductType.RETENTION
        showProductView()
    }

    /**
     * Stores chapterIndex with page position 0 in the local repository, which showBookInfo reads
     * back to restore the chapter, and then saves the server-side progress.
     */
    fun saveBookRecord2() {
        val record = BookRecordBean()
        record.bookId = "" + bookId
        record.chapter = chapterIndex
        record.pagePos = 0
        BookRepository.getInstance().saveBookRecord(record)
        saveProgress()
    }

    fun updateProgress() {
        if (!hasPlayer()) return
        updateProgressUi(playerDuration(), playerPosition())
    }

    /**
     * The position is clamped to the duration. The labels update even while dragging; the bar
     * moves only when not seeking. For example, duration 200000 and position 50000 give 25. A
     * duration of 0 makes the float division NaN, which toInt turns into 0.
     */
    fun updateProgressUi(duration: Int, position: Int) {
        if (!hasPlayer()) return
        val current = min(duration.toDouble(), position.toDouble()).toInt()
        binding?.timeCurrentTv?.text = formatTime(current)
        binding?.timeTotalTv?.text = formatTime(duration)
        if (seeking) return
        val progress = (current.toFloat() / duration * 100).toInt()
        binding?.seekBar?.progress = progress
    }

    /**
     * Reached when the last chapter finishes or next is pressed on it. It marks the page stopped,
     * so back finishes instead of leaving a floating player, and closes the floating view's
     * activity when one is shown.
     */
    fun onPlayEnd() {
        stopped = true
        binding?.bookChapterTv?.text = ResourceUtils.getString(R.string.play_end)
        binding?.playIv?.setImageResource(R.drawable.play_ico)
        if (App.showFloatingView) {
            GlobalViewManager.getInstance().setPlayIcon(false)
        }
        playing = false
        if (App.showFloatingView) {
            GlobalViewManager.getInstance().finishBookListenActivity()
        }
        reportListenTime()
    }

    /**
     * Enables prev from position 1 onward and next up to size minus 2. For example, with 5
     * records, index 4 disables next and index 0 disables prev. A missing chapter list disables
     * next.
     */
    fun updateChapterButtons() {
        reportListenTime()
        mainHandler.removeCallbacks(progressTicker)
        binding?.preIv?.isEnabled = chapterIndex >= 1
        binding?.nextIv?.let { nextBtn ->
            val info = chapterInfo
            nextBtn.isEnabled = info != null && chapterIndex < (info.records?.size ?: 0) - 1
        }
    }

    /**
     * The button advertises the other voice: while the man's voice is selected it shows the women
     * icon and label, because tapping it switches to that voice.
     */
    fun updateVoiceTypeIcon() {
        if (voiceType == VoiceType.MAN) {
            binding?.voiceTv?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                IconResolver.getDrawable(R.drawable.voice_women_ico),
                null,
                null
            )
            binding?.voiceTv?.text = ResourceUtils.getString(R.string.voice_women)
        } else {
            binding?.voiceTv?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                IconResolver.getDrawable(R.drawable.voice_men_ico),
                null,
                null
            )
            binding?.voiceTv?.text = ResourceUtils.getString(R.string.voice_men)
        }
    }

    /**
     * Marks the page stopped and sets skipPageStats, so returning to onResume queries the order.
     * It passes the current and full price, the user's score, the novel name, the constant 3 and
     * the book id, using 0 for any missing number.
     */
    private fun openWebBuyPage() {
        stopped = true
        skipPageStats = true
        WebNavigator.startHalfWebFull(
            this,
            AppState.webBuyUrl,
            "",
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            videoPrice?.currentPrice ?: 0,
            videoPrice?.allPrice ?: 0,
            UserSession.getInstance()?.getUserInfo()?.score ?: 0,
            bookInfo?.novelName,
            3,
            bookInfo?.id?.toInt() ?: 0
        )
    }

    /**
     * Unlocked: both pay layouts are hidden and torn down, needPayRefresh is dropped, and the
     * current voice URL is prepared. Locked: a loaded player is paused, its labels and icons
     * reset, and the presenter's setFontSize is called with the book and chapter ids.
     */
    fun onListenStateChanged(listening: Boolean) {
        listenable = listening
        if (listening) {
            needPayRefresh = false
            needRefresh = true
            binding?.payLayout?.visibility = View.GONE
            binding?.payLayout?.onDestroy()
            binding?.payLayoutBlack?.visibility = View.GONE
            binding?.payLayoutBlack?.onDestroy()
            playVoiceUrl(voiceUrl)
        } else {
            if (hasPlayer()) {
                pausePlayer()
                binding?.timeCurrentTv?.text =
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                binding?.timeTotalTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                binding?.seekBar?.let { it.progress = 0 }
                binding?.playIv?.setImageResource(R.drawable.play_ico)
                if (App.showFloatingView) {
                    GlobalViewManager.getInstance().setPlayIcon(false)
                }
            }
            presenter?.setFontSize(if (bookInfo?.id != null) bookInfo!!.id!!.toInt() else 0, chapterId)
        }
    }

    /**
     * Returns true when no URL could be chosen, after resetting the playback UI, so callers skip
     * playVoiceUrl. The black version always uses zhVoiceUrl. Otherwise the preferred voice falls
     * back to the other one; for example, preferring WOMAN with only a man's URL sets voiceType to
     * MAN. Clearing voiceUrl first keeps the previous chapter's URL from being reused.
     */
    fun selectVoiceUrl(content: BookContentBean?, preferredType: VoiceType): Boolean {
        voiceUrl = ""
        if (AppState.blackVersion) {
            voiceUrl = content?.zhVoiceUrl ?: ""
        } else {
            when (preferredType) {
                VoiceType.WOMAN -> {
                    if (!TextUtils.isEmpty(content?.womanVoiceUrl)) {
                        voiceType = VoiceType.WOMAN
                        voiceUrl = content?.womanVoiceUrl ?: ""
                    } else if (!TextUtils.isEmpty(content?.manVoiceUrl)) {
                        voiceType = VoiceType.MAN
                        voiceUrl = content?.manVoiceUrl ?: ""
                    }
                }
                VoiceType.MAN -> {
                    if (!TextUtils.isEmpty(content?.manVoiceUrl)) {
                        voiceType = VoiceType.MAN
                        voiceUrl = content?.manVoiceUrl ?: ""
                    } else if (!TextUtils.isEmpty(content?.womanVoiceUrl)) {
                        voiceType = VoiceType.WOMAN
                        voiceUrl = content?.womanVoiceUrl ?: ""
                    }
                }
                else -> {}
            }
            // The voice toggle is hidden whenever one of the two URLs is missing, since there is
            // nothing to switch to.
            if (TextUtils.isEmpty(content?.womanVoiceUrl) || TextUtils.isEmpty(content?.manVoiceUrl)) {
                binding?.voiceTv?.visibility = View.INVISIBLE
            } else {
                updateVoiceTypeIcon()
            }
        }
        if (TextUtils.isEmpty(voiceUrl)) {
            resetPlaybackUi()
            return true
        }
        stopped = false
        return false
    }

    /**
     * Sets both the error and offline flags and shows the error layout with an image for the
     * current language. The retry button reloads only once the network listener has cleared
     * noNetwork; until then it shows a toast.
     */
    fun showNetworkError() {
        networkError = true
        noNetwork = true
        StatusBarUtil.setDarkStatusBar(this, true)
        binding?.netErrorLayout?.root?.visibility = View.VISIBLE
        binding?.netErrorLayout?.let { layout ->
            layout.netErrorImg?.setImageResource(
                if (AppState.chineseMode) R.drawable.net_error_zh
                else R.drawable.net_error_wei
            )
        }
        binding?.netErrorLayout?.let { layout ->
            layout.refreshBtn?.setOnClickListener {
                if (!noNetwork) initData()
                else ToastUtil.show(getString(R.string.net_error))
            }
        }
    }

    /**
     * Shows the floating product entry in the style set by AppState.productType. A tap opens the
     * return dialog for RETURN and the retention dialog for any other type, passing
     * App.isVpnNoticeShown() as the auto-pay selection.
     */
    fun showProductView() {
        binding?.productView?.visibility = View.VISIBLE
        binding?.productView?.setOnProductClickListener(object : ProductView.OnProductClickListener {
            override fun onProductClick() {
                if (AppState.productType == ProductView.ProductType.RETURN) {
                    showReturnDialog(AppConfig.returnInfo)
                } else {
                    scheduleRetentionDialog(App.isVpnNoticeShown())
                }
            }
        })
        binding?.productView?.setType(AppState.productType)
    }

    /**
     * Does nothing when RetentionHelper.pickProduct(false) finds no product. Otherwise the dialog
     * appears 200 ms later. Closing it without the dismissed flag brings back the retention entry,
     * and paying starts an order under the RETENTION type.
     */
    fun scheduleRetentionDialog(autoPaySelected: Boolean?) {
        if (RetentionHelper.pickProduct(false) == null) return
        binding?.productView?.postDelayed(
            {
                RetentionDialog2.show(
                    this@BookListenActivity,
                    AppState.retentionInfo,
                    false,
                    true,
                    autoPaySelected,
                    object : RetentionDialog2.Callback2 {
                        override fun close(dismissed: Boolean) {
                            if (dismissed) return
                            showRetentionProduct()
                        }

                        override fun toPay(productData: RetentionInfoBean.ProductData?) {
                            AppState.productType = ProductView.ProductType.RETENTION
                            payRetentionProduct(
                                productData,
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        }
                    })
            },
            200
        )
    }

    /**
     * Does nothing when RetentionHelper.pickReturnProduct finds no product. Both closing and
     * paying keep the product type at RETURN, so the entry and the order match the return offer.
     */
    fun showReturnDialog(data: ReturnInfoBean) {
        if (RetentionHelper.pickReturnProduct() == null) return
        RetentionDialog3.show(this, data, object : RetentionDialog3.RetentionListener {
            override fun close(dismissed: Boolean) {
                if (dismissed) return
                AppState.productType = ProductView.ProductType.RETURN
                showProductView()
            }

            override fun toPay(productData: RetentionInfoBean.ProductData?) {
                AppState.productType = ProductView.ProductType.RETURN
                payRetentionProduct(productData, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        })
    }

    /**
     * Sends the order's prepay id to WeChat as an open-business webview request of business type
     * 12, using the configured app id when the order has none. waitingOrder and wxPayPending are
     * set first, so onResume queries the order and onPayInfoResult treats the reply as a contract
     * result.
     */
    override fun onOrderCreated2(order: OrderBean?) {
        waitingOrder = true
        binding?.payLayout?.isBuyWithWx = true
        wxPayPending = true
        val appId = order?.wechatPayOrderVO?.appId ?: AppConfig.wxAppId
        val wxApi: IWXAPI = WXAPIFactory.createWXAPI(this, appId, false)
        val req = WXOpenBusinessWebview.Req()
        req.businessType = 12
        val params = HashMap<String, String>()
        params[StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )] =
            order?.wechatPayOrderVO?.prepayId ?: ""
        req.queryInfo = params
        wxApi.sendReq(req)
    }

    /**
     * Runs two 500 ms animations together on the cover, each taking the property named by its
     * decoded string from 0.3 to 1.0 with ease-in-out, as a visual cue for a chapter change.
     */
    fun playProgressAnimation() {
        val animator1 = ObjectAnimator.ofFloat(
            binding?.bookCoverIv, StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            0.3f, 1.0f
        )
        val animator2 = ObjectAnimator.ofFloat(
            binding?.bookCoverIv, StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            0.3f, 1.0f
        )
        animator1.duration = 500
        animator2.duration = 500
        animator1.interpolator = AccelerateDecelerateInterpolator()
        animator2.interpolator = AccelerateDecelerateInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator1, animator2)
        animatorSet.start()
    }

    /**
     * Reads the Alipay order string from the order. When it is present, the blocking Alipay call
     * runs on a new thread; an empty string stops here. The WeChat flags are cleared so onResume
     * does not query on their behalf.
     */
    override fun onOrderFailed(order: OrderBean?) {
        waitingOrder = false
        binding?.payLayout?.isBuyWithWx = false
        alipayOrderStr = order?.alipayOrderVO?.orderStr ?: ""
        if (alipayOrderStr.isEmpty()) return
        Thread(alipayRunnable).start()
    }

    /**
     * Chooses WeChat or Alipay from the product's channel and refuses with a toast (returning
     * true) when the matching app cannot be opened. Otherwise it creates the order with the
     * product key, price, payment flag and type (default 1) and returns false.
     */
    fun payRetentionProduct(productData: RetentionInfoBean.ProductData?, payFlag: String): Boolean {
        val isWxPay =
            PayTypeConfig.resolvePayFilter(this, productData?.payChannel)
        if (isWxPay && !IntentUtils.isPackageInstalled()) {
            ToastUtil.show(getString(R.string.install_wxpay_tips))
            return true
        }
        if (!isWxPay && !IntentUtils.canOpenUri(this)) {
            ToastUtil.show(getString(R.string.install_alipay_tips))
            return true
        }
        payStarted = true
        presenter?.createBookOrder(
            bookId,
            isWxPay,
            productData?.productKey ?: "",
            productData?.vipSellingPrice,
            payFlag,
            productData?.type ?: 1
        )
        return false
    }

    override fun finish() {
        super.finish()
    }

    override fun createViewBinding(view: View): AudioPlayerBinding {
        return AudioPlayerBinding.bind(view)
    }

    override fun onPurchaseDone() {
    }

    override fun createPresenter(): BookReadPresenter {
        return BookPresenter2()
    }

    /**
     * On the first load, chapterIndex is capped at freeChapterIndex when that is 0 or more, and
     * the 1-based number chapterIndex + 1 is mapped to a list position and id. For example, saved
     * index 7 with freeChapterIndex 3 becomes 3, and then the record whose chapterNum is 4
     * supplies the position and id. Later calls keep chapterId and reload it, and an empty list
     * stops before loading anything.
     */
    override fun showChapterInfo(info: BookChapterInfoBean) {
        chapterInfo = info
        freeChapterIndex = findFreeChapterIndex(info.records)
        if (firstLoad) {
            if (freeChapterIndex >= 0) {
                chapterIndex = min(freeChapterIndex.toDouble(), chapterIndex.toDouble()).toInt()
            }
            if (info.records == null || info.records.size <= 0) return
            info.records?.let { records ->
                for (i in records.indices) {
                    if (records[i].chapterNum == chapterIndex + 1) {
                        chapterIndex = i
                        chapterId = records[i].id
                        break
                    }
                }
            }
        }
        updateChapterButtons()
        presenter?.loadChapter(chapterId)
    }

    fun isOfflineBlocked(): Boolean {
        if (noNetwork) {
            ToastUtil.show(getString(R.string.net_error))
            return true
        }
        return false
    }

    /**
     * Builds a WeChat PayReq from the order, falling back to configured app and merchant ids, and
     * stops with a toast when WeChat is not installed. wxPayPending stays set only when the
     * request was sent and payType is 5, so only that path gets the contract dialogs in
     * onPayInfoResult.
     */
    override fun onBookPayCallback(order: OrderBean?, payType: Int) {
        waitingOrder = true
        binding?.payLayout?.isBuyWithWx = true
        val appId = order?.wechatPayOrderVO?.appId ?: AppConfig.wxAppId
        val wxApi: IWXAPI = WXAPIFactory.createWXAPI(this, appId, false)
        if (!wxApi.isWXAppInstalled) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val req = PayReq()
        req.appId = order?.wechatPayOrderVO?.appId ?: AppConfig.wxAppId
        req.partnerId = order?.wechatPayOrderVO?.mchId ?: AppConfig.wxMchId
        req.prepayId = order?.wechatPayOrderVO?.prepayId
        req.packageValue = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        req.nonceStr = order?.wechatPayOrderVO?.nonceStr
        req.timeStamp = order?.wechatPayOrderVO?.timeStamp
        req.sign = order?.wechatPayOrderVO?.sign
        if (!wxApi.sendReq(req)) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            wxPayPending = false
        } else {
            wxPayPending = payType == 5
        }
    }

    fun resetProductType() {
        AppState.productType = ProductView.ProductType.NONE
        showProductView()
    }

    /**
     * Truncates to whole seconds and pads both fields to two digits; minutes do not roll over into
     * hours. For example, 3725000 ms gives 3725 s, which shows as "62:05".
     */
    fun formatTime(millis: Int): String {
        val totalSeconds = millis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return (if (minutes < 10) "0$minutes" else minutes.toString()) + ":" +
                if (seconds < 10) "0$seconds" else seconds.toString()
    }

    /**
     * Marks the page stopped, so back finishes the activity, and opens the black or normal pay
     * layout for this chapter. It passes the name for the current language and the 1-based chapter
     * number. Closing the layout sets needPayRefresh, so the next tap reopens it; a successful
     * unlock bookmarks the book and posts UnlockEvent.
     */
    override fun showBookPrice(price: VideoPrice) {
        videoPrice = price
        stopped = true
        if (AppState.blackVersion) {
            binding?.payLayoutBlack?.visibility = View.VISIBLE
            binding?.payLayoutBlack?.bindActivityLifecycle(lifecycle)
            binding?.payLayoutBlack?.showBuyLayout(
                (if (AppState.chineseMode) novelName else uyghurNovelName)!!,
                bookInfo?.id?.toInt() ?: 0,
                chapterId,
                price,
                bookInfo?.billingRule,
                chapterIndex + 1,
                true,
                chapterInfo?.records
            )
            binding?.payLayoutBlack?.setClickListener(object :
                MyPayLayoutToBlackVersion.PayClickListener {
                override fun clickBg() {}
                override fun toWebBuyPage() {
                    openWebBuyPage()
                }

                override fun close() {
                    needPayRefresh = true
                    binding?.payLayoutBlack?.visibility = View.GONE
                }

                override fun unLockSuc() {
                    needRefresh = true
                    presenter?.addBookmark(getBookId())
                    RxBus.getDefault().post(UnlockEvent())
                }
            })
        } else {
            binding?.payLayout?.visibility = View.VISIBLE
            binding?.payLayout?.bindActivityLifecycle(lifecycle)
            binding?.payLayout?.showBuyLayout(
                (if (AppState.chineseMode) novelName else uyghurNovelName)!!,
                bookInfo?.id?.toInt() ?: 0,
                chapterId,
                price,
                bookInfo?.adRule,
                bookInfo?.billingRule,
                chapterIndex + 1,
                PayTypeConfig.resolvePayVisibility(this),
                true,
                true,
                null,
                chapterInfo?.records
            )
            binding?.payLayout?.setClickListener(object :
                MyPayLayoutToBooklistener.PayClickListener {
                override fun clickBg() {}
                override fun toWebBuyPage() {
                    openWebBuyPage()
                }

                override fun close() {
                    needPayRefresh = true
                    binding?.payLayout?.visibility = View.GONE
                }

                override fun unLockSuc() {
                    needRefresh = true
                    presenter?.addBookmark(getBookId())
                    RxBus.getDefault().post(UnlockEvent())
                }
            })
        }
    }

    override fun showBookEmpty() {
        switchingChapter = false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_book_listen
    }

    /**
     * Allows one action per 500 ms and records the time only when allowed. For example, calls at
     * 1000 and 1300 give false then true, and a call at 1600 is allowed because lastClickTime is
     * still 1000.
     */
    fun isClickTooFrequent(): Boolean {
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return true
        }
        lastClickTime = System.currentTimeMillis()
        return false
    }

    /**
     * While a listenable chapter is queued, this shows the floating player (when a player exists),
     * moves the task to the background and brings every other activity in the list to the front.
     * Otherwise it saves the local record and progress and finishes.
     */
    fun exitToBackground() {
        if (!stopped && listenable) {
            App.showFloatingView = true
            if (hasPlayer()) {
                GlobalViewManager.getInstance().showGlobalView(
                    this@BookListenActivity, coverUrl, wechatCoverUrl,
                    isPlayerPlaying()
                )
            }
            AppState.listenPageVisible = false
            moveTaskToBack(true)
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.ec_bottom_out)
            val activities = ActivityUtils.getActivityList()
            if (activities != null && activities.size > 0) {
                for (activity in activities) {
                    if (activity !is BookListenActivity) {
                        TaskMover().bringActivityToFront(activity.localClassName)
                    }
                }
            }
        } else {
            saveBookRecord2()
            finish()
        }
    }

    /**
     * Status 2 on order type 4 or 5 unlocks: the pending order is cleared, the book is bookmarked
     * and UnlockEvent is posted. Status 1 with flag set counts as a purchase success. Status 1
     * during a WeChat contract with contractStatus 1 branches on errStatus. Any other status 1
     * clears the order, shows the entry and offers retention for types 4 and 5.
     */
    override fun onPayInfoResult(payInfo: PayInfoBean?, flag: Boolean) {
        if (payInfo != null && payInfo.orderStatus == 2 &&
            (payInfo.orderType == 4 || payInfo.orderType == 5)
        ) {
            AppState.pendingOrderNo = ""
            needRefresh = true
            presenter?.addBookmark(bookId)
            RxBus.getDefault().post(UnlockEvent())
        } else if (payInfo != null && payInfo.orderStatus == 1) {
            if (flag) {
                AppState.pendingOrderNo = ""
                wxPayPending = false
                showProductView()
                RxBus.getDefault().post(BuySuccessEvent())
                return
            }
            if (wxPayPending && !AppState.blackVersion && payInfo.contractStatus == 1) {
                // errStatus 0 keeps the pending order and wxPayPending, so closing the confirm
                // dialog can query the same order again with true.
                if (payInfo.errStatus == 0) {
                    ConfirmDialog.show(this, object : ConfirmDialog.CloseListener {
                        override fun close() {
                            presenter?.sendComment(AppState.pendingOrderNo, true)
                        }
                    })
                } else if (payInfo.errStatus == 1) {
                    AppState.pendingOrderNo = ""
                    wxPayPending = false
                    TipDialog.show(
                        this@BookListenActivity,
                        1,
                        object : TipDialog.CloseListener {
                            override fun close() {
                                scheduleRetentionDialog(false)
                            }
                        })
                } else {
                    AppState.pendingOrderNo = ""
                    wxPayPending = false
                    TipDialog.show(
                        this@BookListenActivity,
                        2,
                        object : TipDialog.CloseListener {
                            override fun close() {
                                scheduleRetentionDialog(false)
                            }
                        })
                }
                return
            }
            AppState.pendingOrderNo = ""
            showProductView()
            if (payInfo.orderType == 4 || payInfo.orderType == 5) {
                scheduleRetentionDialog(false)
            }
        }
        // Reached by every path except the early returns, which clear the flag themselves or, for
        // errStatus 0, keep it for the repeat query.
        wxPayPending = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 101 matches the chapter list opened from onClick. Missing extras give -1
        // for both the id and the index. needRefresh is cleared before loading the chosen chapter.
        if (requestCode == 101 && data != null) {
            chapterId = data.getIntExtra(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                -1
            )
            chapterIndex = data.getIntExtra(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                -1
            )
            updateChapterButtons()
            playProgressAnimation()
            needRefresh = false
            presenter?.loadChapter(chapterId)
            EventTracker.reportTripleTagged(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                novelName,
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }

    /**
     * The black version leaves at once. Otherwise, when the stored count plus one reaches 3,
     * notifications are off and the share flag is unset, the pay layout is paused and a
     * notification prompt opens; leaving happens when the prompt is dismissed.
     */
    override fun onBackPressed() {
        if (AppState.blackVersion) {
            exitToBackground()
            return
        }
        val count = PreferenceStore.getInstance().getInt(AppState.backCountKey, 0) + 1
        val pushAgent = PushAgent.getInstance(this)
        if (count >= 3 && !pushAgent.isNotificationEnabled &&
            !UserStateCache().isShareFlagSet
        ) {
            binding?.payLayout?.onPause()
            NotificationDialog.show(this, object : NotificationDialog.Listener {
                override fun dismiss() {
                    exitToBackground()
                }
            })
        } else {
            exitToBackground()
        }
    }

    /**
     * The checks run in order: offline first, then reopening a closed pay layout, then the global
     * lock. Prev and next set switchingChapter before switching so repeated taps are dropped.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_iv -> onBackPressed()
            R.id.play_iv -> {
                if (isOfflineBlocked()) return
                if (handlePendingPayLayout()) return
                if (AppState.playbackLocked) return
                togglePlayback(false)
            }
            R.id.pre_iv -> {
                if (isOfflineBlocked()) return
                if (switchingChapter) return
                switchingChapter = true
                playPreviousChapter()
            }
            R.id.next_iv -> {
                if (isOfflineBlocked()) return
                if (handlePendingPayLayout() || switchingChapter) return
                switchingChapter = true
                playNextChapter()
            }
            R.id.directory_tv -> ChapterListActivity.start(
                this@BookListenActivity,
                bookId,
                chapterId,
                chapterIndex,
                101
            )
            // Requests the opposite voice; selectVoiceUrl may fall back and sets voiceType itself.
            // The player is then re-prepared, and playback continues only if playing was still
            // set.
            R.id.voice_tv -> {
                if (isOfflineBlocked()) return
                if (handlePendingPayLayout()) return
                if (voiceType == VoiceType.MAN) {
                    if (selectVoiceUrl(chapterContent, VoiceType.WOMAN)) return
                } else {
                    if (selectVoiceUrl(chapterContent, VoiceType.MAN)) return
                }
                playVoiceUrl(voiceUrl)
            }
        }
    }

    /**
     * A product offer still pending from elsewhere is shown on phones; tablets skip the entry.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppState.productType != ProductView.ProductType.NONE &&
            !DisplayUtils.isTablet()
        ) {
            showProductView()
        }
    }

    /**
     * Releases the player and nulls it, flushes the counted seconds, cancels the ticker and
     * unregisters the network listener before the base class tears down.
     */
    override fun onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        reportListenTime()
        mainHandler.removeCallbacks(progressTicker)
        ReadRecordHelper().clearRecords()
        NetworkUtils.unregisterNetworkStatusChangedListener(keyboardListener)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        if (!AppState.pageStatsPaused && !skipPageStats) {
            MobclickAgent.onPageEnd(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        // Pairs with onResume, which registers a new receiver each time the page becomes visible.
        unregisterReceiver(actionReceiver)
    }

    /**
     * Registers a fresh receiver on every resume, using the flags overload from API 33. It hides
     * the floating view, then either queries a pending order once (after the web buy page or a
     * WeChat request) or starts page analytics and reports the book view.
     */
    override fun onResume() {
        super.onResume()
        AppState.listenPageVisible = true
        resumed = true
        binding?.container?.visibility = View.VISIBLE
        actionReceiver = ActionReceiver()
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(
                actionReceiver, IntentFilter(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                ),
                1
            )
        } else {
            registerReceiver(
                actionReceiver, IntentFilter(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            )
        }
        App.showFloatingView = false
        if (AppState.pageStatsPaused) return
        // Because && binds tighter than ||, this runs after the web buy page, or when a WeChat
        // request is waiting with a known order number.
        if (skipPageStats || waitingOrder && !TextUtils.isEmpty(AppState.pendingOrderNo)) {
            waitingOrder = false
            presenter?.sendComment(AppState.pendingOrderNo, false)
            AppState.payChecking = false
            return
        }
        MobclickAgent.onPageStart(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (bookInfo != null) {
            EventTracker.reportTripleNullable(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), bookInfo?.novelName,
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
        if (AppState.shared && !AppState.shareRewarded) {
            ToastUtil.show(getString(R.string.share_thank))
        }
        // The share state is cleared only once the chapter is listenable, so the thank-you toast
        // can show again until the share unlocks it.
        if (listenable) {
            AppState.shared = false
            AppState.shareRewarded = false
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun showPayResult(payInfo: PayInfoBean?, flag: Boolean?) {
        onPayInfoResult(payInfo, flag!!)
    }

    /**
     * voiceType must be read here, before any content arrives, because showBookContent
     * dereferences it with !!.
     */
    override fun initViews() {
        super.initViews()
        StatusBarUtil.setTransparent(this)
        binding?.backIv?.let { StatusBarUtil.addTopPadding(it) }
        StatusBarUtil.setDarkStatusBar(this, false)
        voiceType = ReadSettingManager.getInstance().voiceType
        bindListeners()
        registerKeyboardListener()
    }

    /**
     * Also used for retries after an error or login. firstLoad is reset so the chapter position is
     * recomputed. A missing book id becomes -1, and seekToWatchTime defaults to true.
     */
    override fun initData() {
        super.initData()
        firstLoad = true
        bookId = intent.getIntExtra(bookIdKey(), -1)
        seekToWatchTime = intent.getBooleanExtra(autoPlayKey(), true)
        presenter?.getBookDetailInfo(bookId)
        if (AppState.blackVersion) {
            binding?.voiceTv?.visibility = View.INVISIBLE
        }
    }

    /**
     * Ends the chapter switch, shows the title for the current language and picks the voice URL.
     * The first load sets playing so the chapter starts once prepared. unlockStatus 1 means
     * listenable, and needRefresh is cleared after onListenStateChanged may have set it.
     */
    override fun showBookContent(content: BookContentBean) {
        chapterContent = content
        switchingChapter = false
        binding?.bookChapterTv?.let { tv ->
            tv.text = if (AppState.chineseMode) content.chapterName else content.uyghurChapterName
        }
        selectVoiceUrl(content, voiceType!!)
        if (firstLoad) {
            firstLoad = false
            playing = true
        }
        onListenStateChanged(content.unlockStatus != null && content.unlockStatus == 1)
        needRefresh = false
    }

    override fun bindBinding(b: AudioPlayerBinding) {
        super.bindBinding(b)
    }

    /**
     * Ignores a null result or a missing binding and clears the error state. chapterIndex comes
     * from the local record when no open source is set. Otherwise it comes from the book's
     * chapterNum minus one, so 5 gives 4, or from the local record when chapterNum is 0 or less.
     * The view event is reported only for the first info received.
     */
    override fun showBookInfo(info: BookInfoBean?) {
        info?.let {
            if (binding == null) return@let
            networkError = false
            noNetwork = false
            binding?.netErrorLayout?.root?.visibility = View.GONE
            StatusBarUtil.setDarkStatusBar(this, false)
            if (TextUtils.isEmpty(AppState.openSource)) {
                if (BookRepository.getInstance().getBookRecord(it.id) != null) {
                    chapterIndex = BookRepository.getInstance().getBookRecord(it.id).chapter
                }
            } else if (it.chapterNum > 0) {
                // Subtracting a Double promotes the expression to Double, so the result is clamped
                // at 0.0 and converted back to Int.
                chapterIndex = max(it.chapterNum - 1.toDouble(), 0.0).toInt()
            } else if (BookRepository.getInstance().getBookRecord(it.id) != null) {
                chapterIndex = BookRepository.getInstance().getBookRecord(it.id).chapter
            }
            if (bookInfo == null) {
                EventTracker.reportTripleNullable(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    it.novelName, StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
            bookInfo = it
            coverUrl = it.coverImg
            wechatCoverUrl = it.wechatCoverImg
            uyghurNovelName = it.uyghurNovelName
            novelName = it.novelName
            presenter?.addBookmark(bookId)
            ImageLoader.loadUrlImage(coverUrl, wechatCoverUrl, binding?.bookCoverIv)
            binding?.bookNameTv?.text = uyghurNovelName
            if (!TextUtils.isEmpty(it.id)) {
                ReadRecordHelper().setBookId(if (it.id != null) it.id!!.toInt() else 0)
                ReadRecordHelper().setChapter(if (it.id != null) it.id!!.toInt() else 0)
            }
        }
    }

    fun isStopped(): Boolean {
        return stopped
    }

    fun getBookId(): Int {
        return bookId
    }

    protected open fun bookIdKey(): String = EXTRA_BOOK_ID

    protected open fun autoPlayKey(): String = EXTRA_AUTO_PLAY

    /**
     * Exposes the handler that runs progressTicker, so callers can post onto the same main-thread
     * queue.
     */
    fun getMainHandler(): Handler {
        return mainHandler
    }

    /**
     * Only logs, and only for a broadcast whose action equals the decoded constant. onResume
     * creates a new instance on every resume.
     */
    inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) ==
                intent.action
            ) {
                LogUtils.i(
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            }
        }
    }
}
