package cc.pelrimex.tool.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import app.event.RefreshEvent
import app.support.WebNavigator
import backend.Backend
import cc.pelrimex.tool.R
import cc.pelrimex.tool.widget.view.MyWebView
import com.kys.jswebviewlib.BridgeWebView
import core.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The web-page job: WebViewActivity opened as the app's callers open it (WebNavigator.startWebView, as
 * JumpHandler's web cards and MainActivity do), its MyWebView with the bridge MyWebViewInitHelper sets up.
 *
 * Stops short of the page itself: WebNavigator puts the URL, the title and the extra parameter under
 * hidden extra names, which all read "" here, so the last one ("") is all that arrives and no URL is
 * loaded. The bridge's handler names are hidden too: every handler is registered under "" and the last
 * one (appFuncRefreshVideoPlayPageForAllPages, which posts a RefreshEvent and sends no answer) holds it,
 * so no handler that answers through the callback can be reached.
 */
@RunWith(RobolectricTestRunner::class)
class WebJobTest {

    companion object {
        private val base: String = Backend.start().also { System.setProperty("backend.url", it) }
    }

    @Test
    fun aPagesBridgeCallReachesTheAppsHandler() {
        val page = base + "page/vip-center.html" // a page on the backend's host (it can't reach the screen: see README)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebNavigator.startWebView(home, page)
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val web: BridgeWebView = (screen.findViewById<ViewGroup>(R.id.web_layout)!!.getChildAt(0) as MyWebView).webview!!

        // The page has loaded: the screen's web client hands the page its side of the bridge.
        shadowOf(web).webViewClient.onPageFinished(web, page)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("window.WebViewJavascriptBridge"))

        // The page calls the app under the handlers' name ("" here); callHandler arrives through the bridge's JavaScript interface.
        val refreshes = RxBus.getDefault().toObservable(RefreshEvent::class.java).test()
        (shadowOf(web).getJavascriptInterface("JsBridgeNative") as BridgeWebView.PageSide).call("", "{}", "page_1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, refreshes.values().size)
        refreshes.dispose()
    }
}
