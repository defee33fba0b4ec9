/*
 * Shows a video's episode list as a dialog, either as a full-width bottom panel or as a right-side
 * panel. `show` finds or creates the single instance by tag, starts showing it, and then stores
 * the episode list, its grouped ranges, the current index and the listener on it. `onViewCreated`
 * later reads that state to fill the header and the two lists. The title list switches which group
 * the number list displays. A tap on an episode either asks `GuideDialog` to unlock it or reports
 * the new index through `OnSerialSelectListener`.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.VideoSeriseDialogBinding
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.VideoIndexBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.ui.adapter.VideoSeriseNumAdapter
import cc.pelrimex.tool.ui.adapter.VideoSeriseTitleAdapter
import util.StringDecoder
import com.umeng.analytics.MobclickAgent
import app.support.AppState
import app.support.EventTracker
import app.support.ImageLoader
import app.support.RequestThrottle
import app.support.WebNavigator
import util.DensityUtils2
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.math.min

class VideoSeriesDialog : BaseDialogFragment<VideoSeriseDialogBinding>(), View.OnClickListener {

    /**
     * Static helpers plus one shared flag, so callers can query the showing state without holding
     * an instance.
     */
    companion object {
        @JvmField
        val fragmentTag = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /** 获取当前对话框是否正在显示*/
        var isDialogShowing = false
            /**
             * Only `show` sets this to true and only `onDismiss` sets it back to false.
             */
            private set

        /** 显示播放列表 */
        fun show(activity: FragmentActivity, index: Int, unlockStatus: Int, videoInfo: VideoInfoBean?, videoIndexList: List<VideoIndexBean>?, isPanInBottom: Boolean, listener: OnSerialSelectListener): VideoSeriesDialog {
            val fragManager = activity.supportFragmentManager
            var existDialog = fragManager.findFragmentByTag(fragmentTag)
            if (existDialog !is VideoSeriesDialog) {
                existDialog = newInstance()
            }
            // A destroyed or finishing activity can't take a fragment transaction, and an already
            // added dialog must not be shown twice.
            if (!activity.isDestroyed && !activity.isFinishing && !existDialog.isAdded) {
                existDialog.show(fragManager, fragmentTag)
            }
            existDialog.currentIndex = index
            existDialog.unlockedSerial = unlockStatus
            existDialog.selectListener = listener
            existDialog.videoInfo = videoInfo
            existDialog.videoIndexList = videoIndexList
            existDialog.groupedSerials = groupSerials(videoIndexList, videoInfo)
            existDialog.titles = getKeyList(existDialog.groupedSerials)
            existDialog.isBottomStyle = isPanInBottom
            isDialogShowing = true
            MobclickAgent.onPageStart(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return existDialog
        }

        /**
         * Uses state-loss dismissal so the call still works after the activity has saved its
         * state, but skips it while the activity is finishing.
         */
        fun dismissIfShowing(activity: FragmentActivity) {
            val fragment = activity.supportFragmentManager.findFragmentByTag(fragmentTag)
            if (fragment != null && fragment is VideoSeriesDialog) {
                if (!activity.isFinishing) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }

        /**
         * Splits episodes into tab groups keyed by a range label, and keeps insertion order so the
         * keys come out in list order.
         */
        fun groupSerials(
                videoIndexList: List<VideoIndexBean>?,
                videoInfo: VideoInfoBean?
        ): Map<String, List<VideoIndexBean>> {
            val result = LinkedHashMap<String, List<VideoIndexBean>>()
            //list不为空
            if (!videoIndexList.isNullOrEmpty()) {
                // With no ad or billing rule, the whole list becomes one group: serials 1..10 give
                // the key "1-10".
                if (videoInfo?.adRule == null && videoInfo?.billingRule == null) {
                    result[videoIndexList[0].serialNumber.toString() + "-" + videoIndexList[videoIndexList.size - 1].serialNumber.toString()] = videoIndexList
                } else {
                    val forAD = ArrayList<VideoIndexBean>()
                    val forBilling = ArrayList<VideoIndexBean>()
                    //计算广告和付费规则的起始小节数(不存在为list最后一集)
                    val singleMinNum = if (videoInfo!!.adRule != null && videoInfo.billingRule != null) {
                        val firstNumAD = (videoInfo.adRule?.firstNum ?: videoIndexList.last().serialNumber)
                        val firstNumBilling = (videoInfo.billingRule?.firstNum ?: videoIndexList.last().serialNumber)
                        min(firstNumAD, firstNumBilling)
                    } else if (videoInfo.adRule != null) {
                        videoInfo.adRule?.firstNum ?: videoIndexList.last().serialNumber
                    } else {
                        videoInfo.billingRule?.firstNum ?: videoIndexList.last().serialNumber
                    }
                    // Continuing the example, serials 1..3 land in `forAD` and serials 4..10 land
                    // in `forBilling`, keyed "4-10". An empty side adds no group.
                    for (videoIndex in videoIndexList) {
                        when {
                            videoIndex.serialNumber < singleMinNum -> forAD.add(videoIndex)
                            else -> forBilling.add(videoIndex)
                        }
                    }
                    if (forAD.size > 0) {
                        result[StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                + forAD.last().serialNumber.toString()] = forAD
                    }
                    if (forBilling.size > 0) {
                        result[forBilling[0].serialNumber.toString() + "-" + forBilling.last().serialNumber.toString()] = forBilling
                    }
                }
            }
            return result
        }

        /**
         * Copies the map keys in order. It returns an empty list for a null or empty map.
         */
        fun getKeyList(groupedSerials: Map<String, List<VideoIndexBean>>?): List<String> {
            val list = ArrayList<String>()
            if (groupedSerials != null && !groupedSerials.isEmpty()) {
                for (title in groupedSerials.keys) {
                    list.add(title)
                }
            }
            return list
        }

        /**
         * The arguments bundle is empty; all state comes from `show`.
         */
        fun newInstance(): VideoSeriesDialog {
            val fragment = VideoSeriesDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    interface OnSerialSelectListener {
        fun onSerialSelected(index: Int)
    }

    /**
     * These fields are filled by `show` and only read once the view exists.
     */
    private var videoInfo: VideoInfoBean? = null
    private var videoIndexList: List<VideoIndexBean>? = null
    private var groupedSerials: Map<String, List<VideoIndexBean>>? = null

    private var isBottomStyle = false
    /**
     * Position in `videoIndexList`, not a serial number. It is updated whenever an episode is
     * picked here.
     */
    private var currentIndex = 0
    private var selectListener: OnSerialSelectListener? = null
    private var titleAdapter: VideoSeriseTitleAdapter? = null
    private var numAdapter: VideoSeriseNumAdapter? = null
    /**
     * The serial number that may be played without the unlock guide.
     */
    private var unlockedSerial = 0

    private var titles: List<String> = ArrayList()

    override val themeResId: Int get() {
        return R.style.alphaDialogWindowAnim
    }

    override fun createBinding(): VideoSeriseDialogBinding {
        return VideoSeriseDialogBinding.inflate(layoutInflater)
    }

    /**
     * Bottom style uses a 500dp high, full-width window pinned to the bottom. Otherwise the window
     * is 360dp wide, full height, and pinned to the right.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val window = dialog?.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)//始终隐藏软键盘

            val layoutParams = window.attributes

            //设置底部出现
            if (isBottomStyle) {
                layoutParams.gravity = Gravity.BOTTOM //底部出现
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT //占满横向面板
                layoutParams.height = DensityUtils2.dpToPx(500f)
            } else {
                layoutParams.gravity = Gravity.RIGHT//右侧出现
                layoutParams.width = DensityUtils2.dpToPx(360f)
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT //占满纵向面板
            }
            layoutParams.windowAnimations = themeResId
            // The dim flag stays set, but with an amount of 0 nothing behind the window darkens.
            layoutParams.dimAmount = 0f //背景不变暗
            layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND

            window.attributes = layoutParams
        }
        setCancelable(true)//可取消
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    /**
     * Ends the analytics page opened in `show` and clears the shared showing flag.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MobclickAgent.onPageEnd(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        isDialogShowing = false
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * `refreshInfo` and `setupAdapters` both depend on `isBottomStyle`, the grouping and
     * `currentIndex`, which `show` must already have set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshInfo()

        setupAdapters()

        setupCloseClick()
    }

    private fun setupCloseClick() {
        binding.closeIv?.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * Wires both lists and then preselects the group that contains the current episode.
     */
    private fun setupAdapters() {
        titleAdapter = VideoSeriseTitleAdapter()
        binding.seriseTitleRv.adapter = titleAdapter
        titleAdapter?.setNewData(titles)
        // A tap on a title swaps the number list to that group and scrolls it back to the top.
        titleAdapter?.setOnItemClickListener { adapter, _, i: Int ->
            titleAdapter?.setSelectedTitle(adapter.data[i].toString())
            numAdapter?.setNewData(groupedSerials!![adapter.data[i]])
            binding.seriseNumRv.scrollToPosition(0)

            binding.seriseInviteFriendIv
                .visibility = when {
                // The banner can only appear on the first group in bottom style, for `paidType` 2
                // or 3, and only when a banner URL exists. Every other case hides it.
                !(isBottomStyle && i == 0) -> GONE
                (videoInfo?.paidType != 2 && videoInfo?.paidType != 3) -> GONE
                TextUtils.isEmpty(RequestThrottle.vipBannerActivityUrl) -> GONE
                else -> VISIBLE
            }
            if (binding.seriseInviteFriendIv.visibility == VISIBLE) {
                ImageLoader.loadUrlImage(
                    RequestThrottle.vipBannerImageUrl,
                    "",
                    binding.seriseInviteFriendIv
                )
                EventTracker.reportTextEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
        numAdapter = VideoSeriseNumAdapter()
        binding.seriseNumRv.adapter = numAdapter

        // Tapping the episode that is already playing does nothing. A locked episode, meaning
        // `unlockStatus` is 0 and its serial isn't `unlockedSerial`, opens the guide. Any other
        // episode is selected directly.
        numAdapter?.setOnItemClickListener { adapter, _, i ->
            when {
                (adapter.data[i] as VideoIndexBean).serialNumber == videoIndexList!![currentIndex].serialNumber -> return@setOnItemClickListener
                (adapter.data[i] as VideoIndexBean).unlockStatus != null
                        && (adapter.data[i] as VideoIndexBean).unlockStatus == 0
                        && (adapter.data[i] as VideoIndexBean).serialNumber != unlockedSerial -> {
                    GuideDialog.show2(activity, true, unlockedSerial,
                            object : GuideDialog.OnSkipListener {
                                // Skipping the guide jumps to `unlockedSerial` rather than to the
                                // tapped episode. `indexOfFirst` yields -1 when no entry matches.
                                override fun onSkip() {
                                    if (selectListener != null) {
                                        currentIndex = videoIndexList!!.indexOfFirst {
                                            it.serialNumber == unlockedSerial
                                        }
                                        selectListener?.onSerialSelected(currentIndex)
                                        numAdapter?.setPlayingSerial(unlockedSerial)
                                    }
                                }
                            }
                    )
                }
                else -> {
                    // The adapter position is converted back to an index in the full list, because
                    // the listener expects a full-list index.
                    val targetSerial: Int = (adapter.data[i] as VideoIndexBean).serialNumber
                    if (selectListener != null) {
                        currentIndex = videoIndexList!!.indexOfFirst { it.serialNumber == targetSerial }
                        selectListener?.onSerialSelected(currentIndex)
                        numAdapter?.setPlayingSerial(targetSerial)
                    }
                }
            }
        }

        if (groupedSerials?.size ?: 0 > 0) {
            for (title in groupedSerials!!.keys) {
                // Each key is split into bounds with a decoded pattern, and the group whose bounds
                // contain the current serial becomes selected.
                val range = Regex(StringDecoder.decode(byteArrayOf(), byteArrayOf())).split(title, 0).toTypedArray()
                // Clamps the index to the last entry: with 5 episodes, an index of 7 becomes 4.
                currentIndex = min((videoIndexList?.size ?: 1) - 1, currentIndex)
                val currentSerial = videoIndexList!![currentIndex].serialNumber
                if (Integer.parseInt(range[0]) <= currentSerial && Integer.parseInt(range[1]) >= currentSerial) {
                    titleAdapter?.setSelectedTitle(title)
                    numAdapter?.setPlayingSerial(currentSerial)

                    numAdapter?.setNewData(groupedSerials!![title])
                    // Scrolls the number list to the position of the current serial inside its
                    // group.
                    for (i in 0 until groupedSerials!![title]!!.size) {
                        if (groupedSerials!![title]!![i].serialNumber == currentSerial) {
                            binding.seriseNumRv.scrollToPosition(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the style-dependent close button and background first, because it returns early when
     * `videoInfo` is null.
     */
    private fun refreshInfo() {
        if (isBottomStyle) {
            binding.closeIv.visibility = VISIBLE
            binding.root.setBackgroundResource(R.color.black)
        } else {
            binding.closeIv.visibility = GONE
            binding.root.setBackgroundResource(R.drawable.shape_b3000000_000000_lan)
        }
        val info = videoInfo ?: return
        // 缩略图
        if (!TextUtils.isEmpty(info.tinyImg)) {
            ImageLoader.loadUrlImage(
                info.tinyImg, info.wechatTinyImg,
                binding.thumbIv
            )
        }

        // 角标
        if (!TextUtils.isEmpty(info.cornerImg)) {
            binding.cornerSv.visibility = VISIBLE
            ImageLoader.loadUrlImage(info.cornerImg, "", binding.cornerSv)
        }

        // 标题
        if (AppState.chineseMode) {
            binding.videoNameTv.text = info.name
        } else {
            binding.videoNameTv.text = info.uyghurName
        }

        //总集数/更新集数
        binding.videoSeriseTv.text =
            if (info.renewSubsets == info.subsets) {
                String.format(
                    context!!.getString(R.string.all_serise),
                    info.subsets
                )
            } else
                String.format(
                    context!!.getString(R.string.dialog_serise),
                    info.renewSubsets.toString() + "/" + info.subsets
                )

        if (info.updateDesc.isNullOrEmpty() || !isBottomStyle)
            binding.videoUpdateinfoTv.visibility = GONE
        else
            binding.videoUpdateinfoTv.text = info.updateDesc

        // Takes the smaller `firstNum` of billing and ad. With no billing rule this starts at 0,
        // and `min` keeps it at 0, so the banner stays hidden in that case.
        var freeVideoCount = info.billingRule?.firstNum ?: 0
        freeVideoCount = info.adRule?.firstNum?.let {
            min(freeVideoCount, it)
        } ?: freeVideoCount
        // Example: a free count of 4 shows the banner only while `currentIndex` is 0, 1 or 2.
        if (isBottomStyle
            && info.paidType.run { this == 2 || this == 3 }
            && freeVideoCount > currentIndex + 1
            && !TextUtils.isEmpty(RequestThrottle.vipBannerActivityUrl)
        ) {
            binding.seriseInviteFriendIv.visibility = VISIBLE
            ImageLoader.loadUrlImage(
                RequestThrottle.vipBannerImageUrl,
                "",
                binding.seriseInviteFriendIv
            )
            EventTracker.reportTextEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            binding.seriseInviteFriendIv.visibility = GONE
        }

        // The listener is set even when the banner is hidden, so it works once a title tap makes
        // the banner visible.
        binding.seriseInviteFriendIv.setOnClickListener { onUnlockClick(it) }
    }

    /**
     * Opens an in-app web page whose name is decoded at runtime.
     */
    private fun onUnlockClick(v: View) {
        WebNavigator.startWebViewWithPage(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
}
