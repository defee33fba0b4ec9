/*
 * Task center screen: it binds task_center2, uses TaskCenterPresenter and, as WalletView, receives
 * the presenter's results. Clicks choose a task and store it in currentTask. The task is then
 * started by type or its key is sent at once through reportTaskComplete, and the presenter's
 * answer arrives in showTaskFinish or onTaskCompleted, which show dialogs and call reload.
 * rewardAdInfo, doubleAdInfo and shareConfig are filled by presenter callbacks and read when a
 * video or share starts. walletMoney and score, from the wallet and user info callbacks, feed the
 * invite and withdrawal dialogs.
 */
package app.history

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment2
import app.binding.TaskCenterBinding2
import app.dialog.InviteDialog
import app.dialog.RewardDialog
import app.dialog.ScoreDialog
import app.dialog.WithdrawDialogFragment
import app.dialog.WithdrawalDialogFragment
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
import cc.pelrimex.tool.ui.activity.HistoryIEActivity
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity
import cc.pelrimex.tool.ui.adapter.TaskAdapterNew
import cc.pelrimex.tool.ui.adapter.TaskEarnCashAdapter
import core.RxBus
import support.AppConfig
import wechat.WeChatShareHelper

/**
 * 赚钱任务中心：新手任务、任务列表、看视频赚现金红包与钱包余额，数据来自 TaskCenterPresenter。
 * 分享、看激励视频完成任务后上报完成，领取后可看视频领双倍。
 */
open class ShareTaskFragment : BaseFragment2<WalletPresenter, TaskCenterBinding2>(), WalletView {

    /**
     * The list behind taskAdapter. showTaskInfo rebuilds it as new-user rows followed by exactly
     * one TYPE_CONTENT row that wraps contentTasks.
     */
    private val taskItems = ArrayList<TaskBean>()
    /**
     * Content tasks in the fixed section order of showTaskInfo. Child-click positions from the
     * content row index into this list.
     */
    private val contentTasks = ArrayList<TaskBean>()
    private var taskAdapter: TaskAdapterNew? = null
    private var earnCashAdapter: TaskEarnCashAdapter? = null
    /**
     * Set by every task click and by the watch button. reportTaskComplete and updateTaskKey send
     * its key, and onTaskCompleted reads it; it is kept across reloads.
     */
    private var currentTask: TaskBean? = null
    /**
     * Filled by showAdReward and passed as is to the reward video; it may still be null when the
     * first video starts.
     */
    private var rewardAdInfo: AdInfoBean? = null
    /**
     * Filled by showAdClick and used only for the double-reward video started from the reward
     * dialog.
     */
    private var doubleAdInfo: AdInfoBean? = null
    private var shareConfig: ShareConfigBean? = null
    /**
     * Last shown balance and score; a null bean resets them to 0. Both are passed into the invite
     * and withdrawal dialogs.
     */
    private var walletMoney = 0f
    private var score = 0

    override fun getLayoutId(): Int = R.layout.task_center2

    override fun createBinding(view: View): TaskCenterBinding2 = TaskCenterBinding2.bind(view)

    override fun createPresenter(): WalletPresenter = TaskCenterPresenter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Hosted in MainActivity, the back image is gone; in any other host it shows and finishes
        // that activity.
        binding.backImage.visibility = if (activity is cc.pelrimex.tool.ui.activity.MainActivity) View.GONE else View.VISIBLE
        binding.backImage.setOnClickListener { activity?.finish() }
        binding.taskLoginButton.setOnClickListener { context?.let { OneKeyLoginActivity.start(it) } }
        binding.taskWatchButton.setOnClickListener {
            if (RequestThrottle.isThrottled()) return@setOnClickListener
            // The first content task of type WATCH_MINI_VIDEO_TASK becomes current. With none,
            // currentTask is null, so a later reportTaskComplete sends nothing.
            currentTask = contentTasks.firstOrNull { it.taskType == TaskType.WATCH_MINI_VIDEO_TASK }
            showRewardVideo(rewardAdInfo, false)
        }
        binding.withdrawButton.setOnClickListener {
            if (RequestThrottle.isThrottled()) return@setOnClickListener
            // Without a token this opens login; otherwise the presenter's reply comes back through
            // showWithdrawal.
            if (TextUtils.isEmpty(AppConfig.token)) context?.let { OneKeyLoginActivity.start(it) } else presenter?.getTransferInfo()
        }
        binding.taskCoin.setOnClickListener { context?.let { HistoryIEActivity.launch(it) } }
        binding.taskMoney.setOnClickListener { context?.let { HistoryIEActivity.launch(it) } }

        // The adapter gets the taskItems instance itself, and showTaskInfo later passes that same
        // list to setNewData.
        taskAdapter = TaskAdapterNew(taskItems)
        binding.taskList.layoutManager = LinearLayoutManager(context)
        binding.taskList.adapter = taskAdapter
        taskAdapter?.setOnItemChildClickListener { _, _, position ->
            if (RequestThrottle.isThrottled()) return@setOnItemChildClickListener
            // getOrNull drops positions beyond the current list instead of throwing.
            taskItems.getOrNull(position)?.let { onTaskClick(it) }
        }
        taskAdapter?.setChildClickListener(object : TaskAdapterNew.OnChildClickListener {
            override fun onChildClick(position: Int, isTipClick: Boolean) {
                // Tip clicks inside the content row are ignored; other clicks use a position into
                // contentTasks.
                if (isTipClick) return
                contentTasks.getOrNull(position)?.let { onTaskClick(it) }
            }
        })

        earnCashAdapter = TaskEarnCashAdapter()
        binding.earnCashList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.earnCashList.adapter = earnCashAdapter
        earnCashAdapter?.setOnItemChildClickListener { _, _, position ->
            if (RequestThrottle.isThrottled()) return@setOnItemChildClickListener
            earnCashAdapter?.data?.getOrNull(position)?.let {
                // An earn-cash click skips the login check and the type dispatch of onTaskClick
                // and sends the task's key directly.
                currentTask = it
                reportTaskComplete()
            }
        }
        // Runs before any data arrives, so a logged-out user sees the login button at once.
        updateLoginState()
    }

    override fun initData() {
        super.initData()
        // These three loads run once per initData. The task list, user info and wallet come
        // through reload, which the result callbacks call again.
        presenter?.loadExchangeRules()
        presenter?.loadWithdrawRecord()
        presenter?.loadBindAccount()
        reload()
    }

    /** 重新拉取任务列表、积分和钱包余额 */
    fun reload() {
        // Does nothing until a presenter exists.
        if (presenter == null) return
        updateLoginState()
        presenter?.getTaskList()
        presenter?.getUserInfo()
        presenter?.getUserWalletInfo()
    }

    /** 当前任务已完成（分享返回或看完视频）：上报完成并领取奖励 */
    fun reportTaskComplete() {
        // Without a current task or task key, nothing is sent; the second argument is always 0
        // here.
        val taskKey = currentTask?.taskKey ?: return
        presenter?.requestWithdraw(taskKey, 0)
    }

    /** 看完双倍激励视频：领取当前任务的双倍奖励 */
    fun updateTaskKey() {
        val taskKey = currentTask?.taskKey ?: return
        // Sends the current task's key to verifyPayPassword; a missing task or key sends nothing.
        presenter?.verifyPayPassword(taskKey)
    }

    /** 积分数字放大后还原，提示积分已到账 */
    fun animateScore() {
        // Scales the score to 1.3x over 300 ms, then back to 1x over another 300 ms in the end
        // action, 600 ms in all.
        binding.taskCoin.animate().scaleX(1.3f).scaleY(1.3f).setDuration(300).withEndAction {
            binding.taskCoin.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
        }.start()
    }

    private fun updateLoginState() {
        // Logged in means a non-empty token; TextUtils.isEmpty counts null as empty.
        val loggedIn = !TextUtils.isEmpty(AppConfig.token)
        binding.taskLoginButton.visibility = if (loggedIn) View.GONE else View.VISIBLE
        binding.taskCoinGroup.visibility = if (loggedIn) View.VISIBLE else View.GONE
    }

    private fun onTaskClick(item: TaskBean) {
        if (TextUtils.isEmpty(AppConfig.token)) {
            context?.let { OneKeyLoginActivity.start(it) }
            return
        }
        currentTask = item
        // A task with completeState 1 is sent straight away instead of being started again; other
        // states go by task type.
        if (item.completeState == 1) {
            reportTaskComplete()
            return
        }
        when (item.taskType) {
            TaskType.SHARE_TASK -> shareTask()
            TaskType.INVITE_FRIENDS -> {
                // The flag is set before the dialog opens, and a null taskKey is passed as an
                // empty string.
                AppConfig.isInviteDialogActive = true
                InviteDialog.show(activity, walletMoney, item.taskKey ?: "", ShareInviteCallback())
            }
            TaskType.WATCH_MINI_VIDEO_TASK -> showRewardVideo(rewardAdInfo, false)
            TaskType.SIGN_IN_TASK -> presenter?.getSignInTaskAward()
            else -> {
                // Any other type posts OpenHomeEvent with a null value, and closes the host unless
                // the host is MainActivity.
                RxBus.getInstance().post(OpenHomeEvent())
                if (activity !is cc.pelrimex.tool.ui.activity.MainActivity) activity?.finish()
            }
        }
    }

    private fun shareTask() {
        val ctx = context ?: return
        val shareBean = shareConfig?.taskConfig
        // Without a task share config only a toast appears, and neither flag below is set.
        if (shareBean == null) {
            ToastUtil.show(getString(R.string.share_fail))
            return
        }
        // Both flags are set before the share call.
        AppState.shareReturned = true
        AppConfig.pendingTaskRefresh = true
        WeChatShareHelper(ctx).shareWithDefaults(shareBean = shareBean)
    }

    private fun showRewardVideo(adInfo: AdInfoBean?, updateKey: Boolean) {
        val ctx = context ?: return
        // A call while AppConfig.isRewardVideoActive is true is dropped, and this method sets the
        // flag before loading. The progress dialog opens before the load begins.
        if (AppConfig.isRewardVideoActive) return
        AppConfig.isRewardVideoActive = true
        ProgressDialogHelper.getInstance().show(ctx, true)
        // updateKey is false for task videos and true only for the double-reward video from
        // showTaskFinish.
        RewardVideoLoader(ctx, adInfo).load(ShareAdCallback(updateKey, this))
    }

    private fun addTasks(list: MutableList<TaskBean>, tasks: ListTaskBean?, type: TaskType) {
        // A null section or null list adds nothing. Each bean's taskType is overwritten in place,
        // so a bean carries the type of the section it came from.
        tasks?.list?.forEach {
            it.taskType = type
            list.add(it)
        }
    }

    override fun showTaskInfo(bean: TaskInfoBean?) {
        // The progress dialog is dismissed even when bean is null, in which case the old lists
        // stay on screen.
        ProgressDialogHelper.getInstance().dismiss()
        if (bean == null) return
        AppConfig.taskInfo = bean
        contentTasks.clear()
        // The call order fixes the display order: sign-in tasks first and invite tasks last.
        addTasks(contentTasks, bean.signInTask, TaskType.SIGN_IN_TASK)
        addTasks(contentTasks, bean.watchVideoTask, TaskType.WATCH_VIDEO_TASK)
        addTasks(contentTasks, bean.watchMiniVideoTask, TaskType.WATCH_MINI_VIDEO_TASK)
        addTasks(contentTasks, bean.afterWatchingVideoTask, TaskType.AFTER_WATCH_VIDEO_TASK)
        addTasks(contentTasks, bean.restTask, TaskType.SLEEP_MONEY_TASK)
        addTasks(contentTasks, bean.punctualityTask, TaskType.PUNCTUALITY_TASK)
        addTasks(contentTasks, bean.readTask, TaskType.READ_TASK)
        addTasks(contentTasks, bean.shareTask, TaskType.SHARE_TASK)
        addTasks(contentTasks, bean.openNoticeTask, TaskType.NOTIFICATION_TASK)
        addTasks(contentTasks, bean.addCustomerTask, TaskType.ADD_CUSTOMER_SERVICE_TASK)
        addTasks(contentTasks, bean.userRewardsTask, TaskType.INVITE_FRIENDS)

        val earnCash = ArrayList<TaskBean>()
        addTasks(earnCash, bean.continuousWatchVideoTask, TaskType.CONTINUOUS_WATCH_VIDEO_TASK)
        earnCashAdapter?.setNewData(earnCash)
        // The earn-cash group is hidden when continuousWatchVideoTask is null or has no items.
        binding.taskEarnCashGroup.visibility = if (earnCash.isEmpty()) View.GONE else View.VISIBLE

        taskItems.clear()
        bean.scoreCreditLimitTask?.list?.forEach {
            it.itemLable = TaskBean.TYPE_NEW_USER
            taskItems.add(it)
        }
        // The content row holds contentTasks itself, not a copy. With two new-user tasks,
        // taskItems ends with three entries.
        taskItems.add(TaskBean(itemLable = TaskBean.TYPE_CONTENT, taskList = contentTasks))
        taskAdapter?.setNewData(taskItems)
    }

    override fun showUserInfo(bean: UserInfoBean?) {
        // A null bean shows 0.
        score = bean?.score ?: 0
        binding.taskCoin.text = "$score"
        updateLoginState()
    }

    override fun showWalletInfo(data: UserWalletInfoBean?) {
        walletMoney = data?.money ?: 0f
        binding.taskMoney.text = "$walletMoney"
    }

    override fun showTaskFinish(t: FinishTaskBean?) {
        ProgressDialogHelper.getInstance().dismiss()
        // giveScore falls back to 0. Receiving opens the double-reward video, while reload runs
        // right away without waiting for the dialog.
        RewardDialog.show(activity, t?.giveScore ?: 0, object : RewardDialog.OnRewardListener {
            override fun onReceive() {
                showRewardVideo(doubleAdInfo, true)
            }
        })
        reload()
    }

    override fun onTaskCompleted(bean: FinishTaskBean?) {
        ProgressDialogHelper.getInstance().dismiss()
        // Picks the first unfinished content task that is not the same object as currentTask. An
        // earn-cash task is never in contentTasks, so any unfinished task can be chosen.
        val next = contentTasks.firstOrNull { it.completeState == 0 && it !== currentTask }
        // The dialog gets a copy with giveScore replaced; currentTask itself is left unchanged.
        ScoreDialog.show(activity, currentTask?.copy(giveScore = bean?.giveScore ?: 0), next)
        reload()
    }

    override fun showTaskReward(data: FinishTaskBean?) {
        // Shows the gained score with a plus sign, for example giveScore 50 gives "+50".
        ToastUtil.show("+${data?.giveScore ?: 0}")
        reload()
    }

    override fun showTaskDetail(data: FinishTaskBean?) {
        // Handled like a failure: a network error toast, then a reload.
        ProgressDialogHelper.getInstance().dismiss()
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
        // Kept both locally and in AppConfig.shareConfig; shareTask reads the local copy.
        shareConfig = data
        AppConfig.shareConfig = data
    }

    override fun showAdLoaded(data: AdInfoBean?) {
    }

    override fun showAdClick(data: AdInfoBean?) {
        doubleAdInfo = data
    }

    override fun showAdReward(data: AdInfoBean?) {
        rewardAdInfo = data
    }

    override fun hideLoading() {
        // Also refreshes the login views, which a token change may have altered.
        ProgressDialogHelper.getInstance().dismiss()
        updateLoginState()
    }

    override fun showExchangeList(data: ExchangeListBean?) {
    }

    override fun showExchangeResult(data: ExchangeFinishBean?) {
    }

    override fun onExchangeFailed() {
    }

    override fun showTaskEmpty() {
    }

    override fun showWalletEmpty() {
    }

    /** A withdrawal waiting for its WeChat transfer is taken first (as the wallet records do); else the balance is withdrawn. */
    override fun showWithdrawal(data: MoneyWithdrawalBean?) {
        val recordType = data?.recordType ?: 0
        // A positive recordType opens WithdrawDialogFragment with transferAmount as text (0 when
        // null) and the outBillNo. Otherwise the withdrawal dialog opens with the balance and
        // score. Either path reloads on close or result.
        if (recordType > 0) {
            WithdrawDialogFragment.show(activity, "${data?.transferAmount ?: 0}", recordType, data?.outBillNo, object : WithdrawDialogFragment.OnCloseListener {
                override fun close() = reload()
            })
            return
        }
        WithdrawalDialogFragment.show(activity, 0, walletMoney, score, 0, "", object : WithdrawalDialogFragment.WithdrawalCallback {
            override fun onTransferSuccess() = reload()
            override fun onResult(result: Boolean) = reload()
        })
    }

    override fun showExchangeEmpty() {
    }

    override fun showCustomerStatus(data: CustomerStatusInfoBean?) {
    }

    override fun showMiniProgramList(data: ShareMiniProgramConfigListBean?) {
    }
}
