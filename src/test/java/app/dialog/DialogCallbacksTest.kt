package app.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import cc.pelrimex.tool.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * button asks for the order again).
 */
@RunWith(RobolectricTestRunner::class)
class DialogCallbacksTest {

    private lateinit var activity: FragmentActivity
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication()) // main code never starts Fresco
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
    }

    private fun click(dialog: DialogFragment, id: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("the dialog stays open", activity.supportFragmentManager.fragments.firstOrNull { it === dialog })
    }

    private val vipListener = object : VipBuyDialog.VipBuyListener {
        override fun onBuyVip() { calls += "buy" }
        override fun onClose() { calls += "close" }
    }

    @Test
    fun vipBuyDialogBuysOrCloses() {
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
}
