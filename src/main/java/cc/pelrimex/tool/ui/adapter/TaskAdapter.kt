/*
 * Binds a mixed task list in which each TaskBean's item type selects one of six layouts, and
 * convert sends each row to the bind method for that type. Rows of type 3 also carry a countdown:
 * attaching such a view starts a SignCountDownTimer sized by getMillisToTomorrow, and detaching it
 * cancels the timer. One timer field is shared by the whole adapter. The ad row and the exchange
 * row likewise reuse one FeedAdvManager and one ExchangeVipListAdapter, each held in a field and
 * created on first bind. Clicks inside the exchange list pass through RequestThrottle before they
 * reach the ItemClickListener set by the host.
 */
package cc.pelrimex.tool.ui.adapter

import app.support.AppState
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import support.AppConfig
import app.support.DateUtils
import app.support.ImageLoader
import app.support.RequestThrottle
import app.support.UserSession
import util.ColorResolver
import util.DensityUtils2
import clock.ServerClock
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.TaskBean
import cc.pelrimex.tool.model.bean.TaskType
import cc.pelrimex.tool.utils.adv.FeedAdvManager
import cc.pelrimex.tool.widget.view.SongTiTextView_New
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import util.StringDecoder

class TaskAdapter(data: MutableList<TaskBean>?) : BaseMultiItemQuickAdapter<TaskBean, BaseViewHolder>(data) {

    /**
     * The type numbers here must match what each TaskBean reports as its item type; convert does
     * nothing for any type outside 0 to 5.
     */
    init {
        addItemType(0, R.layout.item_task_title)
        addItemType(1, R.layout.item_task_list)
        addItemType(2, R.layout.item_task_signin)
        addItemType(3, R.layout.item_task_signined)
        addItemType(4, R.layout.item_task_exchange)
        addItemType(5, R.layout.item_model_13) // 广告信息流
    }

    /**
     * Only clicks forwarded from the nested exchange list reach this listener. The views
     * registered through addOnClickListener report to the base adapter's child-click handling
     * instead.
     */
    fun setItemClickListener(listener: ItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * Dispatches on the holder's view type. Rows of type 0 and 2 render without reading the bean
     * at all.
     */
    override fun convert(helper: BaseViewHolder, item: TaskBean?) {
        when (helper.itemViewType) {
            0 -> {
                bindTitleItem(helper, item)
            }

            1 -> {
                bindTaskItem(helper, item)
            }

            2 -> {
                bindSignInButton(helper, item)
            }

            3 -> {
                bindSignedItem(helper, item)
            }

            4 -> {
                bindExchangeList(helper, item)
            }

            5 -> {
                bindAdvView(helper)
            }

            else -> {
            }
        }
    }

    /**
     * A single timer serves the whole adapter. onViewAttachedToWindow cancels it before replacing
     * it, so only the newest countdown keeps updating views.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created once and reused for every exchange row, so all such rows share one data set.
     */
    private var exchangeAdapter: ExchangeVipListAdapter? = null

    // 距离次日零点的毫秒数
    private fun getMillisToTomorrow(): Long {
        // The same time base, server time shifted by AppConfig.timeOffset, is used for both the
        // starting point and the subtraction. The result is the span from now to the reset and
        // advanced calendar time, and the caller uses it as the countdown length.
        val currentTimeMillis = ServerClock.now() + AppConfig.timeOffset
        val calendar = DateUtils.createCalendar()
        calendar.setTimeInMillis(currentTimeMillis)
        calendar.set(11, 0)
        calendar.set(12, 0)
        calendar.set(13, 0)
        calendar.set(14, 0)
        calendar.add(6, 1)
        return calendar.getTimeInMillis() - currentTimeMillis
    }

    /**
     * Picks the Chinese or the default title background; item is not read.
     */
    private fun bindTitleItem(helper: BaseViewHolder, item: TaskBean?) {
        if (AppState.chineseMode) {
            helper.setBackgroundRes(R.id.item_task_title, R.drawable.task_title_zh)
        } else {
            helper.setBackgroundRes(R.id.item_task_title, R.drawable.task_title)
        }
    }

    /**
     * Shared defaults are set first, then the completion state picks the button style, then the
     * task type can override text, style or layout. Later steps win, so changing their order
     * changes what is shown.
     */
    private fun bindTaskItem(helper: BaseViewHolder, item: TaskBean?) {
        if (item == null) {
            return
        }
        var taskName: String? = item.uyghurName
        if (AppState.chineseMode) {
            taskName = item.name
        }
        val titleView = helper.getView<SongTiTextView_New>(R.id.task_title)
        // Max lines and top margin are reset on every bind because the INVITE_FRIENDS branch
        // changes them to 2 lines and 23dp. A recycled view would otherwise keep those values.
        titleView.setMaxLines(1)
        var layoutParams = titleView.getLayoutParams()
        var mlayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        mlayoutParams.topMargin = DensityUtils2.dpToPx(15f)
        titleView.setLayoutParams(mlayoutParams)

        // 有进度时在标题后显示进度
        if (TextUtils.isEmpty(item.unLockProgress)) {
            helper.setText(R.id.task_title, "" + taskName)
        } else {
            helper.setText(R.id.task_title, "" + taskName + "(" + item.unLockProgress + ")")
        }

        // setGone(id, true) makes these views visible. The tip below is shown only when tipsStr
        // has text, and the invite branch hides all three again.
        helper.setText(R.id.task_coin, "+" + item.giveScore)
        helper.setGone(R.id.task_coin, true)
        helper.setGone(R.id.task_coin_iv, true)

        //设置任务提示语
        helper.setGone(R.id.task_tip, !item.tipsStr.isNullOrEmpty())
        helper.setText(R.id.task_tip, item.tipsStr)

        helper.setGone(R.id.task_share_vip_iv, false) // 默认先隐藏分享赠送vip这一项，分享任务时再处理
        helper.addOnClickListener(R.id.task_btn)

        // 根据任务完成状态设置不同的按钮状态
        if ((item.completeState != null) && (item.completeState == 0)) {
            if (AppConfig.isAltLanguage) {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            helper.setTextColor(R.id.task_btn, ColorResolver.resolve(R.color.color_E73C23))
            helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_faefee_50dp)
            helper.setEnabled(R.id.task_btn, true)
        } else if ((item.completeState != null) && (item.completeState == 1)) {
            if (AppConfig.isAltLanguage) {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            helper.setTextColor(R.id.task_btn, ColorResolver.resolve(R.color.white))
            helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_ea5d35_50dp)
            helper.setEnabled(R.id.task_btn, true)
        } else {
            if (AppConfig.isAltLanguage) {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            helper.setTextColor(R.id.task_btn, ColorResolver.resolve(R.color.color_666666))
            helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_d9d9d9_50dp)
            helper.setEnabled(R.id.task_btn, false)
        }

        val taskType = item.taskType
        when (taskType) {
            TaskType.NOTIFICATION_TASK -> helper.setImageResource(R.id.task_iv, R.drawable.ic_task_notification)
            // The share-VIP icon is shown only when the alternate language is off, a VIP is
            // active, sendVipNumEnd is above zero (null counts as 0) and sendVipConfig exists.
            // Otherwise it stays hidden from the default set above.
            TaskType.SHARE_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_share)

                // 分享任务时，满足条件的vip用户显示分享赠送vip的按钮
                if (!AppConfig.isAltLanguage
                    && UserSession.getInstance()?.isAnyVipActive == true
                    && (AppConfig.vipLevelDiscountInfo?.sendVipNumEnd ?: 0) > 0
                    && AppConfig.shareConfig?.sendVipConfig != null
                ) {
                    helper.setGone(R.id.task_share_vip_iv, true)
                    helper.addOnClickListener(R.id.task_share_vip_iv)
                }

                // Only the text changes for state 0; the colours from the state branch above stay.
                if (item.completeState == 0) {
                    if (AppConfig.isAltLanguage) {
                        helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    } else {
                        helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            }

            TaskType.READ_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_read)
            }

            TaskType.WATCH_VIDEO_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_watch_video)
                helper.setText(R.id.task_coin, "+" + item.giveScore)
            }

            TaskType.WATCH_MINI_VIDEO_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_reward_adv)
            }

            TaskType.PUNCTUALITY_TASK -> {  // 守时任务
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_punctuality)

                // Any state other than 1, including 0 and null, is forced to the disabled grey
                // button. This overrides the enabled style that state 0 got above.
                if ((item.completeState == null) || (item.completeState != 1)) {
                    if (AppConfig.isAltLanguage) {
                        helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    } else {
                        helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                    helper.setTextColor(R.id.task_btn, ColorResolver.resolve(R.color.color_666666))
                    helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_d9d9d9_50dp)
                    helper.setEnabled(R.id.task_btn, false)
                }
            }

            TaskType.INVITE_FRIENDS -> {    // 邀请新用户
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_invite_friends)
                // The title text is replaced outright, so the name and unLockProgress set earlier
                // are not shown for this type.
                helper.setText(R.id.task_title, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                //长度加一行后的其他元素调整
                titleView.setMaxLines(2)
                layoutParams = titleView.getLayoutParams()
                mlayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                mlayoutParams.topMargin = DensityUtils2.dpToPx(23f)
                titleView.setLayoutParams(mlayoutParams)

                // The button is enabled with the orange style whatever completeState is, and the
                // coin, tip and coin icon are hidden.
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                helper.setGone(R.id.task_coin, false)
                helper.setGone(R.id.task_tip, false)
                helper.setGone(R.id.task_coin_iv, false)
                helper.setTextColor(R.id.task_btn, ColorResolver.resolve(R.color.white))
                helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_ea5d35_50dp)
                helper.setEnabled(R.id.task_btn, true)
            }

            else -> {
            }
        }
    }

    /**
     * Only sets the button text and its click target; item is not read.
     */
    private fun bindSignInButton(helper: BaseViewHolder, item: TaskBean?) {
        if (AppConfig.isAltLanguage) {
            helper.setText(R.id.sign_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            helper.setText(R.id.sign_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        helper.addOnClickListener(R.id.sign_btn)
    }

    /**
     * All fields are read through safe calls, so a null item passes null URLs and a null name on
     * to ImageLoader and setText. The name always comes from uyghurName, unlike bindTaskItem,
     * which switches on chineseMode.
     */
    private fun bindSignedItem(helper: BaseViewHolder, item: TaskBean?) {
        LogUtils.eTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        helper.addOnClickListener(R.id.sign_video_btn)
        helper.addOnClickListener(R.id.poster_sv)

        val posterImg = item?.signInTaskAwardBean?.tinyImg
        val posterWechatImg = item?.signInTaskAwardBean?.wechatTinyImg
        ImageLoader.loadUrlImage(posterImg, posterWechatImg, helper.getView<SimpleDraweeView>(R.id.poster_sv))

        helper.setText(R.id.sign_video_name, item?.signInTaskAwardBean?.uyghurName)
    }

    /**
     * Stops the shared countdown when a type 3 row leaves the window, so the timer does not keep
     * writing into a detached view.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holder.itemViewType == 3) {
            LogUtils.eTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            countDownTimer?.cancel()
        }
    }

    /**
     * The timer is rebuilt on every attach with a fresh length from getMillisToTomorrow. The views
     * it writes to come from this holder, and the remaining time has moved on since the last
     * attach.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder.itemViewType == 3) {
            LogUtils.eTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val timeToTomorrow = getMillisToTomorrow()
            val signTimeH = holder.getView<SongTiTextView_New>(R.id.sign_time_h)
            val signTimeM = holder.getView<SongTiTextView_New>(R.id.sign_time_m)
            val signTimeS = holder.getView<SongTiTextView_New>(R.id.sign_time_s)
            // Cancelling first stops an earlier timer from writing into views alongside the new
            // one.
            countDownTimer?.cancel()
            val timer = SignCountDownTimer(timeToTomorrow, signTimeH, signTimeM, signTimeS)
            countDownTimer = timer
            timer.start()
        }
    }

    // 列表中的广告信息流
    private var advManager: FeedAdvManager? = null
    /**
     * The first bind creates the manager. Later binds stop its running task and destroy the ad
     * inside this row's container before queuing a new load.
     */
    private fun bindAdvView(helper: BaseViewHolder) {
        if (advManager == null) {
            advManager = FeedAdvManager(mContext, AppConfig.feedAdInfo, 13)
        } else {
            // 已存在时先销毁旧的广告
            LogUtils.eTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            advManager?.terminateTask()
            advManager?.destoryAdv(helper.getView<View>(R.id.adv_view) as ViewGroup)
        }

        // Queuing waits 1000 ms, and the lambda looks up adv_view through the same holder only
        // when it runs.
        helper.getView<View>(R.id.adv_view).postDelayed({
            LogUtils.eTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            advManager?.addAdvTaskQueue(helper.getView<View>(R.id.adv_view) as ViewGroup, 3)
        }, 1000)
    }

    // 兑换列表
    private fun bindExchangeList(helper: BaseViewHolder, item: TaskBean?) {
        // The adapter is assigned only when it differs, which avoids resetting the RecyclerView on
        // every rebind. setNewData then replaces the rows with the item's exchangeList, which may
        // be null.
        val exchangeRecyclerView = helper.getView<RecyclerView>(R.id.item_task_exchange_recyclerView)
        if (exchangeAdapter == null) {
            exchangeAdapter = ExchangeVipListAdapter()
        }
        if (exchangeRecyclerView.adapter !== exchangeAdapter) exchangeRecyclerView.adapter = exchangeAdapter
        val mList = item?.exchangeList
        // The child-click listener is set again on each bind and replaces the previous one.
        exchangeAdapter?.setNewData(mList)
        //点击事件处理
        exchangeAdapter?.setOnItemChildClickListener { adapter, view, position ->
            onExchangeItemClick(adapter, view, position)
        }
    }

    /**
     * The position passed on is the index within the nested exchange list, not within this
     * adapter. Clicks are dropped while RequestThrottle reports that it is throttled.
     */
    private fun onExchangeItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 防止快速点击控制
        if (!RequestThrottle.isThrottled()) {
            itemClickListener?.onItemClick(position)
        }
    }

    /**
     * Set through setItemClickListener; while it is null, exchange clicks are ignored.
     */
    private var itemClickListener: ItemClickListener? = null
    interface ItemClickListener {  //item点击接口
        fun onItemClick(pos: Int)
    }
}
