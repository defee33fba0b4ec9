/*
 * Drives dialogs inside a Robolectric FragmentActivity, clicks their buttons and records in calls
 * which listener ran. It then checks that the dialog left the fragment manager. click holds the
 * shared pattern: drain the main looper so the shown dialog has a view, click, then drain again so
 * the dismissal and callback run. Two tests recreate the activity to see how a dialog restored
 * without its callback behaves. The retention test checks which activity a list item starts. The
 * backend address is set once for the class.
 */
package app.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.support.AppState
import backend.Backend
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.ui.activity.LongVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Dialogs whose buttons a job waits on: the cast player's "needs VIP" dialog (VipBuyDialog: buy goes
 * to the VIP page, close plays on) and the pay panels' "have you paid?" dialog (ConfirmDialog: its
 * button asks for the order again), the retention dialog's list and the task tab's withdrawal dialog.
 */
@RunWith(RobolectricTestRunner::class)
class DialogCallbacksTest {

    /**
     * A companion init runs once when the class loads, before any test, so the property is set
     * before any dialog's presenter reads it.
     */
    companion object {
        init {
            System.setProperty("backend.url", Backend.start()) // the withdrawal dialog's presenter needs an address
        }
    }

    private lateinit var activity: FragmentActivity
    /**
     * Shared log of callback names. JUnit builds a new instance for each test, so each test starts
     * with an empty list.
     */
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication()) // main code never starts Fresco
        // setup() takes the activity through to resumed, so dialogs can be committed to its
        // fragment manager.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set after setup, so it applies to views created afterwards, such as each
        // dialog's.
        activity.setTheme(R.style.AppTheme)
    }

    private fun click(dialog: DialogFragment, id: Int) {
        // Pending fragment transactions run first, so requireView does not throw on a dialog whose
        // view is not created yet.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Identity search: the click must have removed this exact dialog, not just some dialog.
        assertNull("the dialog stays open", activity.supportFragmentManager.fragments.firstOrNull { it === dialog })
    }

    private val vipListener = object : VipBuyDialog.VipBuyListener {
        override fun onBuyVip() { calls += "buy" }
        override fun onClose() { calls += "close" }
    }

    @Test
    fun vipBuyDialogBuysOrCloses() {
        // Each show creates a new dialog. The second call checks that close works on a fresh
        // instance and that calls keeps the order of callbacks.
        click(VipBuyDialog.show(activity, vipListener), R.id.screen_buy_vip)
        assertEquals(listOf("buy"), calls)
        click(VipBuyDialog.show(activity, vipListener), R.id.close_iv)
        assertEquals(listOf("buy", "close"), calls)
    }

    @Test
    fun confirmDialogsButtonCallsItsListener() {
        click(ConfirmDialog.show(activity) { calls += "confirmed" }, R.id.sure_tv)
        assertEquals(listOf("confirmed"), calls)
    }

    @Test
    fun retentionDialogsListOpensAFilmOnTheFilmScreen() {
        // The retention dialog's list reads AppState.taskList. The single item given here is the
        // one the last assertion expects to open LongVideoActivity.
        AppState.taskList = listOf(VideoInfoBean(id = 201, contentType = 2))
        val dialog = RetentionDialog.show(activity, null)
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.ranking_video_rv)!!
        // findViewHolderForAdapterPosition returns null until the list is laid out, which the idle
        // above brings about.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity takes the intent Robolectric recorded instead of launching the
        // screen.
        assertEquals(LongVideoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWithdrawalDialogRestoredAfterRotationCloses() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen.get().setTheme(R.style.AppTheme)
        // The test only needs the dialog to be shown, so both callbacks do nothing.
        WithdrawalDialogFragment.show(screen.get(), 0, 1f, 100, 0, "", object : WithdrawalDialogFragment.WithdrawalCallback {
            override fun onTransferSuccess() {}
            override fun onResult(result: Boolean) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys and rebuilds the activity. The assertion requires that no
        // WithdrawalDialogFragment remains after the looper drains.
        screen.recreate() // the restored dialog has no callback or amount to withdraw
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is WithdrawalDialogFragment })
    }

    @Test
    fun aVipInfoDialogRestoredAfterRotationCloses() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen.get().setTheme(R.style.AppTheme)
        // The lambda feeds calls, but after recreate the restored dialog lacks it, so calls is not
        // checked in this test.
        VipInfoDialog.show(screen.get()) { calls += "closed" }
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate() // the restored dialog has no close callback
        shadowOf(Looper.getMainLooper()).idle()
        val restored = screen.get().supportFragmentManager.fragments.first { it is VipInfoDialog } as VipInfoDialog
        // Close on the restored instance must dismiss it even though no close callback is set.
        restored.requireView().findViewById<View>(R.id.close_iv)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is VipInfoDialog })
    }
}
