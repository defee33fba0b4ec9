/*
 * Shows the task center as a horizontal sign-in strip plus one flat task list, both filled from
 * presenter callbacks. reload() asks for the task list, the user's score and the first exchange
 * page. showTaskInfo rebuilds taskList, and showExchangeList runs it again with the cached
 * AppConfig.taskInfo, so the exchange row appears after both results have arrived, in either
 * order. A tapped task is stored in currentTask, which completeCurrentTask and claimCurrentTask
 * read for its taskKey. Both return without a request while currentTask is null. Reward videos go
 * through showRewardVideo, which sets AppConfig.isRewardVideoActive before loading and returns
 * early while that flag is true.
 */
package app.history

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment2
import app.binding.TaskCenterBinding
import app.dialog.RewardDialog
import app.dialog.ScoreDialog
import app.event.OpenHomeEvent
import app.home.view.WalletPresenter
import app.home.view.WalletView
import app.presenter.TaskCenterPresenter
import app.support.AppState
import app.support.ProgressDialogHelper
import app.support.RequestThrottle
import app.support.RewardVideoLoader
import app.support.ToastUtil
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.AdInfoBean
import cc.pelrimex.tool.model.bean.CustomerStatusInfoBean
import cc.pelrimex.tool.model.bean.ExchangeFinishBean
import cc.pelrimex.tool.model.bean.ExchangeListBean
import cc.pelrimex.tool.model.bean.FinishTaskBean
import cc.pelrimex.tool.model.bean.ListTaskBean
import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean
import cc.pelrimex.tool.model.bean.ShareConfigBean
import cc.pelrimex.tool.model.bean.ShareMiniProgramConfigListBean
import cc.pelrimex.tool.model.bean.TaskBean
import cc.pelrimex.tool.model.bean.TaskInfoBean
import cc.pelrimex.tool.model.bean.TaskType
import cc.pelrimex.tool.model.bean.UserInfoBean
import cc.pelrimex.tool.model.bean.UserWalletInfoBean
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity
import cc.pelrimex.tool.ui.adapter.TaskAdapter
import cc.pelrimex.tool.ui.adapter.TaskSignAdapter
import core.RxBus
import support.AppConfig
import wechat.WeChatShareHelper

/**
 * 任务中心：签到、任务列表与积分兑换，数据来自 TaskCenterPresenter。
 * 去完成：分享、看激励视频或回首页；可领取：领取奖励后可看视频领双倍。
 */
open class TaskFragment : BaseFragment2<WalletPresenter, TaskCenterBinding>(), WalletView {

    /**
     * Backing list shared with TaskAdapter, which is built with it. showTaskInfo clears and
     * refills it in place, and child clicks index it by adapter position.
     */
    private val taskList = ArrayList<TaskBean>()
    private var taskAdapter: TaskAdapter? = null
    private var signAdapter: TaskSignAdapter? = null
    /**
     * Set only in onTaskClick. Read when completing or claiming, and by onTaskCompleted to pick
     * the next task.
     */
    private var currentTask: TaskBean? = null
    /**
     * Latest exchange entries. buildTaskList turns them into one trailing TYPE_EXCHANGE row, and
     * exchange item clicks index into this list.
     */
    private var exchangeList: List<ExchangeListBean.ExchangeList> = ArrayList()
    /**
     * Ad info from showAdReward, used for watch-mini-video tasks. It may still be null when a
     * video starts.
     */
    private var rewardAdInfo: AdInfoBean? = null
    /**
     * Ad info from showAdClick, used for the double-reward video offered by RewardDialog.
     */
    private var doubleAdInfo: AdInfoBean? = null
    private var shareConfig: ShareConfigBean? = null
    /**
     * Set by markLoginPending and cleared in onResume, so returning from login reloads exactly
     * once.
     */
    private var loginPending = false

    override fun getLayoutId(): Int = R.layout.task_center

    override fun createBinding(view: View): TaskCenterBinding = TaskCenterBinding.bind(view)

    override fun createPresenter(): WalletPresenter = TaskCenterPresenter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // As a tab inside MainActivity there is nothing to go back to, so the arrow only shows
        // when another activity hosts the fragment.
        binding.backIv.visibility = if (activity is cc.pelrimex.tool.ui.activity.MainActivity) View.GONE else View.VISIBLE
        binding.backIv.setOnClickListener { activity?.finish() }
        binding.taskLoginBtn.setOnClickListener { context?.let { OneKeyLoginActivity.start(it) } }

        signAdapter = TaskSignAdapter()
        binding.signRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.signRv.adapter = signAdapter

        taskAdapter = TaskAdapter(taskList)
        binding.taskRv.layoutManager = LinearLayoutManager(context)
        binding.taskRv.adapter = taskAdapter
        taskAdapter?.setOnItemChildClickListener { _, view, position ->
            if (RequestThrottle.isThrottled()) return@setOnItemChildClickListener
            // A position outside taskList, for example after the list was rebuilt, is ignored.
            val item = taskList.getOrNull(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.sign_btn -> presenter?.getSignInTaskAward()
                R.id.task_btn -> onTaskClick(item)
                // The VIP share icon uses sendVipConfig instead of taskConfig. A missing config
                // ends in the share_fail toast inside shareTask.
                R.id.task_share_vip_iv -> shareTask(shareConfig?.sendVipConfig)
            }
        }
        taskAdapter?.setItemClickListener(object : TaskAdapter.ItemClickListener {
            override fun onItemClick(pos: Int) {
                // pos is looked up in exchangeList, not taskList. Out-of-range values are ignored.
                val exchange = exchangeList.getOrNull(pos) ?: return
                presenter?.queryPoints(exchange.scoreExchangeId, exchange.type)
            }
        })
        // Sets the login button and coin visibility before any data arrives.
        updateLoginState()
    }

    override fun initData() {
        super.initData()
        // These three loads run once per initData, while reload() repeats only the task, user and
        // exchange requests.
        presenter?.loadExchangeRules()
        presenter?.loadWithdrawRecord()
        presenter?.loadBindAccount()
        reload()
    }

    override fun onResume() {
        super.onResume()
        if (loginPending) {
            loginPending = false
            reload()
        }
    }

    /** 重新拉取任务列表、用户积分和兑换列表 */
    fun reload() {
        // Before the presenter exists this does nothing, including calls from onLogin or
        // onMembershipAction.
        if (presenter == null) return
        updateLoginState()
        presenter?.getTaskList()
        presenter?.getUserInfo()
        // Only page 1 of exchanges is requested.
        presenter?.getScoreExchangeList(1)
    }

    fun onLogin() {
        reload()
    }

    fun showLoadingState() {
        context?.let { ProgressDialogHelper.getInstance().show(it, true) }
    }

    /** 登录完成后回到本页时刷新 */
    fun markLoginPending() {
        loginPending = true
    }

    fun getCurrentTask(): TaskBean? = currentTask

    /** 任务已完成（分享返回或看完视频）：上报完成并领取奖励 */
    fun completeCurrentTask() {
        val taskKey = currentTask?.taskKey ?: return
        // Reports the task as done by passing its taskKey with 0 to requestWithdraw.
        presenter?.requestWithdraw(taskKey, 0)
    }

    /** 看完双倍激励视频：领取双倍奖励 */
    fun claimCurrentTask() {
        val taskKey = currentTask?.taskKey ?: return
        presenter?.verifyPayPassword(taskKey)
    }

    private fun updateLoginState() {
        // A null or empty token counts as logged out.
        val loggedIn = !TextUtils.isEmpty(AppConfig.token)
        binding.taskLoginBtn.visibility = if (loggedIn) View.GONE else View.VISIBLE
        binding.taskCoinGroup.visibility = if (loggedIn) View.VISIBLE else View.GONE
    }

    private fun onTaskClick(item: TaskBean) {
        if (TextUtils.isEmpty(AppConfig.token)) {
            // Not logged in: open login and leave currentTask unchanged.
            context?.let { OneKeyLoginActivity.start(it) }
            return
        }
        currentTask = item
        // A task with completeState 1 skips its action and is reported done at once.
        if (item.completeState == 1) {
            completeCurrentTask()
            return
        }
        // Share tasks share taskConfig, and watch-mini-video tasks play the reward video with
        // isClaim false. Every other type posts OpenHomeEvent.
        when (item.taskType) {
            TaskType.SHARE_TASK -> shareTask(shareConfig?.taskConfig)
            TaskType.WATCH_MINI_VIDEO_TASK -> showRewardVideo(rewardAdInfo, false)
            else -> RxBus.getInstance().post(OpenHomeEvent())
        }
    }

    private fun shareTask(shareBean: cc.pelrimex.tool.model.bean.ShareBean?) {
        val ctx = context ?: return
        if (shareBean == null) {
            ToastUtil.show(getString(R.string.share_fail))
            return
        }
        // Set before the share starts, so the flag is already true when the user comes back.
        AppState.shareReturned = true
        WeChatShareHelper(ctx).shareWithDefaults(shareBean = shareBean)
    }

    private fun showRewardVideo(adInfo: AdInfoBean?, isClaim: Boolean) {
        val ctx = context ?: return
        // While a reward video is active, a second request is ignored.
        if (AppConfig.isRewardVideoActive) return
        AppConfig.isRewardVideoActive = true
        ProgressDialogHelper.getInstance().show(ctx, true)
        // isClaim is false for a task video and true for the double-reward video started from
        // RewardDialog.
        RewardVideoLoader(ctx, adInfo).load(TaskAdCallback(isClaim, this))
    }

    /**
     * Row order is the sign-in row (if any), a title row, the task groups in fixed order, and an
     * exchange row (if any). For example, 1 sign-in, 2 video tasks, 1 share task and 3 exchanges
     * give 1+1+2+1+1 = 6 rows.
     */
    private fun buildTaskList(bean: TaskInfoBean): List<TaskBean> {
        val list = ArrayList<TaskBean>()
        val signIn = bean.signInTask?.list?.firstOrNull()
        if (signIn != null) {
            // completeState 0 shows the sign button. Any other value shows the signed state.
            signIn.itemLable = if (signIn.completeState == 0) TaskBean.TYPE_SIGNIN else TaskBean.TYPE_SIGNINED
            list.add(signIn)
        }
        // The title row is added even when every group is empty.
        list.add(TaskBean(itemLable = TaskBean.TYPE_TITLE))
        addTasks(list, bean.watchVideoTask, TaskType.WATCH_VIDEO_TASK)
        addTasks(list, bean.watchMiniVideoTask, TaskType.WATCH_MINI_VIDEO_TASK)
        addTasks(list, bean.continuousWatchVideoTask, TaskType.CONTINUOUS_WATCH_VIDEO_TASK)
        addTasks(list, bean.afterWatchingVideoTask, TaskType.AFTER_WATCH_VIDEO_TASK)
        addTasks(list, bean.readTask, TaskType.READ_TASK)
        addTasks(list, bean.shareTask, TaskType.SHARE_TASK)
        addTasks(list, bean.userRewardsTask, TaskType.INVITE_FRIENDS)
        addTasks(list, bean.openNoticeTask, TaskType.NOTIFICATION_TASK)
        addTasks(list, bean.punctualityTask, TaskType.PUNCTUALITY_TASK)
        addTasks(list, bean.addCustomerTask, TaskType.ADD_CUSTOMER_SERVICE_TASK)
        if (exchangeList.isNotEmpty()) {
            // toMutableList copies the entries, so replacing exchangeList later leaves this row
            // unchanged.
            list.add(TaskBean(itemLable = TaskBean.TYPE_EXCHANGE, exchangeList = exchangeList.toMutableList()))
        }
        return list
    }

    private fun addTasks(list: MutableList<TaskBean>, tasks: ListTaskBean?, type: TaskType) {
        // Mutates the response beans, setting their type and content label. A null group or list
        // adds nothing.
        tasks?.list?.forEach {
            it.taskType = type
            it.itemLable = TaskBean.TYPE_CONTENT
            list.add(it)
        }
    }

    override fun showTaskInfo(bean: TaskInfoBean?) {
        ProgressDialogHelper.getInstance().dismiss()
        // A null result only dismisses the dialog and keeps the current list.
        if (bean == null) return
        // Cached so showExchangeList can rebuild the list without a new request.
        AppConfig.taskInfo = bean
        // The strip shows the first sign-in task's own taskList, or null when there is none.
        signAdapter?.setNewData(bean.signInTask?.list?.firstOrNull()?.taskList)
        taskList.clear()
        taskList.addAll(buildTaskList(bean))
        taskAdapter?.setNewData(taskList)
    }

    override fun showUserInfo(bean: UserInfoBean?) {
        // A null bean or null score shows 0.
        binding.taskCoin.text = "${bean?.score ?: 0}"
        updateLoginState()
    }

    override fun showTaskFinish(t: FinishTaskBean?) {
        ProgressDialogHelper.getInstance().dismiss()
        // A null result shows 0 points. Receiving the reward starts the double-reward video with
        // doubleAdInfo.
        RewardDialog.show(activity, t?.giveScore ?: 0, object : RewardDialog.OnRewardListener {
            override fun onReceive() {
                showRewardVideo(doubleAdInfo, true)
            }
        })
        // Reloads right away, without waiting for the dialog.
        reload()
    }

    override fun onTaskCompleted(bean: FinishTaskBean?) {
        ProgressDialogHelper.getInstance().dismiss()
        // The next task is the first uncompleted content row other than currentTask by identity,
        // or null if none. The dialog gets a copy of the current task with the awarded score.
        val next = taskList.firstOrNull { it.itemLable == TaskBean.TYPE_CONTENT && it.completeState == 0 && it !== currentTask }
        ScoreDialog.show(activity, currentTask?.copy(giveScore = bean?.giveScore ?: 0), next)
        reload()
    }

    override fun showTaskReward(data: FinishTaskBean?) {
        ToastUtil.show("+${data?.giveScore ?: 0}")
        reload()
    }

    override fun showTaskDetail(data: FinishTaskBean?) {
        ProgressDialogHelper.getInstance().dismiss()
        // Shows the network error toast, then reloads.
        ToastUtil.show(getString(R.string.net_error))
        reload()
    }

    override fun onTaskFailed() {
    }

    override fun onWithdrawFailed() {
        ProgressDialogHelper.getInstance().dismiss()
        ToastUtil.show(getString(R.string.net_error))
    }

    override fun showShareConfig(data: ShareConfigBean?) {
        shareConfig = data
        // Also stored globally in AppConfig.shareConfig.
        AppConfig.shareConfig = data
    }

    override fun showAdLoaded(data: AdInfoBean?) {
    }

    override fun showAdClick(data: AdInfoBean?) {
        // The ad info delivered here is what the double-reward video uses.
        doubleAdInfo = data
    }

    override fun showAdReward(data: AdInfoBean?) {
        rewardAdInfo = data
    }

    override fun showExchangeList(data: ExchangeListBean?) {
        // A null result empties the list, so the next rebuild has no exchange row.
        exchangeList = data?.exchangeList ?: ArrayList()
        // If no task info is cached yet, the exchange row appears when showTaskInfo next runs.
        AppConfig.taskInfo?.let { showTaskInfo(it) }
    }

    override fun showExchangeResult(data: ExchangeFinishBean?) {
        ToastUtil.show("-${data?.score ?: 0}")
        reload()
    }

    override fun onExchangeFailed() {
        ToastUtil.show(getString(R.string.net_error))
    }

    override fun hideLoading() {
        ProgressDialogHelper.getInstance().dismiss()
        // Besides dismissing the dialog, re-checks the token to update login visibility.
        updateLoginState()
    }

    override fun showTaskEmpty() {
    }

    override fun showWalletInfo(data: UserWalletInfoBean?) {
    }

    override fun showWalletEmpty() {
    }

    override fun showWithdrawal(data: MoneyWithdrawalBean?) {
    }

    override fun showExchangeEmpty() {
    }

    override fun showCustomerStatus(data: CustomerStatusInfoBean?) {
    }

    override fun showMiniProgramList(data: ShareMiniProgramConfigListBean?) {
    }

    companion object {
        /** 会员类任务的激励视频结束后：刷新任务与会员状态 */
        fun onMembershipAction(fragment: TaskFragment) {
            // Same refresh as reload(), so it does nothing before the presenter exists.
            fragment.reload()
        }
    }
}
