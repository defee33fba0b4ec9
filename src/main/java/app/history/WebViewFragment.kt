/*
 * Shows a MyWebView inside a fragment, built from a URL and a black-background flag that the
 * companion factory stores in the fragment arguments. onViewCreated first subscribes to login
 * events and then creates the web view. The view gets a callback object through which the page can
 * finish the activity, ask to be told when it appears, or start a login. Two stored JsCallback
 * fields tie page requests to later events: loginCallback is answered once when a LoginEvent
 * arrives, and pageAppearCallback is answered on pauses and on some resumes. onResume also shows
 * or hides a network error overlay whose refresh button reloads the page.
 */
package app.history

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.WebViewBinding
import app.event.LoginEvent
import app.support.AppState
import app.support.LocaleHelper
import app.support.ToastUtil
import core.RxBus
import util.StringDecoder
import cc.pelrimex.tool.R
import cc.pelrimex.tool.ui.activity.MainActivity
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity
import cc.pelrimex.tool.widget.view.MyWebView
import com.blankj.utilcode.util.NetworkUtils
import com.kys.jswebviewlib.JsCallback
import io.reactivex.android.schedulers.AndroidSchedulers

class WebViewFragment : BaseFragment<WebViewBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_webview

    private var webView: MyWebView? = null
    private var url: String? = null
    private var loginCallback: JsCallback? = null
    private var pageAppearCallback: JsCallback? = null
    /**
     * True between onResume and onPause. setPageApperCallBack reads it to decide whether to answer
     * the page at once or keep the callback for later.
     */
    private var isResumed = false
    private var videoPayCallBack: MyWebView.VideoPayCallBack? = null

    override fun initBinding(view: View): WebViewBinding {
        return WebViewBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        // A fragment built without the factory has no arguments, so url can be null, and null is
        // passed on to MyWebView as it is.
        url = arguments?.getString(urlArgKey)
        initWebView(url)
    }

    fun initUI() {
        // The subscription is handed to addDisposable, which ties its lifetime to BaseFragment.
        // Each event answers the stored callback at most once and then clears it, so a later event
        // with no new request does nothing.
        addDisposable(RxBus.getInstance().toObservable(LoginEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            loginCallback?.apply {
                onCallBack(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                loginCallback = null
            }
        })
    }

    /**
     * Only takes effect if called before initWebView builds the view, because the value is passed
     * to MyWebView only at creation.
     */
    fun setVideoPayCallBack(callBack: MyWebView.VideoPayCallBack?) {
        videoPayCallBack = callBack
    }

    private fun initWebView(url: String?) {
        // Creation path. When a view already exists, the else branch keeps it and only calls init
        // again.
        if (webView == null || context == null) {
            webView = MyWebView(context!!, url)
            // A missing flag falls back to false.
            webView!!.setIsBlackBg(arguments?.getBoolean(blackBgArgKey) ?: false)
            webView!!.setCallBack(object : MyWebView.CallBack {
                override fun finish() {
                    activity?.finish()
                }

                override fun hideTitleLayout() {
                    //do nothing
                }

                override fun setHalfPageHeight(height: Float) {
                    //do nothing
                }

                override fun setBackBtnCallBack(callBack: JsCallback) {
                    //do nothing
                }

                override fun sendPayData(callBack: JsCallback) {
                    //do nothing
                }

                override fun setTransactionId(transactionId: String) {
                    //do nothing
                }

                // Returns false when the fragment has no activity, and true only when an attached
                // activity is finishing.
                override fun isFinishing(): Boolean = activity?.isFinishing == true

                override fun blackStatusBar() {

                }

                override fun setStatusBarLightMode(lightMode: Boolean) {

                }

                override fun appPostMessageToWeb(msg: String, callBack: JsCallback) {
                    //do nothing
                }

                override fun setHalfScreenGetDetailInfoCallBack(callBack: JsCallback) {
                    //do nothing
                }

                override fun setStartRecord(callBack: JsCallback) {
                    //do nothing
                }

                override fun setStopRecord(callBack: JsCallback) {
                    //do nothing
                }

                override fun setCancelRecord(callBack: JsCallback) {
                    //do nothing
                }

                override fun setKeyboardEventCallBack(callBack: JsCallback) {
                    //do nothing
                }

                override fun setRequestPhotoPermission(callBack: JsCallback) {
                    //do nothing
                }

                override fun setRequestRecordPermission(callBack: JsCallback) {
                    //do nothing
                }

                override fun closeVideoActivity(callBack: JsCallback) {
                    //do nothing
                }

                override fun showRewardAdv(rewardCode: String, callBack: JsCallback) {
                    //do nothing
                }

                override fun toggleVideoPlay(status: String, callback: JsCallback) {
                    //do nothing
                }

                // When the fragment is resumed, the page is answered at once and nothing is
                // stored. Otherwise the callback is kept, and it is never cleared, so it fires on
                // every later pause and on every resume that qualifies.
                override fun setPageApperCallBack(callback: JsCallback) {
                    if (isResumed) {
                        callback?.onCallBack(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    } else {
                        pageAppearCallback = callback
                    }
                }

                override fun onRedPacketRotate(callback: JsCallback) {
                   //do nothing
                }

                override fun showVideoDetailsRetentionDialog(retentionData: JsCallback) {
                   //do nothing
                }

                override fun refreshVideoPlayPage(callback: JsCallback) {
                    //do nothing
                }

                // Only the latest request is kept. A second request made before a LoginEvent
                // replaces the first, and only that one is answered when the event arrives.
                override fun setLoginCallBackFunction(loginCallBack: JsCallback) {
                    loginCallback = loginCallBack
                    OneKeyLoginActivity.start(context!!, false)
                }
            })
            webView!!.setVideoPayCallBack(videoPayCallBack)
            webView!!.init()
        } else {
            webView?.init()
        }
        // The view is removed from the container and from any other parent before being added
        // again, because Android's addView throws when the child already has a parent.
        binding?.webviewContainer?.removeView(webView)
        binding?.webviewContainer?.removeAllViews()

        if (webView!!.parent != null) {
            (webView!!.parent as ViewGroup).removeView(webView)
        }
        binding?.webviewContainer?.addView(webView)
        LocaleHelper.resetLocale()
    }

    /**
     * pausePage and resumePage call the lifecycle methods directly, so a host can pause or resume
     * the page without a real lifecycle change. These calls also flip isResumed and answer
     * pageAppearCallback.
     */
    fun pausePage() {
        this.onPause()
    }

    fun resumePage() {
        this.onResume()
    }

    override fun onDestroy() {
        webView?.apply {
            onDestroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // Fires on every pause, whatever the host activity is.
        pageAppearCallback?.onCallBack(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Inside MainActivity, the page is told it appeared and the view is resumed only when the
        // home or web item is selected. In any other activity the view always resumes but the page
        // is not told. In both cases isResumed is already true.
        if (activity is MainActivity) {
            if ((activity as MainActivity).isHomeSelected() || (activity as MainActivity).isWebSelected()) {
                pageAppearCallback?.onCallBack(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                webView?.onResume()
            }
        } else {
            webView?.onResume()
        }

        // Connectivity is checked on each resume, and the overlay is shown only when offline.
        if (NetworkUtils.isConnected()) {
            binding?.netErrorLayout?.root?.visibility = View.GONE
        } else {
            binding?.netErrorLayout?.root?.visibility = View.VISIBLE
            binding?.netErrorLayout?.netErrorImg?.setImageResource(if (AppState.chineseMode) R.drawable.net_error_zh else R.drawable.net_error_wei)
            binding?.netErrorLayout?.refreshBtn?.setOnClickListener {
                // Refresh checks connectivity again asynchronously. When connected, it reloads the
                // page and hides the overlay; otherwise it shows a toast. The listener is set
                // again on every offline resume.
                NetworkUtils.isAvailableAsync { isConnected ->
                    if (isConnected) {
                        webView?.reload()
                        binding?.netErrorLayout?.root?.visibility = View.GONE
                    } else {
                        ToastUtil.show(getString(R.string.net_error))
                    }
                }
            }
        }
    }

    /**
     * The web view is stopped before the base class, in the same order as onDestroy.
     */
    override fun onStop() {
        webView?.onStop()
        super.onStop()
    }

    companion object {
        /**
         * Both keys are written by getInstance and read in onViewCreated and initWebView, so both
         * sides must use these fields.
         */
        @JvmField
        val urlArgKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val blackBgArgKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmStatic
        fun getInstance(url: String?, isBlackBg: Boolean): WebViewFragment {
            val fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString(urlArgKey, url)
            bundle.putBoolean(blackBgArgKey, isBlackBg)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as getInstance, and kept as a second entry point.
         */
        @JvmStatic
        fun newWebViewFragment(url: String?, isBlackBg: Boolean): WebViewFragment = getInstance(url, isBlackBg)
    }

}
