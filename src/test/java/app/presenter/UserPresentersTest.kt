/*
 * Signs a fresh phone number in through the repository for each test, leaving its token in
 * AppConfig, then drives the user presenters through recording fake views. Direct repository calls
 * set up server state first: a sign-in award, a played episode and a saved reading record, so the
 * presenters have records to show. Each test uses its own phone number, so each signs in as a
 * different user on the shared backend.
 */
package app.presenter

import app.home.view.HistoryView
import app.home.view.LogoutView
import app.home.view.ScoreView
import app.home.view.UserInfoView
import app.home.view.WalletView
import app.home.view.WalletView2
import cc.pelrimex.tool.model.bean.FinishTaskBean
import cc.pelrimex.tool.model.bean.HistoryRecordBean
import cc.pelrimex.tool.model.bean.HistoryVideoBean
import cc.pelrimex.tool.model.bean.TaskInfoBean
import cc.pelrimex.tool.model.bean.UserInfoBean
import cc.pelrimex.tool.model.bean.UserScoreRecordBean
import cc.pelrimex.tool.model.bean.UserWalletRecordBean
import cc.pelrimex.tool.model.bean.queryBean.SaveHistoryQuery
import cc.pelrimex.tool.model.remote.RemoteRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Presenters of the signed-in user's own data: tasks and points, account and wallet, history. */
@RunWith(RobolectricTestRunner::class)
class UserPresentersTest : PresenterTestBase() {

    @Test
    fun taskCenterShowsTheSignInWeekGivesTheDaysPointsAndRefreshesTheUser() {
        signIn("13800000301")
        val presenter = TaskCenterPresenter()
        presenter.attachView(record<WalletView>())

        Thread.sleep(600) // getTaskList ignores a call within 500 ms of another under its (hidden) key, e.g. a login
        presenter.getTaskList()
        val week = arg<TaskInfoBean>("showTaskInfo").signInTask!!.list!!.first().taskList!!
        // Seven days, none of them completed, for a user who has just signed in.
        assertEquals(listOf(0, 0, 0, 0, 0, 0, 0), week.map { it.completeState })

        // Claiming the award gives 10 points, and the refreshed user info then reports a score of
        // 10.
        presenter.getSignInTaskAward()
        assertEquals(10, arg<FinishTaskBean>("showTaskReward").giveScore)
        presenter.getUserInfo()
        assertEquals(10, arg<UserInfoBean>("showUserInfo").score)
    }

    @Test
    fun accountPresentersShowTheUserTheirPointRecordsWalletAndSignOut() {
        val phone = "13800000302"
        signIn(phone)
        RemoteRepository.getInstance().signInTaskAward.blockingGet() // 10 points

        val user = UserInfoPresenter()
        user.attachView(record<UserInfoView>())
        user.getUserInfo()
        assertEquals(phone, arg<UserInfoBean>("showUserInfo").phone)

        val scores = ScoreRecordPresenter()
        scores.attachView(record<ScoreView>())
        scores.getUserScoreRecordList(1, 20)
        // One score record, whose afterScore of 10 comes from the award claimed above.
        assertEquals(listOf(10), arg<UserScoreRecordBean>("showScoreRecord").list!!.map { it.afterScore })

        val wallet = WalletPresenter()
        wallet.attachView(record<WalletView2>())
        wallet.getUserWalletRecordList(1, 20)
        // No wallet activity: the list must be empty, not null.
        assertEquals(emptyList<Any>(), arg<UserWalletRecordBean>("showWalletRecord").list)

        val logout = LogoutPresenter()
        logout.attachView(record<LogoutView>())
        logout.exitLogin()
        user.getUserInfo() // the server no longer knows the token
        // The list holds the whole call sequence. It ends in showLogoutResult and hideLoading with
        // no second showUserInfo, so the getUserInfo after logout gave the view no user.
        assertEquals(listOf("showUserInfo", "showScoreRecord", "showWalletRecord", "showLogoutResult", "hideLoading"), names())
    }

    @Test
    fun historyPresenterShowsWhatTheUserWatchedAndRead() {
        signIn("13800000303")
        val repo = RemoteRepository.getInstance()
        repo.getPlayUrl(10102).blockingGet() // episode 2 of series 101
        // Saves a reading record for novel 401, which getHistoryList later reports as chapter 2.
        repo.saveHistory(SaveHistoryQuery(40102, 401, 0)).blockingGet()

        val presenter = HistoryPresenter()
        presenter.attachView(record<HistoryView>())
        presenter.getVideoHistoryList(1, 20)
        presenter.getHistoryList(1, 20)
        // single requires exactly one watched record and, below, exactly one read record.
        val watched = arg<HistoryVideoBean>("showVideoHistory").history.single()
        assertEquals(101 to 2, watched.seriesId to watched.serialNumber)
        val read = arg<HistoryRecordBean>("showBookHistory").records.single()
        assertEquals(401 to 2, read.novelId to read.chapterNum)
    }
}
