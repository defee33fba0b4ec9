/*
 * Plays an interactive branching video series. It reads a series id from the launching Intent,
 * asks the presenter for series info, and receives each question's video through
 * onInteractionInfoLoaded. That method either shows a purchase layer when watching is not allowed
 * or starts playback. When playback ends, the player listener requests the next question, shows up
 * to six option buttons whose clicks request the chosen question, or shows loading. Chapter and
 * feature state (chapterMap, currentChapter, selectedFeatureIds) is rebuilt for each loaded
 * question and handed to the series page, whose result can switch chapter, while a one-second
 * Timer counts played seconds that reportWatchTime sends and zeroes.
 */
package cc.pelrimex.tool.ui.activity

import support.AppConfig
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.base.BaseActivity2
import app.binding.InteractionVideoBinding
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.InteractionVideoInfo
import cc.pelrimex.tool.model.bean.InteractionVideoSeriseBean
import cc.pelrimex.tool.model.bean.InteractionVideoSeriseViewBean
import cc.pelrimex.tool.model.bean.OptionViewBean
import cc.pelrimex.tool.widget.MyPayLayoutToInteractionVideo
import com.blankj.utilcode.util.ActivityUtils
import util.DensityUtils
import util.PreferenceStore
import utils.StatusBarUtil
import app.home.view.InteractionVideoPresenter
import app.home.view.InteractionVideoView
import app.event.LoginEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask
import player.ui.PlayerState
import player.ui.VideoPlayListener
import app.presenter.InteractionVideoPresenter as InteractionVideoPresenterImpl
import app.support.AppState
import app.support.EventTracker
import app.support.ImageLoader
import app.support.LocaleHelper
import app.support.PayTypeConfig
import app.support.distinctList
import core.RxBus
import util.StringDecoder

/**
 * Implements InteractionVideoView, whose setSeriesInfo and onInteractionInfoLoaded overrides are
 * where loaded data enters this screen.
 */
class InteractionVideoActivity : BaseActivity2<InteractionVideoBinding, InteractionVideoPresenter>(), InteractionVideoView, View.OnClickListener {
    override fun onClick(v: View) {
        v.id
    }

    /**
     * Read from the Intent in onInitData and sent with every series request, pause report and
     * series page launch; stays 0 when the extra is missing.
     */
    private var seriesId = 0
    /**
     * Taken from each loaded question or from the series page result, and used as the key into
     * chapterMap for the current chapter.
     */
    private var chapterId = 0

    /** 序列分集数据 */
    private var seriesInfo: InteractionVideoSeriseBean? = null

    /** 视频交互信息 */
    private var interactionInfo: InteractionVideoInfo? = null

    /** 当前 Chapter 对象（用于查找同 Chapter 下的 feature） */
    private var currentChapter: InteractionVideoSeriseBean.Chapter? = null

    /**
     * Holds exactly six slots in the order option1 to option6, filled once by initOptionViews;
     * bindOptionViews and showOptions index it by option position.
     */
    private val optionViewBeans: MutableList<OptionViewBean> = mutableListOf()

    /** Chapter id 到 Chapter 的映射 */
    private val chapterMap = mutableMapOf<Int, InteractionVideoSeriseBean.Chapter>()
    /**
     * Initialised from PayTypeConfig in onInitData and passed to the purchase layout; setVipUser
     * can overwrite it.
     */
    private var isVipUser = false
    /**
     * Feature ids reported as lit and handed to the series page; the list can hold duplicates, so
     * reportLightFeature receives distinctList().
     */
    private val selectedFeatureIds: MutableList<Int> = mutableListOf()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * initOptionViews must run before any question is bound, because bindOptionViews and
     * showOptions index optionViewBeans directly.
     */
    override fun initViews() {
        super.initViews()
        val windows = window
        windows.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        StatusBarUtil.setLightMode(this@InteractionVideoActivity, false)
        setupPlayerListener()
        initOptionViews()
        subscribeSeriesEvent()
    }

    /**
     * setSeriesInfo only stores the returned bean, so chapters are built later, when a question
     * arrives in onInteractionInfoLoaded.
     */
    override fun loadData() {
        super.loadData()
        presenter?.getInteractionVideoSeriseInfo(seriesId)
    }


    /** 播放进度定时器 */
    private var progressTimer: java.util.Timer? = null
    /**
     * Incremented once per timer tick while the player reports playing, and reset to 0 by each
     * report.
     */
    private var watchedSeconds: Int = 0
    /** 上一次是否暂停（用于判断 resume 时是否需要重新计时） */
    private var wasPaused: Boolean = false

    /** 是否首次加载（true=首次，用封面图；false=后续视频，隐藏封面） */
    private var isFirstLoad: Boolean = true

    /**
     * Reports counted watch time and play position before cancelling the timer, so the final
     * values still reach EventTracker; then reapplies the default locale to the top activity if
     * there is one.
     */
    override fun onDestroy() {
        reportWatchTime()
        reportPlayProgress()
        progressTimer?.cancel()
        progressTimer = null
        if (ActivityUtils.getTopActivity() != null) {
            LocaleHelper.applyDefault(ActivityUtils.getTopActivity())
        }
        super.onDestroy()
    }

    // ==================== 绑定 ====================

    override fun createBinding(parent: View): InteractionVideoBinding = InteractionVideoBinding.bind(parent)


    override fun onPause() {
        super.onPause()

        // 退出前上报记录
        interactionInfo?.let { info ->
            if (info.gameInteractQuestionId != 0) {
                // Both values are divided by 1000 and the position is clamped between 0 and ten
                // below the duration: 95000 of 100000 gives min(95, 90) = 90, and a duration of
                // 5000 gives max(0, min(x, -5)) = 0.
                presenter?.reportVideoTime2(
                    6,
                    info.gameInteractQuestionId,
                    seriesId,
                    maxOf(0, minOf(binding.videoController.mCurrentDuration / 1000, (binding.videoController.mDuration / 1000) - 10))
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Counting restarts only if the timer last saw the player paused or idle; otherwise any
        // running timer keeps going.
        if (wasPaused) {
            startWatchTimer()
        }

    }

    /**
     * Shows the finger guide on the given view after 100 ms if the guide group is already visible,
     * otherwise after 3000 ms; a null view is ignored.
     */
    fun setFingerIv(view: View?) {
        val time = if (binding.guideGroup.isVisible ) { 100L } else {3000L}
        if (view != null) {
            view.postDelayed({
                showFingerGuide(view)
            }, time)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_interaction_video

    override fun createPresenter(): InteractionVideoPresenter = InteractionVideoPresenterImpl()

    override fun setSeriesInfo(info: InteractionVideoSeriseBean?) {
        // A null argument keeps the previous series.
        info ?: return
        seriesInfo = info

    }


    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        // Pay visibility from PayTypeConfig decides isVipUser; seriesId defaults to 0.
        isVipUser = PayTypeConfig.resolvePayVisibility(this)
        seriesId = intent.getIntExtra(EXTRA_SERISE_ID, 0)
    }

    override fun onDataEmpty() {
    }

    /** 子页面返回时设置标记，跳过 loadChapters 对选中状态的读取 */
    private var isReturnedFromSeries = false
    /**
     * Runs on each LoginEvent from the RxBus subscription: hides the guide and finger, then
     * reloads series info for the same id.
     */
    private fun onSeriesLoaded(event: LoginEvent) {
        seriesLoaded = true
        binding.guideGroup.isVisible = false
        binding.fingerIv.isVisible = false
        presenter?.getInteractionVideoSeriseInfo(seriesId)

    }

    // ==================== 业务方法 ====================

    private var seriesLoaded = false

    /**
     * 上报播放进度，购买页面显示时进度按 0 上报
     */
    private fun reportPlayProgress() {
        // While the purchase layer is visible, position and duration are sent as 0; otherwise both
        // are sent after division by 1000. Path, chapter number and name fall back to empty or 0
        // before data has loaded.
        if(binding.layoutBuy.isVisible){
            EventTracker.reportCompositeEvent(
                interactionInfo?.path ?: "",
                interactionInfo?.gameInteractChapterNum ?: 0,
                0,
                0,
                seriesInfo?.name  ?: ""
            )
        }else{
        EventTracker.reportCompositeEvent(
            interactionInfo?.path ?: "",
            interactionInfo?.gameInteractChapterNum ?: 0,
            binding.videoController.mCurrentDuration / 1000,
            binding.videoController.mDuration / 1000,
            seriesInfo?.name  ?: ""
        )}
    }

    fun setVipUser(isVip: Boolean) {
        isVipUser = isVip
    }

    /**
     * Called for every question load; a null info is ignored and the previous question stays
     * current. The cover image is set only on the first call and hidden on later ones.
     */
    override fun onInteractionInfoLoaded(info: InteractionVideoInfo?) {
        info ?: return
        interactionInfo = info
        chapterId = info.gameInteractChapterId
        // 首次加载设置封面，后续直接隐藏
        if (isFirstLoad) {
            binding.videoController.setThumb(seriesInfo?.fullImg ?: "")
        }else{
            binding.videoController.hideThumb()
        }
        isFirstLoad = false

        // Locked path: pauses, locks the player, shows and wires the buy layout, then returns
        // before chapters, playback, options or the timer are touched.
        if(interactionInfo?.isAllowWatch == 0){
            binding.videoController.pause()
            binding.videoController.setPlayerState(PlayerState.LOCKED,"")
            binding.layoutBuy.showBuyLayout(seriesInfo?.name?:"",interactionInfo?.gameInteractVideoId?:0,chapterId,0,null,isVipUser,null,null,4)
            binding.layoutBuy.bindActivityLifecycle(lifecycle)
            binding.layoutBuy.setClickListener(object : MyPayLayoutToInteractionVideo.PayClickListener {
                override fun clickBg() {
                    binding.videoController.resumePlay()
                }

                override fun close() {

                }

                override fun clickSerise() {
                    openSeriesPage()
                }

                override fun toWebBuyPage() {
                }

                override fun unLockSuc() {
                    // After a successful unlock the same question is requested again.
                    presenter?.getInteractionVideoInfo(currentInfo?.gameInteractQuestionId ?: 0)
                }

                override fun clickBack() {
                    finish()
                }

            })
            // The locked question's feature id is still recorded, as 0 when absent.
            selectedFeatureIds.add(interactionInfo?.gameInteractFeatureId?:0)
           return
        }else{
            binding.layoutBuy.isVisible = false
        }

        // 加载当前 Chapter 的 feature
        loadChapters()
        // 设置当前 feature点亮
        reportFeatureSelected()
        binding.videoController.setCurrentSerise(interactionInfo?.gameInteractChapterUyghurName ?: "")
        binding.videoController.setVideoName(seriesInfo?.uyghurName)

        // Playback starts from the stored watchTime as a Float, or 0 when missing.
        binding.videoController.play(interactionInfo,(interactionInfo?.watchTime?:0).toFloat())
        // Options from the previous question are hidden before the new names are bound; they
        // reappear only when onPlayEnd calls showOptions.
        hideOptionViews()
        bindOptionViews()
        // Flushes seconds counted on the previous question before the timer restarts.
        reportWatchTime()
        // 开始计时上报
        startWatchTimer()

    }

    /** 当前处理中的交互信息 */
    val currentInfo: InteractionVideoInfo? get() = interactionInfo
    /**
     * Set by showOptions and cleared by an option click; showFingerGuide only acts while it is
     * true.
     */
    private var isOptionShowing = false

    /**
     * 设置指引手指的显示
     */
    private fun showFingerGuide(view: View){
        // Only for chapter number 1 while options show. The finger's start margin is the view's
        // right edge minus DensityUtils.toPx(80f): a view at x 100 with width 300, where toPx
        // gives 240, yields 160.
        if (isOptionShowing && interactionInfo?.gameInteractChapterNum == 1) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val viewX = location[0]
            val viewWidth = view.width
            val viewHeight = view.height

            val layoutParams = binding.fingerIv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = viewX + viewWidth - DensityUtils.toPx(80f)
            binding.fingerIv.layoutParams = layoutParams
            binding.fingerIv.isVisible = true
            ImageLoader.loadImage(R.drawable.finger_icon, binding.fingerIv)

        }
    }

    /** 重置所有 feature 灯光为未选中状态 */
    private fun resetFeatureLight() {
        // Clears the ids and sets isLight to 0 on every feature of currentChapter across its
        // nested feature lists.
        selectedFeatureIds.clear()
        currentChapter?.featureList?.flatten()?.forEach { it.isLight = 0 }
    }

    /** 将 option 名称绑定到 UI */
    private fun bindOptionViews() {
        // Binds at most six options (indices 0 to 5), one per slot. The first child of each slot
        // is cast to TextView and gets the display name as text and the option name as tag, which
        // onOptionClicked reads back.
        val info = interactionInfo ?: return
        val options = info.optionList ?: return
        if (options.isEmpty()) return

        for ((index, opt) in options.withIndex()) {
            if (index > 5 ) break
            val vb = optionViewBeans[index]
            val tv = vb.viewGroup?.getChildAt(0) as TextView
            tv.text = opt.subsetUyghurName
            tv.tag = opt.name
            vb.option = opt
        }
    }

    /** 点亮当前选中的 feature */
    private fun reportFeatureSelected() {
        val info = interactionInfo ?: return
        val featureId = info.gameInteractFeatureId
        // A feature id of 0 means nothing is lit or reported.
        if (featureId == 0) return
        selectedFeatureIds.add(featureId)

        // 标记当前 Chapter 中对应的 feature 点亮
        val chapter = chapterMap[chapterId]
        // Lights the first feature in the chapter whose question id matches the current question,
        // then sends the whole de-duplicated id list.
        chapter?.featureList?.flatten()?.firstOrNull {
            it.gameInteractQuestionId == interactionInfo?.gameInteractQuestionId
        }?.isLight = 1

        presenter?.reportLightFeature(chapterId, selectedFeatureIds.distinctList())
    }

    /** 加载章节分集数据 */
    private fun loadChapters() {
        // Rebuilds the map from scratch and collects lit feature ids of the current chapter;
        // currentChapter keeps its old value if no chapter matches chapterId.
        chapterMap.clear()
        selectedFeatureIds.clear()

        seriesInfo?.chapterList?.forEach { chapter ->
            chapterMap[chapter.gameInteractChapterId] = chapter
            if (chapter.gameInteractChapterId == chapterId) {
                currentChapter = chapter
                chapter.featureList?.forEach { featureGroup ->
                    featureGroup.map { feature ->
                        InteractionVideoSeriseViewBean().apply {
                            this.feature = feature
                            // 返回时不读取 light 状态
                            if (feature.isLight == 1 && !isReturnedFromSeries) {
                                selectedFeatureIds.add(feature.gameInteractFeatureId)
                            }
                        }
                    }
                }
            }
        }
        // Cleared here so only the first load after a return skips the light flags.
        isReturnedFromSeries = false
    }

    // ==================== 交互选项 ====================

    /** 隐藏选项层和所有选项 */
    fun hideOptionViews() {
        // Hides the overlay click view, the back icon and all six slots.
        binding.optionClickView.isVisible = false
        binding.optionBackIv.isVisible = false
        for (vb in optionViewBeans) {
            vb.viewGroup?.isVisible = false
        }
    }

    private fun initOptionViews() {
        optionViewBeans.add(OptionViewBean(binding.option1))
        optionViewBeans.add(OptionViewBean(binding.option2))
        optionViewBeans.add(OptionViewBean(binding.option3))
        optionViewBeans.add(OptionViewBean(binding.option4))
        optionViewBeans.add(OptionViewBean(binding.option5))
        optionViewBeans.add(OptionViewBean(binding.option6))

        for (vb in optionViewBeans) {
            // Listeners sit on the same first child that bindOptionViews fills, so v.tag in
            // onOptionClicked is the option's name.
            vb.viewGroup?.getChildAt(0)?.setOnClickListener { v ->
                onOptionClicked(vb, v)
            }
        }


        binding.optionBackIv.setOnClickListener {
            onBackClicked(it)
        }
    }

    /** 选项点击事件（统一处理） */
    fun onOptionClicked(vb: OptionViewBean, v: View) {
        // The click event is reported before the login check, so it counts even when the user is
        // sent to log in; an unset tag reports as empty.
        EventTracker.reportClassEvent(
            (v.tag ?: "") as String,
                interactionInfo?.path?:"",
                interactionInfo?.gameInteractChapterNum ?:0,
                seriesInfo?.name ?: ""
        )
        // 检查登录状态，未登录跳转登录
        if (AppConfig.token.isNullOrEmpty()) {
            OneKeyLoginActivity.start(this)
            return
        }

        isOptionShowing = false
        binding.guideGroup.isVisible = false
        binding.fingerIv.isVisible = false
        // Requests the chosen question, or id 0 when the slot has no option bound.
        presenter
            ?.getInteractionVideoInfo(vb.option?.gameInteractQuestionId ?: 0)
    }

    /** 返回按钮点击 */
    fun onBackClicked(v: View) {
        finish()

    }


    /**
     * 显示选项按钮，并依次显示每个选项
     */
    private fun showOptions() {
        // Does nothing unless the current question has at least one option.
        val info = interactionInfo ?: return
        val options = info.optionList ?: return
        if (options.isEmpty()) return

        // 隐藏控制层
        binding.videoController.hideController()
        binding.optionClickView.isVisible = true
        binding.optionBackIv.isVisible = true
        isOptionShowing = true
        // Capped at the six slots, so eight options show six.
        val itemCount = minOf(info.optionList?.size ?: 0, optionViewBeans.size)
        // 显示所有选项
        for (i in 0 .. itemCount - 1) {
            optionViewBeans[i].viewGroup?.isVisible = true
            if (i == 0) {
                // The finger guide attaches only to the first option.
                setFingerIv(optionViewBeans[i].viewGroup?.getChildAt(0))
            }
            EventTracker.reportClassLaunch(
                interactionInfo?.optionList?.get(i)?.name ?: "",
                interactionInfo?.path?:"",
                interactionInfo?.gameInteractChapterNum ?:0,
                seriesInfo?.name ?: ""
            )
        }
        // True only for five or more options. With exactly five, firstHidden is 5, so the loop
        // makes slot index 5 invisible while keeping its space and stops; with six or more nothing
        // changes.
        if((interactionInfo?.optionList?.size?:0) -1 > 3){
            // 从最后一个选项之后到第 6 个位置设为不可见但占位
            val firstHidden = interactionInfo?.optionList?.size ?: 1
            var i = 5
            if (firstHidden <= 5) {
                while (true){
                    optionViewBeans[i].viewGroup?.isInvisible = true
                    if (i == firstHidden) {
                        break
                    }
                    i--
                }
            }
        }
    }

    /** 开始播放进度上报定时器 */
    fun startWatchTimer() {
        // Cancelling first keeps one timer counting at a time; ticks start after one second and
        // repeat every second.
        progressTimer?.cancel()
        progressTimer = java.util.Timer().apply {
            schedule(object: java.util.TimerTask() {
                override fun run() {
                    val controller = binding.videoController

                    if (controller.isPlaying()) {
                        wasPaused = false
                        watchedSeconds++
                    } else if (controller.isPaused() || (controller.isIdle() && !wasPaused)) {
                        wasPaused = true
                        // 暂停时立即上报
                        reportWatchTime()
                    }
                }
            }, 1000, 1000)
        }
    }


    fun reportWatchTime() {
        // Nothing is sent when no seconds were counted, and the timer keeps running in that case.
        if(watchedSeconds == 0){
            return
        }
        // Each report stops counting until startWatchTimer is called again.
        progressTimer?.cancel()
        progressTimer = null
        EventTracker.reportPairIntEvent(
                seriesInfo?.name ?: "",
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            watchedSeconds
        )
        watchedSeconds = 0
    }




    // ==================== 序列分集跳转 ====================

    fun openSeriesPage() {
        // Passes the series, the chapter and a copy of the selected feature ids, so later changes
        // to the list do not alter the Intent.
        val intent = Intent(this, InteractionVideoSeriseActivity::class.java).apply {
            putExtra(EXTRA_SERISE_ID, seriesId)
            putExtra(EXTRA_CHAPTER_ID, chapterId)
            putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ArrayList(selectedFeatureIds) as Serializable?)
        }
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only for request 100 with data and a non-zero switch extra: switches chapter, marks
        // the return, clears lights and requests the question id from the result; an unknown
        // chapter id leaves currentChapter null.
        if (requestCode == 100 && data != null) {
            val switchPos = data.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
            if (switchPos != 0) {
                chapterId = data.getIntExtra(EXTRA_CHAPTER_ID, 0)
                currentChapter = chapterMap[chapterId]
                isReturnedFromSeries = true
                resetFeatureLight()
                presenter?.getInteractionVideoInfo(
                    data.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                )
            }
        }
    }

    private fun subscribeSeriesEvent() {
        // Tied to the activity through addDisposable; events are handled on the main thread.
        addDisposable(RxBus.getInstance().toObservable(LoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onSeriesLoaded(it) })
    }

    // ==================== 播放器监听 ====================

    private fun setupPlayerListener() {
        // Binds the player to this activity's lifecycle before the listener is set.
        binding.videoController.observeLifecycle(lifecycle)
        binding.videoController.setPlayListener(object: VideoPlayListener() {
            override fun onPlayStart() {
                // Hides the first option slot whenever playback starts.
                binding.option1.isVisible = false
            }

            override fun onPlayEnd() {
                val pref = PreferenceStore.getInstance()
                // The guide group is shown only once: after the first time the preference flag
                // stays true.
                if (!pref.getBoolean(AppState.guideShownKey)) {
                    binding.guideGroup.isVisible = true
                    pref.putBoolean(AppState.guideShownKey,true)
                }

                // 没有选项时请求下一题，没有下一题则结束；有选项时显示选项
                val info = currentInfo
                // An empty option list requests the next question, or shows loading when its id is
                // 0. A null list or null info goes to showOptions, which returns at once.
                if (info?.optionList?.isEmpty() == true) {
                    if(info.nextGameInteractQuestionId!=0){
                        presenter?.getInteractionVideoInfo(
                            currentInfo?.nextGameInteractQuestionId ?: 0
                        )
                    }else{
                        binding.videoController.showLoading()
                    }
                } else {
                   showOptions()

                }
            }

            override fun onFullScreenChanged(full: Boolean) {
            }

            override fun onPlayPaused() {
                // Sends counted seconds and stops the timer when any seconds were counted.
                reportWatchTime()
            }

            override fun onSeriesClick() {
                openSeriesPage()
            }

            override fun onPlayPrepared() {
            }

            override fun onBuffering() {
            }

            override fun onPlayResumed() {
                // Restarts counting from a fresh timer.
                startWatchTimer()
            }

            override fun onReplay() {
                // Replay reloads the current question so it passes through onInteractionInfoLoaded
                // again.
                presenter
                    ?.getInteractionVideoInfo(currentInfo?.gameInteractQuestionId ?: 0)
            }

            override fun onPlayStop() {
            }

            override fun onPlayError() {
            }
        })
    }


        /**
         * Intent keys shared by this activity and the series page; start launches with only a
         * series id, while the chapter extra is read only from the series page result.
         */
        companion object Launcher {
            @JvmField
            val EXTRA_SERISE_ID = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField
            val EXTRA_CHAPTER_ID = StringDecoder.decode(byteArrayOf(), byteArrayOf())

            fun start(context: Context, seriseId: Int) {
                context.startActivity(
                    Intent(
                        context,
                        InteractionVideoActivity::class.java
                    ).apply {
                        putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), seriseId)
                    })
            }
        }
    }
