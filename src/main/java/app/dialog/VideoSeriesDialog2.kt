/*
 * Shows a video's episode list as a dialog, either rising from the bottom above a 16:9 player area
 * in full-screen mode or as a 360dp panel on the right edge. The companion show method finds or
 * creates the fragment, then stores the video info, the playing serial, the listener and the
 * episodes grouped into ranges of fifty. When the view is created, these fields drive the header
 * text, the range tabs and the episode grid. Picking a range swaps the grid's data, and picking a
 * different episode reports its serial to the listener.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.LongVideoSeriesDialogBinding
import app.support.ImageLoader
import util.ColorResolver
import util.DensityUtils2
import app.support.DisplayUtils
import utils.StatusBarUtil
import util.StringDecoder
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.VideoIndexBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.ui.adapter.LongVideoSeriseNumAdapter
import cc.pelrimex.tool.ui.adapter.LongVideoSeriseTitleAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.analytics.MobclickAgent
import kotlin.math.ceil

class VideoSeriesDialog2 : BaseDialogFragment<LongVideoSeriesDialogBinding>(),View.OnClickListener {
    private var videoInfo: VideoInfoBean? = null
    private var episodes: List<VideoIndexBean>? = null
    /**
     * Keys are "start-end" ranges in the order their first episode appears in the list. Each value
     * holds the episodes whose serial falls in that range.
     */
    private var groupedEpisodes: Map<String, List<VideoIndexBean>>? = null
    private var fullScreen = false
    private var position = 0
    /**
     * The serial currently playing, set by show. It picks the preselected range and the
     * highlighted number, and it changes when the user picks another episode.
     */
    private var currentSerial = 0
    private var listener: OnSerialSelectedListener? = null
    /**
     * Holds the same keys as groupedEpisodes, in the same order, and serves as the data of the
     * range tab list.
     */
    private var titles: MutableList<String> = ArrayList()
    private var titleAdapter: LongVideoSeriseTitleAdapter? = null
    private var numAdapter: LongVideoSeriseNumAdapter? = null

    /**
     * Also copied into the window's animation style in applyWindowStyle.
     */
    override val themeResId: Int get() {
        return R.style.alphaDialogWindowAnim
    }

    public override fun createBinding(): LongVideoSeriesDialogBinding = LongVideoSeriesDialogBinding.inflate(layoutInflater)

    /**
     * bindVideoInfo and initAdapters read fields that show assigns, so those fields must hold
     * their values before the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindVideoInfo()
        initAdapters()
        initListeners()
    }

    @Override
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val window: Window? = dialog?.getWindow()
        if (null != window) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val wlp: WindowManager.LayoutParams = window.getAttributes()
            if (fullScreen) {
                // 从底部弹出，高度为屏幕高度减去导航栏、状态栏和 16:9 播放区域
                wlp.gravity = Gravity.BOTTOM
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                val hasNavigationBar = activity?.let { StatusBarUtil.hasNavigationBar(it) }
                val navHeight = if (hasNavigationBar == true) StatusBarUtil.navigationBarHeight() else 0
                // Integer math, for example a 1080x2340 screen with an 80px status bar and a 130px
                // navigation bar gives 2340 - 130 - 80 - 607 = 1523px.
                wlp.height = DisplayUtils.screenHeight() - navHeight - StatusBarUtil.statusBarHeight() - DisplayUtils.screenWidth()*9/16
            } else {
                // 设置窗口从右侧出现
                wlp.gravity = Gravity.RIGHT
                // 设置窗口宽度为 360dp
                wlp.width = DensityUtils2.dpToPx(360f)
                wlp.height = WindowManager.LayoutParams.MATCH_PARENT
            }
            wlp.windowAnimations = themeResId
            // With a dim amount of zero, the dim-behind flag is set but the content behind the
            // dialog is not darkened.
            wlp.dimAmount = 0f
            wlp.flags = wlp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            window.setAttributes(wlp)
        }
        // Back presses and outside touches can dismiss the dialog.
        isCancelable = true
    }

    override fun onClick(v: View) {

    }

    /**
     * 初始化适配器
     */
    private fun initAdapters() {
        titleAdapter = LongVideoSeriseTitleAdapter()
        binding.serieTitleRv.adapter = titleAdapter
        // Each tab item is a range key, which onTitleClick later uses to look up its episodes.
        titleAdapter?.setNewData(titles)
        titleAdapter?.setOnItemClickListener { adapter, view, position -> onTitleClick(adapter, view, position) }

        numAdapter = LongVideoSeriseNumAdapter()
        binding.serieNumRv.adapter = numAdapter
        numAdapter?.setOnItemClickListener { adapter, view, position -> onNumberClick(adapter, view, position) }

        // Only the range containing currentSerial is selected, and only its episodes fill the
        // grid. If no range matches, the grid stays empty until a tab is clicked.
        val titleSet = groupedEpisodes
        if (null!=titleSet && titleSet.size>0){
            for ((key) in titleSet) {
                // 分组标题形如 "起始-结束"，取起始集数
                val maxSerialSplits = Regex(StringDecoder.decode(byteArrayOf(), byteArrayOf())).split(key, 0).toTypedArray()
                // Throws NumberFormatException if the first split part is not an integer.
                val maxSerial = maxSerialSplits[0].toInt()
                // The division is integer, so ceil changes nothing. For example, serial 73 gives
                // 72/50 = 1, so 1*50+1 = 51 matches key "51-100". Serial 0 gives 0, which matches
                // the range starting at 1. Range starts are unique, so at most one key matches.
                if (maxSerial == ceil(((currentSerial - 1) / 50).toDouble()).toInt() * 50 + 1) {
                    titleAdapter?.setSelection(key,fullScreen)
                    val episodes = groupedEpisodes!![key]
                    numAdapter?.setPlayingSerial(currentSerial)
                    numAdapter?.setNewData(episodes)
                    val indices: IntRange = episodes!!.indices
                    // Scrolls the grid so the playing episode is visible. If several items share
                    // the serial, the last one wins.
                    for (i in indices) {
                        if (episodes[i].serialNumber == currentSerial) {
                            binding.serieNumRv.scrollToPosition(i)
                        }
                    }
                }
            }
        }
    }

    private fun onTitleClick(adapter: BaseQuickAdapter<Any?, *>, view: View,position: Int) {
        // The clicked item is a range key, so the same value selects the tab and looks up its
        // episodes.
        titleAdapter?.setSelection(adapter.getData()[position].toString(),fullScreen)
        this.numAdapter?.setNewData(groupedEpisodes!![adapter.getData()[position]])
        // A new range always starts at its first episode.
        binding.serieNumRv.scrollToPosition(0)
    }
    private fun onNumberClick(adapter: BaseQuickAdapter<Any?, *>, view: View,position: Int) {
        val episode = adapter.data[position] as VideoIndexBean
        val serialNumber = episode.serialNumber
        if (serialNumber == currentSerial) { // 防止重复点击
            return
        }
        // Without a listener the click does nothing, and currentSerial and the highlight stay
        // unchanged.
        listener?.let {
            currentSerial = serialNumber
            it.onSerialSelected(serialNumber)
            numAdapter?.setPlayingSerial(serialNumber)
        }
    }

    /**
     * 绑定视频信息
     */
    private fun bindVideoInfo() {
        // Full-screen mode uses a light background, dark title text and a visible close button and
        // update line. The side panel hides both and uses white text on its own background
        // drawable.
        if (fullScreen){
            binding.run {
                closeIv.visibility = View.VISIBLE
                root.setBackgroundResource(R.color.color_FEFEFE)
                updateInfoTv.visibility = View.VISIBLE
                videoNameTv.setTextColor(ColorResolver.resolveColor(R.color.color_181818))
            }
        }else{
            binding.run {
                closeIv.visibility = View.GONE
                root.setBackgroundResource(R.drawable.shape_b3000000_000000_lan)
                updateInfoTv.visibility = View.GONE
                videoNameTv.setTextColor(ColorResolver.resolveColor(R.color.white))
            }
        }
        videoInfo?.let {
            // The thumbnail is loaded only when the small image URL is non-empty, so the view
            // keeps its previous content otherwise.
            if (!TextUtils.isEmpty(it.tinyImg)) {
                ImageLoader.loadUrlImage(it.tinyImg,it.wechatTinyImg,binding.thumbIv)
            }
            binding.videoNameTv.text = it.uyghurName
            val suffix: String = if (it.contentType == 6) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

            // Missing counts default to 1 for the comparison. When the updated count has reached
            // the total, only the total is formatted. Otherwise both numbers are joined into one
            // argument.
            val renewSubsets = it.renewSubsets ?: 1
            val subsets = it.subsets ?: 1

            if (renewSubsets >= subsets) {
                binding.videoSeriesTv.text =
                    String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it.subsets)+ "·"+suffix
            } else {
                binding.videoSeriesTv.text = String.format(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "" + it.subsets + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it.renewSubsets
                )+ "·"+suffix
            }
            binding.updateInfoTv.text = it.updateDesc
        }
    }

    /**
     * 初始化监听器
     */
    private fun initListeners() {
        binding.closeIv.setOnClickListener { this.onCloseClick(it) }

    }
    private fun onCloseClick(view: View) {
        this.dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closes the analytics page opened in show and clears the static flag read by isShowing.
        MobclickAgent.onPageEnd(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        showing = false
    }

    @Override
    override fun onResume() {
        super.onResume()
    }

    interface OnSerialSelectedListener {
        fun onSerialSelected(serial: Int)
    }

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(),byteArrayOf())
        /**
         * Shared by all instances: set by show and cleared by onDismiss.
         */
        private var showing = false

        fun isShowing(): Boolean {
            return showing
        }

        /**
         * 创建新实例
         */
        fun newInstance(): VideoSeriesDialog2 {
            val args = Bundle()
            val fragment = VideoSeriesDialog2()
            fragment.arguments = args
            return fragment
        }

        /**
         * 显示对话框
         */
        fun show(
            activity: FragmentActivity,
            width: Int,
            height: Int,
            videoInfo: VideoInfoBean?,
            episodes: List<VideoIndexBean>?,
            fullScreen: Boolean,
            listener: OnSerialSelectedListener
        ): VideoSeriesDialog2 {
            val fragmentManager = activity.supportFragmentManager
            var dialog: VideoSeriesDialog2? = null
            // An existing dialog under the tag is reused rather than stacked with a second one.
            val fragment = fragmentManager.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            if (fragment is VideoSeriesDialog2) {
                dialog = fragment
            }

            if (null == dialog) {
                dialog = newInstance()
            }
            // Showing is skipped for a dead or finishing activity and for a dialog that is already
            // added. The fields below are still updated in every case.
            if (!activity.isDestroyed && !activity.isFinishing && !dialog.isAdded) {
                dialog.show(fragmentManager, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }

            // The width argument is stored in position, and height becomes the playing serial.
            dialog.position = width
            dialog.currentSerial = height
            dialog.listener = listener
            dialog.videoInfo = videoInfo
            dialog.episodes = episodes
            // Grouping is recomputed on every call, and titles is derived from the result, so the
            // tabs match the map's keys.
            dialog.groupedEpisodes = groupEpisodes(episodes,videoInfo)
            dialog.titles = keysOf(dialog.groupedEpisodes)
            dialog.fullScreen = fullScreen
            showing = true
            MobclickAgent.onPageStart(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return dialog
        }
        fun dismiss(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (fragment is VideoSeriesDialog2) {
                if (!activity.isFinishing) {
                    // Dismissing with state loss allowed avoids the exception thrown after the
                    // activity has saved its state.
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
        /**
         * Returns an empty map for null or empty input. videoInfo is not read.
         */
        fun groupEpisodes(episodes: List<VideoIndexBean>?, videoInfo: VideoInfoBean?): Map<String, MutableList<VideoIndexBean>> {
            val grouped: MutableMap<String, MutableList<VideoIndexBean>> = LinkedHashMap()

            if (null != episodes && episodes.isNotEmpty()) {
                // The highest serial caps the end of the last range.
                val maxSerial = episodes.maxOfOrNull { it.serialNumber } ?: 0
                for (episode in episodes) {
                    // Integer division floors serials into blocks of fifty. For example, with
                    // serials up to 120, episode 101 gives start 100/50*50+1 = 101 and end
                    // min(150, 120) = 120, so the key is "101-120". Episode 50 falls in "1-50".
                    val start = (episode.serialNumber - 1) / 50 * 50 + 1
                    val end = Math.min(start + 49, maxSerial)
                    val range = "$start-$end"
                    // The LinkedHashMap keeps keys in first-seen order, so unsorted input yields
                    // unsorted tabs.
                    if (!grouped.containsKey(range)) {
                        grouped[range] = ArrayList()
                    }
                    grouped[range]?.add(episode)
                }
            }
            return grouped
        }

        /**
         * Returns a new list of the keys in the map's iteration order, or an empty list for a null
         * or empty map.
         */
        fun keysOf(map: Map<String, List<VideoIndexBean>>?): MutableList<String> {
            val keys = ArrayList<String>()

            if (null != map && map.size >= 1) {
                for (key in map.keys) {
                    keys.add(key)
                }
            }

            return keys
        }
    }
}
