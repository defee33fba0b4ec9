/*
 * Hosts a TV-course tab that shows a looping video player above a three-column grid of courses
 * read from the app config. After the view is created, listeners and the player are set up and
 * then data is loaded: the config becomes a course list framed by a header and a footer item, and
 * the first course starts playing. Tapping a course rebinds the one shared player to its URL.
 * Network loss, tab visibility and fragment pause stop playback, a lazily inflated error view
 * offers a retry, and full-screen changes swap the status bar and the container size.
 */
package app.tvcourse

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import app.binding.NetErrorBinding
import app.binding.TvCourseBinding
import core.RxBus
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.ConfigBean
import cc.pelrimex.tool.model.bean.TvCourseBean
import cc.pelrimex.tool.player.HomeTvController
import cc.pelrimex.tool.ui.activity.MainActivity
import cc.pelrimex.tool.ui.adapter.TvCourseAdapter
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.tencent.rtmp.TXVodPlayer
import app.event.ProductEvent
import app.log.upload.LogUploader
import wechat.WeChatShareHelper
import support.AppConfig
import app.support.ClipboardUtils
import app.support.ToastUtil
import app.support.ViewVisibilityObserver
import app.support.WebNavigator
import util.ColorResolver
import app.support.DisplayUtils
import utils.StatusBarUtil
import player.ui.PlayerCallback
import player.ui.VideoPlayListener
import kotlin.properties.Delegates

class TvCourseFragment : BaseFragment<TvCourseBinding>(), View.OnClickListener, PlayerCallback {

    private lateinit var bindingKt: TvCourseBinding
    private var hasFocus: Boolean = false
    private var disconnected: Boolean = false
    private var errorBinding: NetErrorBinding? = null
    private var networkListener: NetworkUtils.OnNetworkStatusChangedListener? = null
    private lateinit var mVodPlayer: TXVodPlayer
    private var playerController: HomeTvController? = null
    private var courseAdapter: TvCourseAdapter? = null
    /**
     * Delegates.notNull throws if this is read before restorePlayerState assigns it, so onPause
     * reads it only once statusColorSaved is true.
     */
    var statusColorTemp: Int by Delegates.notNull()
    private var statusColorSaved = false

    /**
     * Orders config entries by sortOrder using compareValues, which puts a null before any
     * non-null value.
     */
    class SortOrderComparator : Comparator<ConfigBean.MapData.Data> {

        override fun compare(o1: ConfigBean.MapData.Data, o2: ConfigBean.MapData.Data): Int {
            return compareValues(o1.sortOrder, o2.sortOrder)
        }
    }

    /**
     * Index into courseList, where position 0 is the header item, so 1 is the first real course.
     */
    private var selectedIndex = 1
    private var lastUrl = ""
    private var courseList: MutableList<TvCourseBean> = mutableListOf()

    override fun getLayoutId(): Int = R.layout.fragment_tv_course

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingKt = TvCourseBinding.inflate(inflater, container, false)
        return bindingKt.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the status bar height to the top padding so the content starts below the bar.
        bindingKt.root.setPadding(bindingKt.root.paddingStart, bindingKt.root.paddingTop + StatusBarUtil.getStatusBarHeight(),
            bindingKt.root.paddingRight, bindingKt.root.paddingBottom)

        // initPlayer must run before loadData, because loadData can reach playCourse, which uses
        // mVodPlayer and playerController.
        setupListeners()
        initPlayer()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Status bar changes and resuming playback happen only when MainActivity reports this
        // fragment as its current tab.
        if (isCurrentTab()) {
            restorePlayerState()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!DisplayUtils.isTablet() && statusColorSaved) {
            activity?.window?.let {
                // Puts back the color that restorePlayerState saved, once it has saved one.
                StatusBarUtil.setStatusBarColor(it, statusColorTemp)
                StatusBarUtil.setLightStatusBar(it, true)
            }
        }

        // Pausing runs 500 ms later on the view's queue and goes straight to controllerView
        // instead of through playerController.
        view?.postDelayed({ pausePlayer() }, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
        playerController?.release()
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Clearing the pool on a switch to portrait makes the grid build fresh item views
            // instead of reusing cached ones.
            bindingKt.recyclerView.recycledViewPool.clear()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.url, R.id.copy_tip, R.id.sttv_copy -> {
                // Nothing is copied while the URL text is empty.
                if (bindingKt.urlText.text.isNullOrEmpty()) return
                ClipboardUtils.prepareClipboard()
                val result = ClipboardUtils.copyToClipboard(bindingKt.urlText.text.toString())
                if (result) {
                    ToastUtil.show(getString(R.string.copysuccess))
                } else {
                    ToastUtil.show(getString(R.string.copyfailed))
                }
            }
            R.id.share_tv -> {
                // Without a TV share config the share falls back to the app default config with no
                // channel parameter, and fails with a toast if that is missing too.
                if (AppConfig.shareConfig?.downloadTvConfig == null) {
                    if(AppConfig.shareConfig?.appDefaultConfig == null){
                        ToastUtil.show(context?.getString(R.string.share_fail))
                        return
                    }
                    context?.let { ctx ->
                        WeChatShareHelper(ctx).shareWithDefaults(
                            shareBean = AppConfig.shareConfig?.appDefaultConfig!!
                        )
                    }
                    return
                }
                // Guards the lookup below: with no courses the list is empty, so size 0 <=
                // selectedIndex 1 and the share fails.
                if (courseList.size <= selectedIndex) {
                    ToastUtil.show(context?.getString(R.string.share_fail))
                    return
                }
                context?.let { ctx ->
                    WeChatShareHelper(ctx).shareWithDefaults(
                        shareBean = AppConfig.shareConfig?.downloadTvConfig!!,
                        params = "channelId=${courseList[selectedIndex].key}"
                    )
                }
            }
            // The retry button lives in the error view, and reloads only when the device is
            // online.
            R.id.refresh_btn -> {
                if (NetworkUtils.isConnected()) {
                    setErrorViewVisible(false)
                    loadData()
                } else {
                    ToastUtil.show(getString(R.string.net_error))
                }
            }
        }
    }

    fun isCurrentTab(): Boolean =
        activity != null && (activity as MainActivity?)?.currentFragment is TvCourseFragment

    fun stopPlayback() {
        playerController?.stopPlay()
    }

    // Remembers the current status bar color and switches to a black bar while this tab is shown.
    fun restorePlayerState() {
        if (!DisplayUtils.isTablet()) {
            activity?.window?.let {
                statusColorTemp = it.statusBarColor
                statusColorSaved = true
                StatusBarUtil.setStatusBarColor(it, ColorResolver.getColor(R.color.black))
                StatusBarUtil.setLightStatusBar(it, false)
            }
        }
        if (NetworkUtils.isConnected()) {
            playerController?.resume()
        }
    }

    private fun pausePlayer() {
        bindingKt.controllerView.pause()
    }

    fun initPlayer() {
        // One player instance is created here and rebound by every call to playCourse.
        mVodPlayer = TXVodPlayer(context)
        mVodPlayer.setRenderMode(1)
        playerController = bindingKt.controllerView
    }

    private fun setupListeners() {
        bindingKt.urlText.setOnClickListener(this)
        bindingKt.copyButton.setOnClickListener(this)
        bindingKt.copyTip.setOnClickListener(this)
        bindingKt.shareText.setOnClickListener(this)

        // When the root view becomes hidden, playback pauses, and hasFocus tracks the latest
        // visibility.
        view?.let { v ->
            ViewVisibilityObserver.observeVisibility(v) { _, visible ->
                hasFocus = visible
                if (!hasFocus) {
                    bindingKt.controllerView.pause()
                }
            }
        }

        registerNetworkCallback()
    }

    fun registerNetworkCallback() {
        // Drops any earlier listener first, so calling this again leaves a single listener
        // registered.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener)
        networkListener = object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onConnected(networkType: NetworkUtils.NetworkType) {
                disconnected = false
            }

            override fun onDisconnected() {
                disconnected = true
                // Playback is paused unless the controller reports that it can keep playing
                // offline. The error view is shown in either case. onConnected only clears the
                // flag; the error view stays until the retry button hides it.
                if (playerController?.canPlayOffline() != true) {
                    playerController?.pause()
                }
                setErrorViewVisible(true)
            }
        }
        NetworkUtils.registerNetworkStatusChangedListener(networkListener)
    }

    private fun loadData() {
        val tvData = AppConfig.appConfig?.mapData?.home_tv_data

        // An empty config map shows the error view. A null map passes this check and reaches
        // loadTvCourses, which returns without changes.
        if (tvData?.isEmpty() == true) {
            setErrorViewVisible(true)
            return
        }

        if (NetworkUtils.isConnected()) {
            loadTvCourses()
        } else {
            setErrorViewVisible(true)
        }
    }

    fun loadTvCourses() {
        val configValues = AppConfig.appConfig?.mapData?.home_tv_data ?: return
        // The "downloadurl" entry feeds the copyable URL text and is left out of the course list.
        bindingKt.urlText.text = configValues["downloadurl"]?.itemValue ?: ""

        val courses = configValues.filter { it.key != "downloadurl" }
            .values
            .sortedWith(SortOrderComparator())
            .mapNotNull { config ->
                config.itemValue?.let { itemValue ->
                    try {
                        Gson().fromJson(itemValue, TvCourseBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

        courseList = courses.toMutableList()
        selectedIndex = 1
        if (courseList.isNotEmpty()) {
            // Frames the courses with a header item at index 0 and a footer at the end. For
            // example, 5 parsed courses give a list of 7 with the courses at 1..5. With no
            // courses, neither is added.
            courseList.add(0, TvCourseBean(itemLable = 0))
            courseList.add(TvCourseBean(itemLable = 2))
        }

        setupRecyclerView()
        if (courseList.isNotEmpty()) {
            // Index 1 is the first real course, matching selectedIndex.
            playCourse(1)
        }
    }

    fun playCourse(index: Int) {
        // Releases whatever the controller held, then binds the same mVodPlayer to the chosen
        // course's URL; a null URL becomes an empty string.
        playerController?.release()
        playerController?.bindPlayer(mVodPlayer, courseList[index].videoUrl ?: "")
        playerController?.startPlay()
        playerController?.setLoop(true)
        playerController?.setPlayListener(object : VideoPlayListener() {
            override fun onFullScreenChanged(fullScreen: Boolean) {
                RxBus.getInstance().post(ProductEvent())

                // Entering full screen hides MainActivity's container, zeroes the top padding
                // after layout, hides the status bar and makes the player container fill its
                // parent, since -1 is MATCH_PARENT.
                if (fullScreen) {
                    (activity as MainActivity?)?.hideContainer()
                    bindingKt.root.post { resetPadding() }
                    activity?.let { StatusBarUtil.setStatusBarVisible(it, false) }
                    bindingKt.container.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
                } else {
                    (activity as MainActivity?)?.showContainer()
                    activity?.let { StatusBarUtil.setStatusBarVisible(it, true) }
                    // Adds the status bar height back on top of the current padding, which
                    // resetPadding left at 0 in full screen.
                    bindingKt.root.setPadding(bindingKt.root.paddingStart,
                        bindingKt.root.paddingTop + StatusBarUtil.getStatusBarHeight(),
                        bindingKt.root.paddingRight, bindingKt.root.paddingBottom)

                    bindingKt.container.post { resetLayout() }
                }
            }

            override fun onSeekComplete() {}
            override fun onPlayPause() {}
            override fun onBufferingStart() {}
            override fun onBufferingEnd() {}
            override fun onPrepared() {}
            override fun onPlayResume() {}
            override fun onPlayError() {}
            override fun onPlayStop() {}
            override fun onPlayComplete() {}
            override fun onPlayStart() {}
        })
    }

    private fun resetPadding() {
        bindingKt.root.setPadding(bindingKt.root.paddingStart, 0, bindingKt.root.paddingRight, bindingKt.root.paddingBottom)
    }

    private fun resetLayout() {
        // Gives the player a 16:9 height based on the shorter screen side. For example, a 1080 x
        // 2340 screen gives 1080 * 9 / 16 = 607 after integer division.
        bindingKt.container.layoutParams = ConstraintLayout.LayoutParams(
            -1,
            Math.min(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight()) * 9 / 16
        )
        // Clears cached item views and rebinds the grid after the layout returns from full screen.
        bindingKt.recyclerView.recycledViewPool.clear()
        courseAdapter?.notifyDataSetChanged()
    }

    fun setupRecyclerView() {
        val adapter = TvCourseAdapter(courseList)
        courseAdapter = adapter
        adapter.setOnItemClickListener { rv, view, position ->
            handleItemClick(rv, view, position)
        }
        bindingKt.recyclerView.adapter = adapter

        val layoutManager = GridLayoutManager(context, 3)
        // Items with view type 0 or 2 take all three columns and every other item takes one. So 5
        // courses lay out as a full-width header, a row of 3, a row of 2 and a full-width footer.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (bindingKt.recyclerView.adapter?.getItemViewType(position)) {
                    0,
                    2 -> layoutManager.getSpanCount()
                    else -> 1
                }
            }
        })
        bindingKt.recyclerView.layoutManager = layoutManager
    }

    private fun handleItemClick(rv: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when {
            rv.getItemViewType(position) == 1 -> {
                // Tapping the course that is already selected does nothing. Otherwise both the old
                // and new rows are redrawn before selectedIndex moves, and the new course plays.
                if (selectedIndex == position) return
                courseAdapter?.setSelectedPosition(position)
                courseAdapter?.notifyItemChanged(selectedIndex)
                courseAdapter?.notifyItemChanged(position)
                selectedIndex = position
                playCourse(position)
            }
            rv.getItemViewType(position) == 2 -> {
                // A tap on a type-2 item opens the customer service web page and uploads any
                // pending logs.
                val ctx = context!!
                WebNavigator.startWebViewWithTitle(ctx, AppConfig.customerServiceUrl, ctx.getString(R.string.customer_service))
                LogUploader.getInstance().uploadPending()
            }
        }
    }

    fun setErrorViewVisible(visible: Boolean) {
        // The stub is inflated and bound only on the first call, which also wires the retry button
        // back to onClick. Later calls only toggle the error view's visibility.
        if (errorBinding == null) {
            errorBinding = NetErrorBinding.bind(bindingKt.netErrorStub.inflate())
            errorBinding?.refreshBtn?.setOnClickListener(this)
            errorBinding?.netErrorImg?.setImageResource(R.drawable.net_error_wei)
        }
        errorBinding?.root?.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
