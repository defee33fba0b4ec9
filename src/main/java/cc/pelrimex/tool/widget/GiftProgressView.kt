/*
 * A ConstraintLayout widget that runs a 60-second circular countdown for a bound task on the main
 * looper, adding coins to a cached counter after each full circle. When the counter reaches the
 * task's giveScore it switches to a collect state, shows a wallet tip and tells
 * OnGiftClickListener. Callers bind a task with startProgress(task, type, num, pos), which stops
 * whichever instance the companion object holds, so only one view ticks at a time. It then
 * restores saved progress and either enters the collect state or posts updateRunnable. Every tick
 * persists progress, so a newly bound view resumes where the last one stopped.
 */
package cc.pelrimex.tool.widget

import support.AppConfig
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.TaskBean
import util.StringDecoder
import com.blankj.utilcode.util.ThreadUtils
import com.facebook.drawee.view.SimpleDraweeView
import org.json.JSONObject
import app.support.AppState
import app.support.EventTracker
import app.support.ImageLoader
import app.support.RequestThrottle
import app.support.UserSession
import app.support.UserStateCache
import util.DensityUtils
import util.PreferenceStore
import kotlin.math.min

/**
 * 礼物浮窗
 */
class GiftProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Maximum of the progress bar in seconds: each tick adds 0.2 every 200 ms, so a full circle
     * takes 300 ticks, roughly one minute.
     */
    private val SPINNING_TIME = 60f
    /**
     * Main-looper handler that drives updateRunnable, so ticks and the view changes they make run
     * on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Read by updateRunnable on each tick and by stopAllRunningViews through another instance.
     */
    @Volatile
    private var isRunning = false

    /**
     * Elapsed seconds within the current circle; updateProgress and loadProgressState keep it
     * below SPINNING_TIME.
     */
    private var currentSeconds = 0f
    private var lastProgress = 0f // 上一次进度

    /**
     * Coins added per completed circle, read from the task's extendDataTwo JSON under the task
     * type key.
     */
    private var currentAddCount = 0 // 当前要添加的金币数（倒计时完成后要加的金币数）

    /**
     * True while the 5-second gift animation plays; it blocks a restart and stops showProgressView
     * from hiding the image mid-animation.
     */
    private var isShowAnim = false

    @Volatile
    private var isPaused = false
    /**
     * Set when updateRunnable reposts itself and cleared when it stops or on releaseData.
     */
    private var isRunnableScheduled = false // 标记 Runnable 是否已安排

    /**
     * Set by showGiftEndImg and showCompleteProgress, cleared by startProgress and releaseData;
     * while true setVipLable only hides the label.
     */
    private var isEnd = false // 是否已经完成，如果完成界面要调整

    private var circularProgressBar: CircularProgressBar // 环形进度条
    private var textView: TextView // 任务hint 点击可以前往任务界面
    private var imageView: SimpleDraweeView // 倒计时完成后的动画（送金币的图片
    private var tipView: TextView // 奖励提示
    private var vipLable: ImageView // VIP标签，当前任务不同会有变化

    /**
     * Task being counted down; while null, coin adding and the tip are skipped.
     */
    private var currentTaskBean : TaskBean? = null // 当前绑定的任务
    private var currentType: String = ""

    private var onGiftClickListener: OnGiftClickListener? = null

    // 提示信息展示flag
    // 是否正在展示体力&提现提示
    private var isShowingTip = false

    // 是否可以达成收取
    private var isCanRecive = false

    // 根据任务类型设置VIP标签和本轮金币数
    fun setVipLable(type: String){
        // The early return also leaves currentAddCount unchanged.
        if (isEnd){ // 已经全部完成 要隐藏角标
            vipLable.isVisible = false
            return
        }
        // All three branches read the coin count the same way, from the bound task's extendDataTwo
        // under the same type key; only the label's visibility and image differ.
        val isSvip = type == StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (isSvip) {
            vipLable.isVisible = true
            currentAddCount = parseExtendDataTwo(currentTaskBean?.extendDataTwo, type) // SVIP金币数
            with(vipLable) {
                setImageResource(R.drawable.video_task_svip_icon)
            }
        } else  {
            val isVip = type == StringDecoder.decode(byteArrayOf(), byteArrayOf())
            if (isVip) {
                vipLable.isVisible = true
                currentAddCount = parseExtendDataTwo(currentTaskBean?.extendDataTwo, type) // VIP金币数
                with(vipLable) {
                    setImageResource(R.drawable.video_task_vip_icon)
                }
            } else {
                currentAddCount = parseExtendDataTwo(currentTaskBean?.extendDataTwo, type) // 普通观看任务金币数
                vipLable.isVisible = false
            }
        }
    }

    init {
        // attachToRoot is true, so root is this view; the !! make a missing id throw during
        // construction.
        val root = LayoutInflater.from(context).inflate(R.layout.gift_progress_view, this, true)
        circularProgressBar = root.findViewById(R.id.circularProgressBar)!!
        textView = root.findViewById(R.id.textView)!!
        imageView = root.findViewById(R.id.imageView)!!
        tipView = root.findViewById(R.id.tv_tip)!!
        vipLable = root.findViewById(R.id.iv_vip_lable)!!
        initListener()
    }

    private fun initListener() {
        // Setting the max here means any progress set before startProgress already uses the 60
        // scale.
        circularProgressBar.setMaxProgress(SPINNING_TIME)

        // The image and the ring share one rule: collect when isCanRecive is true, otherwise
        // report an event and open the task center; the throttle check drops rapid repeat taps.
        imageView.setOnClickListener {
            if (RequestThrottle.config.isFastClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) return@setOnClickListener // 防止快速重复点击
            if (isCanRecive) {
                onGiftClickListener?.onFinishTaskClick()
            } else {
                EventTracker.reporter.reportEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                onGiftClickListener?.onTaskCenterClick()
            }
        }
        circularProgressBar.setOnClickListener {
            if (RequestThrottle.config.isFastClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) return@setOnClickListener // 防止快速重复点击
            if (isCanRecive) {
                onGiftClickListener?.onFinishTaskClick()
            } else {
                EventTracker.reporter.reportEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                onGiftClickListener?.onTaskCenterClick()
            }
        }
        // Text taps are forwarded to the ring so they pass through the same throttle and branch.
        textView.setOnClickListener {
            circularProgressBar.performClick()
        }
    }

    /**
     * 加载保存的进度和状态
     */
    private fun loadProgressState(notifyData: Boolean? = true) {
        // Progress comes from UserStateCache and the running flag from the preference store, the
        // same places saveProgressState writes them.
        val store = PreferenceStore.getStore(PREF_NAME)
        currentSeconds = UserStateCache().progress
        isRunning = store.getBoolean(KEY_IS_RUNNING, false)
        // 确保加载的进度值在有效范围内
        if (currentSeconds >= SPINNING_TIME) {
            // Wraps an out-of-range value, e.g. a stored 65.0 becomes 5.0 and exactly 60.0 becomes
            // 0.
            currentSeconds %= SPINNING_TIME
        }
        lastProgress = currentSeconds
        // With false, as startProgress passes, only the fields are restored and the caller draws
        // the bar itself.
        if (notifyData == false) return
        circularProgressBar.setProgress(lastProgress)
    }

    /**
     * 解析extendData 如果是其他 传下来直接就类型就可以了
     */
    private fun parseExtendDataTwo(json:String?, name: String?): Int {
        // Returns 0 for null or empty JSON, unparsable JSON, a missing key or a non-numeric value;
        // e.g. {"k":5} with name "k" gives 5.
        if (json == null || json.length == 0){
            return 0
        }
        try {
            return JSONObject(json).optInt(name, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }


    /**
     * 保存当前进度和状态
     */
    private fun saveProgressState() {
        // Runs on every tick, so the saved progress is at most one 200 ms step behind.
        UserStateCache().setProgress(currentSeconds)
        PreferenceStore.getStore(PREF_NAME).putBoolean(KEY_IS_RUNNING, isRunning)
    }

    /**
     * 弹出tip提示栏
     */
    private fun showTipView() {
        // Runs only with a wallet config; the tip becomes VISIBLE only if getTipStr found a
        // positive withdrawal count, otherwise it keeps its current visibility.
        AppConfig.walletConfig?.let { _ ->
            isShowingTip = true
            tipView.setText(getTipStr())
            if (isCanGetWallet) {
                tipView.visibility = VISIBLE // 可以领取更多才展示
            }
        }
    }

    /**
     * 根据金币数计算可以获得的金额 并且生成当前显示的tip
     */
    private var isCanGetWallet = false // 是否可以领取更多
    var finalMoney = 0f // 可以获得的最终钱数
    private fun getTipStr(): String {
        // Reset first so either fallback return (no walletConfigData, or dayNum missing or not
        // positive) leaves it false.
        isCanGetWallet = false //  初始化设置不可以，再来判断是否可以
        val walletConfigData = AppState.walletConfigData
        val rate = AppConfig.walletConfig.exchangeRate ?: 0f // 兑换率
        walletConfigData?.let {
            val dayNum = it.dayNum
            if (dayNum != null && dayNum > 0) {
                val allowNum = it.allowNum ?: 0
                // Today's limit is allowNum plus the task count passed in as num to startProgress.
                val todayFinishNum = allowNum + (taskNum ?: 0)
                val todayMaxNum = todayFinishNum
                val canGetMaxNum = min(it.allAllowNum ?: 0, dayNum) // 今日几次机会, 赚钱总次数机会，可以获得的总次数，这三个最小值
                val todayCanGetMoney = min(
                    todayMaxNum,
                    canGetMaxNum  // 比较三个值的最小值
                )
                // taskPos is zero-based, so the task at index 2 counts as 3 before it is clamped
                // by todayCanGetMoney.
                val currentCountFinal = min(this.taskPos + 1, todayCanGetMoney) // 因为拿金币的时候 position是从0开始的 所以要+1
                // 本地总额
                val totalCoins: Int = ((it.remainMoney ?: 0f) * 100 * rate.toFloat()).toInt()
                // 计算结果
                val userSession = UserSession.getInstance()
                // User points plus the giveScore of the current task and of each cached task whose
                // name differs from it, so the current task is counted once.
                var coins: Int = userSession?.getPoints() ?: 0
                var rTotle = currentTaskBean?.giveScore?: 0
                var canGetSocre = totalCoins // 总额度
                // 加上任务列表中所有任务的金币数量 (没算上当前正在做的 所以上面加了一次) （这里要排除当前task 不然会多算一次）
                val taskList: List<TaskBean> = UserStateCache().getTaskList()
                if (taskList != null && taskList.size > 0) {
                    for (i in taskList.indices) {
                        if (!TextUtils.equals(currentTaskBean?.name, taskList[i].name)) {
                            rTotle += taskList[i].giveScore ?: 0
                        }
                    }
                }
                coins += rTotle
                // The reachable coins are capped by the remaining budget.
                canGetSocre = min(canGetSocre, coins)
                var resultCoin: Int =
                    (canGetSocre.toLong() / ((walletConfigData.money ?: 0f) * rate.toLong() * 100L)).toInt()
                resultCoin = min(resultCoin, currentCountFinal)
                val finishNewNum = getFinishTaskNum()
                // Completed tasks, capped at dayNum, minus allowNum; dayNum minus this is what the
                // day still allows.
                val todayCountNum = min(finishNewNum, dayNum) - allowNum
                val allArr: IntArray = intArrayOf(
                    it.allAllowNum ?: 0,
                    dayNum - todayCountNum
                )
                // Smallest of resultCoin, allAllowNum and the day's remainder using the class's
                // own minOf, e.g. 5, 3 and 4 give 3.
                var rMin = minOf(resultCoin, minOf(*allArr))
                var canUseNum = rMin
                var resultMoney = walletConfigData.money ?: 0f
                // 指定了几次或者已经赚了几次
                // 重新生成提示
                val builder = StringBuilder()
                if (canUseNum > 0) {
                    isCanGetWallet = true
                    // finalMoney is money times the count, e.g. 0.3 × 3; it stays set for callers
                    // to read after the tip is built.
                    finalMoney = resultMoney * canUseNum
                    builder.append(" ")
                    builder.append(finalMoney)
                    builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                } else {
                    // With no usable count the tip shows the task's giveScore text instead and
                    // isCanGetWallet stays false.
                    builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    builder.append(currentTaskBean?.giveScore)
                }

                return builder.toString()
            } else {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentTaskBean?.giveScore
            }
        }
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentTaskBean?.giveScore
    }


    // 隐藏提示
    fun hideTipView() { // 关闭提示
        isShowingTip = false
        tipView.visibility = INVISIBLE
    }

    // 取多个值中的最小值，没有值时返回0
    fun minOf(vararg values: Int): Int {
        // Returns 0 for no values, otherwise a linear scan keeping the smallest, e.g. (5, 3, 4)
        // gives 3.
        if (values.isEmpty()) {
            return 0
        }
        var result = values[0]
        for (index in 1 until values.size) {
            val value = values[index]
            if (value < result) {
                result = value
            }
        }
        return result
    }


    /**
     * 开始或恢复进度
     */
    private fun startProgress() {
        // If the cached coin count already meets the task's giveScore it goes straight to the
        // collect state instead of ticking.
        if ((currentTaskBean != null) && UserStateCache().taskCount >= (currentTaskBean?.giveScore ?: 0)) { // 每条任务都有金币了，达到一定时间可以收取礼物
            canReciveGift()
        } else {
            // Flags are set before posting so the first run of updateRunnable does not exit at
            // once.
            isRunning = true // 先设置状态，确保Runnable开始运行时看到正确的状态
            isPaused = false
            // 确保CircularProgressBar进度正确
            circularProgressBar.setMaxProgress(SPINNING_TIME)
            circularProgressBar.setProgress(currentSeconds)
            showProgressView()
            // Removing first means a repeated start cannot leave two tick loops posting at once.
            handler.removeCallbacks(updateRunnable)
            handler.post(updateRunnable)
        }
    }



    private var oneMinuteListener: OneMinuteListener? = null

    /**
     * 设置倒计时完成监听器
     */
    fun setOneMinuteListener(listener: OneMinuteListener) {
        this.oneMinuteListener = listener
    }


    /**
     * 提示是否已经完成任务
     */
    fun canReciveGift(){
        // The image is hidden only when no gift animation is running; the animation's delayed end
        // shows the collect button itself, and the shake starts only once.
        isCanRecive = true
        showReciveButton()
        if (!isShowAnim) {
            imageView.visibility = GONE
        }
        if (!circularProgressBar.isShaking){
            circularProgressBar.startShakeAnimation()
        }
    }
    /**
     * 更新进度
     */
    private fun updateProgress() {
        // Each tick adds 0.2 seconds to match the 200 ms repost delay in updateRunnable.
        if (!isRunning) return
        currentSeconds += 0.2f
        // 定期保存进度状态
        saveProgressState()
        if (currentSeconds >= SPINNING_TIME) {
            if (!isRunning) return
            // 完成一圈
            this.oneMinuteListener?.onFinishOneMinute()
            currentSeconds = 0f
            showGiftAnim()
            addCoinAfterCompleteCircle()
        }

        // 更新进度条
        val targetProgress = currentSeconds
        circularProgressBar.setProgress(targetProgress)
        lastProgress = targetProgress
    }

    // 计算已完成任务个数
    fun getFinishTaskNum() : Int {
        // Counts list entries with completeState 2; returns 0 when the limit task or its list is
        // null.
        val scoreCreditLimitTask = AppConfig.taskInfo.scoreCreditLimitTask
        if (scoreCreditLimitTask != null){
            scoreCreditLimitTask.list?.let { list->
                var newFinishTask = ArrayList<TaskBean>()
                for (i in list.indices){
                    if (list[i].completeState == 2){ // 查找已经完成的task
                        newFinishTask.add(list[i])
                    }
                }
                return newFinishTask.size
            }
        }
        return 0
    }

    /**
     * 结束现在的所有任务
     */
    fun complete() {
        // Stops ticking, zeroes and saves progress, releases the single running slot, then shows
        // the image-only state.
        isRunning = false
        isPaused = true
        handler.removeCallbacks(updateRunnable)
        currentSeconds = 0f
        lastProgress = 0f
        saveProgressState()
        clearCurrentRunningView(this)
        this.onlyShowImageView()
    }

    /**
     * 一分钟走完加完金币后展示的动画
     */
    fun showGiftAnim() {
        // Plays for 5 seconds at 65 dp, then restores the 53 dp image size and the ring, and
        // either the collect button or a hidden text.
        if (isShowAnim) return
        isShowAnim = true
        imageView.visibility = VISIBLE
        circularProgressBar.visibility = INVISIBLE

        textView.visibility = VISIBLE
        // Shows the coins this circle added, e.g. "+10" when currentAddCount is 10.
        textView.text = "+$currentAddCount"
        textView.setBackgroundResource(R.color.transparent)
        var layoutParams = imageView.layoutParams as LayoutParams
        layoutParams.width = DensityUtils.dpToPx(65f)
        layoutParams.height = DensityUtils.dpToPx(65f)
        imageView.layoutParams = layoutParams
        ImageLoader.loadImage(R.drawable.gift_anim, imageView)
        imageView.postDelayed({
            hideTipView()
            imageView.setImageDrawable(null)
            imageView.visibility = INVISIBLE
            layoutParams = imageView.layoutParams as LayoutParams
            layoutParams.width = DensityUtils.dpToPx(53f)
            layoutParams.height = DensityUtils.dpToPx(53f)
            imageView.layoutParams = layoutParams
            circularProgressBar.visibility = VISIBLE
            isShowAnim = false
            // If the task became collectible during the animation, the button that canReciveGift
            // showed is restored here.
            if (isCanRecive) { // 要是动画过程中就已经可以点击了 之前又收取了，就要展示领取按钮
                showReciveButton()
            } else {
                textView.visibility = INVISIBLE
            }
        }, 5000)
    }

    // 全部完成后隐藏VIP标签
    fun showGiftEndImg() {
        // Marks everything done so later setVipLable calls keep the label hidden.
        isEnd = true
        vipLable.isVisible = false
    }

    /**
     * 倒计时完成后加金币
     */
    private fun addCoinAfterCompleteCircle() {
        currentTaskBean?.let { task ->
            val taskCount = UserStateCache().taskCount + currentAddCount
            UserStateCache().setTaskCount(taskCount)
            // 加完后判断是否已经达成要求，达成要求后切换图片状态为可以点击
            if (taskCount >= (task.giveScore ?: 0)) {
                canReciveGift()
                UserStateCache().saveTaskList(arrayListOf(task))
                UserStateCache().setTaskCount(0)
                checkAndShowTipBeforeCompletion()
                this.onGiftClickListener?.finishCurrentTask(isCanGetWallet)
            }
        }
    }

    // 完成时展示提示语
    private fun checkAndShowTipBeforeCompletion(){
        currentTaskBean?.let {
            showTipView()
        }
    }

    /**
     * 读秒时候只显示倒计时
     */
    fun showProgressView() {
        // Skipped during the gift animation so it is not cut short; the visibility change is
        // posted to the UI thread.
        if (isShowAnim) return
        ThreadUtils.runOnUiThread {
            imageView.visibility = GONE
            circularProgressBar.visibility = VISIBLE
        }
    }

    /**
     * 只展示图片
     */
    fun onlyShowImageView() {
        // After 500 ms shows gift_complete when AppState.giftHint is non-empty and nothing is
        // collectible, else gift_icon; the ring is hidden in both cases.
        ThreadUtils.runOnUiThread {
            imageView.postDelayed({
                // 领取按钮不展示倒计时
                val isCanRecive: Boolean = isCanRecive // 记录当前属性
                val isHasGift = !AppState.giftHint.isNullOrEmpty()
                if (isHasGift && !isCanRecive) {
                    if (!isCanRecive) textView.visibility = INVISIBLE
                    imageView.visibility = VISIBLE
                    circularProgressBar.visibility = INVISIBLE

                    circularProgressBar.setProgress(0f)

                    ImageLoader.loadImage(R.drawable.gift_complete, imageView)
                } else {
                    if (!isCanRecive) textView.visibility = INVISIBLE
                    imageView.visibility = VISIBLE
                    circularProgressBar.visibility = VISIBLE
                    circularProgressBar.visibility = INVISIBLE

                    circularProgressBar.setProgress(0f)

                    ImageLoader.loadImage(R.drawable.gift_icon, imageView)
                }
            }, 500)
        }
        // Ticking stops immediately, not after the 500 ms delay.
        handler.removeCallbacks(updateRunnable)
    }

    // 释放所有数据
    fun releaseData() {
        // Resets flags, counters and tip state in memory; it leaves currentTaskBean and the stored
        // progress as they are.
        vipLable.visibility = View.GONE

        isCanRecive = false
        currentSeconds = 0f
        lastProgress = 0f
        isShowAnim = false
        isRunning = false
        isEnd = false
        isRunnableScheduled = false
        handler.removeCallbacks(updateRunnable)

        taskNum = 0
        taskPos = 0
        // 重置tip
        isCanGetWallet = false
        finalMoney = 0f
        textView.visibility = INVISIBLE
    }

    fun resetCanRecive() {
        // Leaves the collect state: hides the button and stops the ring's shake.
        isCanRecive = false
        textView.visibility = INVISIBLE
        circularProgressBar.stopShakeAnimation()
    }

    /**
     * 显示完成状态
     */
    fun showCompleteProgress() {
        // Resizes the image to 53 dp and after 500 ms shows either the collect button or the
        // complete image.
        isEnd = true // 完成了所有任务
        val params: LayoutParams = (imageView.layoutParams as LayoutParams)

        // 适配尺寸 53dp
        params.width = DensityUtils.dpToPx(53f)
        params.height = DensityUtils.dpToPx(53f)
        imageView.layoutParams = params
        imageView.postDelayed({
            if (isCanRecive) {
                imageView.visibility = GONE
                circularProgressBar.visibility = VISIBLE
                showReciveButton()
            } else {
                ImageLoader.loadImage(R.drawable.gift_complete, imageView)
                textView.visibility = INVISIBLE
            }
        }, 500)
    }

    /**
     * 任务完成并且收取金币之后，显示全部完成状态
     */
    fun completeProgress() {
        // 完成了任务 取消记录当前任务
        isRunning = false
        // Stops ticking after the reward is collected, saves zero progress and gives up the
        // running slot.
        isPaused = true
        isCanRecive = false
        circularProgressBar.stopShakeAnimation()
        currentSeconds = 0f
        // 停止更新
        handler.removeCallbacks(updateRunnable)
        // 保存状态
        saveProgressState()
        // 清除当前运行的GiftProgressView
        clearCurrentRunningView(this)
        imageView.visibility = VISIBLE
        vipLable.visibility = View.GONE
    }

    /**
     * 收取按钮 所需要的属性
     */
    fun showReciveButton() {
        // Turns the text into the collect button with a rounded background.
        textView.visibility = VISIBLE
        textView.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        textView.setBackgroundResource(R.drawable.shape_ffc545_50dp)
    }
    /**
     * 设置点击监听器
     */
    fun setOnGiftClickListener(listener: OnGiftClickListener) {
        this.onGiftClickListener = listener
    }
    /**
     * 停止当前任务的进度
     */
    fun stopProgress() {
        // Stops ticking and gives up the running slot without resetting progress.
        isRunning = false
        isPaused = true
        // 停止更新
        handler.removeCallbacks(updateRunnable)
        // 保存当前状态
        if (isRunning) {
            saveProgressState()
        }
        clearCurrentRunningView(this)
    }

    // 记录当前任务ID 计算当前可收取多少金币

    private var taskNum = 0 // 当前任务个数
    private var taskPos = 0 // 当前页面停留的任务位置
    /**
     * Resets isEnd first so setVipLable can show a label, and stops the view held in the running
     * slot (this one too, when it is running) before claiming the slot.
     */
    fun startProgress(task: TaskBean, type: String, num: Int = 0, pos: Int = 0) {
        isEnd = false // 切换时重置完成状态
        taskNum = num
        taskPos = pos
        stopAllRunningViews()
        setCurrentRunningView(this)
        currentTaskBean = task
        currentType = type
        currentAddCount = parseExtendDataTwo(task.extendDataTwo, type)
        // Fields only; the bar is drawn in the ticking branch below.
        loadProgressState(false)
        val reciveNum = UserStateCache().taskCount
        // In the collect branch the VIP label is not updated.
        if (reciveNum >= (task.giveScore ?: 0)) { // reciveNum条件
            canReciveGift() // 进入页面则要区分进度是怎样
        } else {
            isRunning = true // 先设置状态，确保Runnable开始运行时看到正确的状态
            isPaused = false
            circularProgressBar.setMaxProgress(SPINNING_TIME) // 锁步调
            circularProgressBar.setProgress(currentSeconds)
            showProgressView()
            // 根据任务类型显示不同类型的标签
            setVipLable(type)
            handler.removeCallbacks(updateRunnable)
            handler.post(updateRunnable)
        }
    }

    // 定义 Runnable
    private val updateRunnable = object : Runnable {
        // Reposts itself every 200 ms while running and not paused; a stop flag takes effect on
        // the next run.
        override fun run() {
            // 双重保险防止 之前点击暂停，后来又被开启
            if (!isRunning || isPaused) {
                isRunnableScheduled = false
                return
            }
            updateProgress()
            // 再次检查状态，确保在执行过程中 isRunning 和 isPaused 没有被改变
            if (!isPaused && isRunning) {
                isRunnableScheduled = true // 标记为已安排
                handler.postDelayed(this, 200)
            } else {
                isRunnableScheduled = false // 不再继续调度
            }
        }
    }

    /**
     * Callbacks for collecting, opening the task center, and a task finishing with or without a
     * withdrawal available.
     */
    interface OnGiftClickListener {
        fun finishCurrentTask(isCanGetWallet: Boolean)
        fun onFinishTaskClick() // 直接领取
        fun onTaskCenterClick()
    }
    interface OneMinuteListener {
        fun onFinishOneMinute()
    }

    /**
     * Keys for the progress preference store, plus a single static reference to the view that is
     * currently ticking.
     */
    companion object {
        // 使用 SharedPreferences 存储进度，避免切换时丢失
        private val PREF_NAME: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val KEY_CURRENT_SECONDS: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val KEY_IS_RUNNING: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // 静态变量跟踪当前运行的GiftProgressView
        private var currentRunningView: GiftProgressView? = null

        private fun clearCurrentRunningView(view: GiftProgressView) {
            // Clears only when this same instance holds the slot, so an older view stopping cannot
            // clear a newer one.
            if (currentRunningView == view) {
                currentRunningView = null
            }
        }

        /**
         * 设置当前唯一运行的GiftProgressView
         */
        private fun setCurrentRunningView(view: GiftProgressView) {
            stopAllRunningViews() // 先停止所有运行中的view
            currentRunningView = view
        }

        /**
         * 停止所有正在运行的GiftProgressView
         */
        private fun stopAllRunningViews() {
            // Only a view that is still running is stopped; the reference itself is replaced by
            // setCurrentRunningView.
            currentRunningView?.let {
                if (it.isRunning) {
                    it.stopProgress()
                }
            }
        }
    }
}
