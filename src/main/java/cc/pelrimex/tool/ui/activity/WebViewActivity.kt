/*
 * Hosts a bridged web page on one screen and answers the page's native requests. The page's calls
 * arrive through the MyWebView.CallBack built in initWebView, which stores each JsCallback in a
 * field; Android events such as permission results, activity results, insets changes, RxBus login
 * events and upload results later answer it. onCreate runs in a fixed order: initPageViews reads
 * url and title and subscribes to logins, then the status-bar mode is set, then readIntentExtras,
 * then initWebView. Audio recording, record permission, photo pick and upload, keyboard insets,
 * back handling and login each pair a stored callback with the event that resolves it. Lifecycle
 * methods forward to the web view, and page analytics start and end around the page name.
 */
package cc.pelrimex.tool.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity2
import cc.pelrimex.tool.App
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.CosInfoBean
import cc.pelrimex.tool.widget.view.MyWebView
import cc.pelrimex.tool.widget.view.SongTiTextView_New
import com.blankj.utilcode.util.LogUtils
import com.kys.jswebviewlib.BridgeWebView
import com.kys.jswebviewlib.JsCallback
import com.umeng.analytics.MobclickAgent
import app.home.view.CosUploadView
import app.home.view.FileUploadPresenter
import core.RxBus
import util.StringDecoder
import app.binding.WebPageBinding
import app.dialog.ModeSelectDialog
import app.dialog.SettingsDialog
import app.event.LoginEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import app.presenter.CosUploadPresenter
import support.AppConfig
import app.support.EventTracker
import app.support.ImageFileHelper
import app.support.LocaleHelper
import app.support.PhotoPicker
import app.support.UserStateCache
import app.upload.CosUploader
import util.ColorResolver
import util.DensityUtils2
import utils.StatusBarUtil

/**
 * Serves as the upload view (uploadToCos), the click listener for the title bar buttons, and an
 * open base whose applyHalfPageHeight hook subclasses may override.
 */
open class WebViewActivity : BaseActivity2<WebPageBinding, FileUploadPresenter>(), View.OnClickListener, CosUploadView {

    // ── State ──────────────────────────────────────────────────────────────────
    private var url: String? = ""
    /**
     * Analytics page name from the intent; when it is empty, onResume and onPause skip page start
     * and end reporting.
     */
    private var pageName: String? = null
    /**
     * Written only through the bridge's setTransactionId via storeTransactionId.
     */
    private var transactionId: String? = null

    // ── Params from Intent ─────────────────────────────────────────────────────
    private var paramType = 0
    /**
     * Int extras like this one fall back to -1 when the intent lacks them; readIntentExtras fills
     * them all in one pass.
     */
    private var paramId = 0
    private var paramSubId = 0
    private var paramName: String? = null
    /**
     * A value of -1 here makes sendPayData answer the page with an empty string instead of the
     * JSON of all eight values.
     */
    private var paramStatus = 0
    private var showToolbar = false
    private var paramIndex = 0
    private var immersive = false

    // ── JS callbacks ───────────────────────────────────────────────────────────
    private var backCallback: JsCallback? = null
    /**
     * Receives a JSON object with the keyboard visibility and bottom gap on every insets change
     * once setupInsetsListener has run.
     */
    private var keyboardCallback: JsCallback? = null
    /**
     * Answered directly by checkRecordPermission, or later by onRecordPermissionResult when the
     * system prompt is shown.
     */
    private var permissionCallback: JsCallback? = null
    /**
     * Answered with the uploaded URL, or with an empty string on a null activity result, a denied
     * or unopened picker, or an upload error.
     */
    private var photoCallback: JsCallback? = null
    /**
     * Answered with the Base64 audio when a recording is stopped without cancelling.
     */
    private var recordCallback: JsCallback? = null
    /**
     * Answered on the next LoginEvent and then cleared, so a later login does not reach a callback
     * the page has already used.
     */
    private var loginCallback: JsCallback? = null

    /** Whether the window insets listener has already been attached. */
    private var insetsListenerSet = false

    // ── Recording ──────────────────────────────────────────────────────────────
    private var recorder: MediaRecorder? = null
    /**
     * Path of the current recording; every stopAudioRecording clears it, whether the file was sent
     * or deleted.
     */
    private var recordFilePath: String? = null

    // ── Views ──────────────────────────────────────────────────────────────────
    private var webView: MyWebView? = null
    /**
     * Shown while the system record-permission prompt is up; onRecordPermissionResult dismisses
     * and clears it.
     */
    private var permissionDialog: ModeSelectDialog? = null
    private var leftImageView: ImageView? = null
    private var titleView: SongTiTextView_New? = null
    /**
     * Inner bridge view of webView, taken after init; the refresh button reloads it.
     */
    private var bridgeWebView: BridgeWebView? = null
    private var rightImageView: ImageView? = null
    /**
     * Container that holds webView as its only child.
     */
    private var webLayout: ViewGroup? = null
    private var closeView: TextView? = null

    // ── Permission launcher ────────────────────────────────────────────────────
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            onRecordPermissionResult(this, isGranted)
        }

    // ── Layout & data binding ──────────────────────────────────────────────────

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun createBinding(view: View): WebPageBinding {
        return WebPageBinding.bind(view)
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken before the status-bar handling because the non-fullscreen path on Android 11 and
        // up pads this container.
        val container = if (this.binding != null) this.binding!!.container else null
        initPageViews()
        // This extra is passed to initWebView, whose parameter goes into the MyWebView
        // constructor.
        val urlCtx = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        pageName = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // When true, the title bar is hidden and the window made immersive; otherwise, on Android
        // 11 and up, the container gets status-bar padding instead.
        val fullScreen = intent.getBooleanExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
        if (fullScreen) {
            StatusBarUtil.makeImmersive(this)
            val view =
                if (this.binding != null && this.binding!!.titleBar != null) this.binding!!.titleBar.root else null
            view?.visibility = View.GONE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && container != null) {
            StatusBarUtil.applyStatusBarPadding(container)
        }
        // Runs before initWebView so the values exist before the page can ask for them through
        // sendPayData.
        readIntentExtras()
        initWebView(urlCtx)
    }

    override fun onResume() {
        super.onResume()
        // While App.awakeAdvShowing is true, resume stops here: the web view is not resumed and no
        // locale or analytics work runs.
        if (App.awakeAdvShowing) return
        if (webView != null) webView!!.onResume()
        // Paired with LocaleHelper.resetLocale in onDestroy.
        LocaleHelper.applyDefault(this)
        if (TextUtils.isEmpty(pageName)) return
        MobclickAgent.onPageStart(pageName)
        // One specific page name also reports a tracking event whose first two fields are empty.
        if (TextUtils.equals(pageName, StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            EventTracker.reportTripleEvent("", "", StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    override fun onPause() {
        super.onPause()
        if (webView != null) webView!!.onPause()
        if (TextUtils.isEmpty(pageName)) return
        MobclickAgent.onPageEnd(pageName)
    }

    override fun onStop() {
        if (webView != null) webView!!.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recording is cancelled rather than stopped, so its file is deleted and nothing is sent
        // to the page.
        if (webView != null) webView!!.onDestroy()
        if (recorder != null) stopAudioRecording(true)
        LocaleHelper.resetLocale()
    }

    // ── Navigation ─────────────────────────────────────────────────────────────

    override fun onBackPressed() {
        // Once the page registers a back handler, every back press goes to the page, and this
        // method never finishes the activity itself.
        if (backCallback != null) {
            backCallback!!.send("")
        } else if (webView != null) {
            // Only when the web view returns false does the default back handling run.
            if (!webView!!.onBackPressed()) {
                super.onBackPressed()
            }
        }
    }

    override fun onClick(v: View) {
        // The close text and the left icon both finish the screen; the right icon reloads the
        // page.
        if (v.id == R.id.tv_close) {
            finish()
        } else if (v.id == R.id.right_imageview) {
            // Reload needs a non-empty url extra; this click is the only place url is checked.
            if (!TextUtils.isEmpty(url)) {
                if (bridgeWebView != null) {
                    bridgeWebView!!.reload()
                }
            }
        } else if (v.id == R.id.left_iv) {
            finish()
        }
    }

    // ── View setup ─────────────────────────────────────────────────────────────

    fun initPageViews() {
        leftImageView = findViewById(R.id.left_iv)
        titleView = findViewById(R.id.title_name)
        rightImageView = findViewById(R.id.right_imageview)
        closeView = findViewById(R.id.tv_close)
        // The right icon is set to a refresh image here, matching its reload role in onClick.
        rightImageView?.setImageResource(R.drawable.web_refresh)
        webLayout = findViewById(R.id.web_layout)
        closeView?.visibility = View.VISIBLE
        url = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val title = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // A missing or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView?.text = title
        }
        // Added through addDisposable so the subscription follows the base activity's disposal;
        // observing on the main thread keeps the callback field and bridge call on the UI thread.
        addDisposable(
            RxBus.getDefault().toObservable(LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loginEvent: LoginEvent ->
                    if (loginCallback != null) {
                        loginCallback!!.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        loginCallback = null
                    }
                }
        )
        // Listeners are bound after the views are looked up, since the null-safe calls skip any
        // view not found.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        closeView?.setOnClickListener(this)
        rightImageView?.setOnClickListener(this)
        leftImageView?.setOnClickListener(this)
    }

    /**
     * Creates the [MyWebView], wires up [MyWebView.CallBack], and injects it into the layout.
     */
    fun initWebView(title: String?) {
        // The web view and its callback are built once; later calls only re-attach the existing
        // view to the layout.
        if (webView == null) {
            webView = MyWebView(this, title)
            webView!!.setCallBack(object : MyWebView.CallBack {
                override fun sendPayData(iCallBack: JsCallback) {
                    // Status -1 means the status extra was absent or sent as -1.
                    if (getParamStatus(this@WebViewActivity) == -1) {
                        iCallBack?.send("")
                        return
                    }
                    try {
                        // Eight fields, one per value read in readIntentExtras; if JSONException
                        // is thrown, the page gets no reply.
                        val json = JSONObject()
                        json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getParamType(this@WebViewActivity))
                        json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getParamId(this@WebViewActivity))
                        json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getParamSubId(this@WebViewActivity))
                        json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getParamName(this@WebViewActivity))
                        json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getParamStatus(this@WebViewActivity))
                        json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getParamIndex(this@WebViewActivity))
                        json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isImmersive(this@WebViewActivity))
                        json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isShowToolbar(this@WebViewActivity))
                        iCallBack?.send(json.toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun setHalfScreenGetDetailInfoCallBack(iCallBack: JsCallback) {
                    // Sends the status, the shared halfScreenDetailStatus and a task count, then
                    // resets the shared status to 0 so each value is reported once; a stored 3 is
                    // sent once and the next request sends 0.
                    val json = JSONObject()
                    json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getParamStatus(this@WebViewActivity))
                    json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AppConfig.halfScreenDetailStatus)
                    json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), UserStateCache().taskCount)
                    AppConfig.halfScreenDetailStatus = 0
                    iCallBack?.send(json.toString())
                }

                override fun setTransactionId(transactionId: String) {
                    storeTransactionId(transactionId)
                }

                override fun finish() {
                    this@WebViewActivity.finish()
                }

                override fun hideTitleLayout() {
                    // The binding is reached through the companion; a null binding or title bar
                    // leaves the view untouched.
                    val titleBarView =
                        if (getBinding(this@WebViewActivity) != null && (getBinding(
                                this@WebViewActivity
                            ) as WebPageBinding?)!!.titleBar != null
                        ) (getBinding(this@WebViewActivity) as WebPageBinding?)!!.titleBar.root else null
                    titleBarView?.visibility = View.GONE
                    // Going immersive and then clearing the container's top padding lets the page
                    // draw under the status bar, undoing the padding onCreate may have added.
                    StatusBarUtil.makeImmersive(this@WebViewActivity)
                    val root =
                        if (getBinding(this@WebViewActivity) != null) (getBinding(this@WebViewActivity) as WebPageBinding?)!!.container else null
                    root?.let { StatusBarUtil.clearTopPadding(it) }
                }

                override fun setStatusBarLightMode(isLightMode: Boolean) {
                    StatusBarUtil.setLightMode(this@WebViewActivity, isLightMode)
                }

                override fun blackStatusBar() {
                    // Light mode is turned off before the bar is colored black so its icons stay
                    // readable.
                    StatusBarUtil.setLightMode(this@WebViewActivity, false)
                    StatusBarUtil.setStatusBarColor(
                        this@WebViewActivity, ColorResolver.resolve(R.color.black)
                    )
                }

                override fun isFinishing(): Boolean = this@WebViewActivity.isFinishing

                override fun setHalfPageHeight(pageHeight: Float) {
                    // Forwards to the open hook, which does nothing in this class.
                    this@WebViewActivity.applyHalfPageHeight(pageHeight)
                }

                override fun setKeyboardEventCallBack(keyboardCb: JsCallback) {
                    // The callback is stored before the listener is attached, since the first
                    // insets pass may fire right away and reads this field.
                    setKeyboardCallback(this@WebViewActivity, keyboardCb)
                    this@WebViewActivity.setupInsetsListener()
                }

                override fun setRequestRecordPermission(permissionCb: JsCallback) {
                    // The callback is stored first because checkRecordPermission may answer it at
                    // once.
                    setPermissionCallback(this@WebViewActivity, permissionCb)
                    requestRecordPermission(this@WebViewActivity)
                }

                override fun setRequestPhotoPermission(photoCb: JsCallback) {
                    // Stored first because the answer comes back later through onActivityResult,
                    // onRequestPermissionsResult or uploadToCos.
                    setPhotoCallback(this@WebViewActivity, photoCb)
                    openPhotoPicker(this@WebViewActivity)
                }

                override fun setCancelRecord(cancelRecordCb: JsCallback) {
                    // The recording file is deleted and the page gets no reply on this callback.
                    cancelRecord(this@WebViewActivity)
                }

                override fun setStartRecord(startRecordCb: JsCallback) {
                    // Starting sends nothing back; the recording only reaches the page when it is
                    // stopped.
                    onStartRecord(this@WebViewActivity)
                }

                override fun setStopRecord(stopRecordCb: JsCallback) {
                    // Stopping with false keeps the file and sends its Base64 content to this
                    // callback.
                    setRecordCallback(this@WebViewActivity, stopRecordCb)
                    onStopRecord(this@WebViewActivity, false)
                }

                override fun setBackBtnCallBack(backBtnCb: JsCallback) {
                    setBackCallback(this@WebViewActivity, backBtnCb)
                }

                override fun setLoginCallBackFunction(loginCb: JsCallback) {
                    // Stored before the login screen opens; the LoginEvent subscription from
                    // initPageViews answers it.
                    setLoginCallback(this@WebViewActivity, loginCb)
                    OneKeyLoginActivity.start(this@WebViewActivity, false)
                }

                // ── Stubs (no-op for this Activity) ───────────────────────────

                override fun refreshVideoPlayPage(unusedCb: JsCallback) {}

                // These bridge calls are accepted but ignored on this screen; their callbacks are
                // never answered.
                override fun setPageApperCallBack(unusedCb: JsCallback) {}

                override fun closeVideoActivity(unusedCb: JsCallback) {}

                override fun appPostMessageToWeb(unusedData: String, unusedCb: JsCallback) {}

                override fun toggleVideoPlay(unusedFlag: String, unusedCb: JsCallback) {}

                override fun onRedPacketRotate(unusedCb: JsCallback) {}

                override fun showVideoDetailsRetentionDialog(unusedCb: JsCallback) {}

                override fun showRewardAdv(unusedType: String, unusedCb: JsCallback) {}
            })
            // init must run before the inner webview is read.
            webView!!.init()
            bridgeWebView = webView!!.webview
        }
        // Clearing the layout before addView keeps webView its only child; addView throws if the
        // view still has this parent.
        webLayout?.removeView(webView)
        webLayout?.removeAllViews()
        webLayout?.addView(webView)
    }

    // ── Inset / IME listener ───────────────────────────────────────────────────

    fun setupInsetsListener() {
        // Set once so repeated keyboard requests from the page do not reinstall the listener.
        if (insetsListenerSet) return
        insetsListenerSet = true
        ViewCompat.setOnApplyWindowInsetsListener(
            window.decorView
        ) { view: View?, windowInsets: WindowInsetsCompat? ->
            val isKeyboardVisible = windowInsets!!.isVisible(WindowInsetsCompat.Type.ime())
            val imeBottom = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBottom =
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // The gap is the larger of the keyboard height above the navigation bar and the
            // navigation bar height passed through toDp; with the keyboard hidden imeBottom is 0,
            // the first term is negative, and the second term wins.
            val gap = max(
                (imeBottom - navBottom).toDouble(),
                DensityUtils2.toDp(navBottom).toDouble()
            ).toInt()
            // Bottom padding keeps the page content above the keyboard or navigation bar.
            webView?.setPadding(0, 0, 0, gap)
            val json = JSONObject()
            json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isKeyboardVisible)
            // The page receives the gap passed through toDp along with the visibility flag.
            json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), DensityUtils2.toDp(gap))
            if (keyboardCallback != null) {
                keyboardCallback!!.send(json.toString())
            }
            // Returning the insets unchanged leaves them unconsumed for other views.
            windowInsets
        }
    }

    // ── Intent parsing ─────────────────────────────────────────────────────────

    fun readIntentExtras() {
        // Missing int extras become -1 and missing boolean extras false.
        paramType = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)
        paramId = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)
        paramSubId = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)
        paramName = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        showToolbar = intent.getBooleanExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
        paramStatus = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)
        paramIndex = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)
        immersive = intent.getBooleanExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
    }

    fun storeTransactionId(id: String?) {
        transactionId = id
    }

    /** No-op by default. */
    open fun applyHalfPageHeight(height: Float) {
    }

    // ── Photo picker ───────────────────────────────────────────────────────────

    fun openPhotoPickerInternal() {
        PhotoPicker.openPicker(this)
    }

    // ── Image selection ────────────────────────────────────────────────────────

    /**
     * Hands [file] to the presenter for upload.
     */
    fun uploadFile(file: File) {
        // Nothing happens if the presenter is null.
        presenter?.uploadFile(file)
    }

    /**
     * Encodes a file to a Base64 string (with [Base64.NO_WRAP] flag).
     */
    fun encodeFileToBase64(fileUri: String?): String? {
        // Reads the whole file into memory; any exception, including one from a null path, is
        // printed and turned into null.
        try {
            val base64 =
                Base64.encodeToString(File(fileUri).readBytes(), Base64.NO_WRAP)
            return base64
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    // ── Activity result ────────────────────────────────────────────────────────

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result first answers the photo callback with an empty string; handleResult then
        // decides whether a picked image exists, and a null from it ends the method.
        if (data == null) {
            if (photoCallback != null) {
                photoCallback!!.send("")
            }
        }
        val capturedUri = PhotoPicker
            .handleResult(this, requestCode, resultCode, data) ?: return
        val sourceUri = Uri.parse(capturedUri)
        val appCtx = applicationContext
        // Copying and compressing run on the IO dispatcher, and lifecycleScope cancels the work
        // when the activity is destroyed.
        lifecycleScope.launch {
            val compressed = withContext(Dispatchers.IO) {
                val cached = ImageFileHelper.copyUriToCache(appCtx, sourceUri)
                // A failed copy ends the chain without upload.
                if (cached == null) return@withContext null
                ImageFileHelper.compressToCache(appCtx, cached, 20)
            }
            // A failed compression also ends without upload.
            if (compressed == null) return@launch
            onFileSelected(this@WebViewActivity, compressed)
        }
    }

    // ── Permission result ──────────────────────────────────────────────────────

    /**
     * Lets the web view handle calendar permission results first, then routes the rest to
     * [PhotoPicker]; resolves [photoCallback] with an empty result when the picker is not opened.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Calendar results are offered to the web view first; a handled code returns before any
        // photo logic.
        if (webView != null
            && webView!!.handleCalendarPermissionResult(requestCode, grantResults)
        ) {
            return
        }
        val picker = PhotoPicker
        // If PhotoPicker accepts the result it opens the picker; a picker that fails to open, or
        // any other result, answers the page with an empty string.
        if (picker.onPermissionResult(this, requestCode, permissions, grantResults)) {
            val opened = picker.openPicker(this)
            if (!opened && photoCallback != null) {
                photoCallback!!.send("")
            }
        } else if (photoCallback != null) {
            photoCallback!!.send("")
        }
    }

    // ── Upload dispatch ────────────────────────────────────────────────────────

    /**
     * Uploads [file] to COS.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    override fun uploadToCos(bean: CosInfoBean?, file: File) {
        // A null bean ends the upload with no reply to the page.
        if (bean == null) return
        // Success sends the URL to the photo callback and an error sends an empty string, so every
        // finished upload answers the page.
        CosUploader().upload(this, bean, file, object : CosUploader.UploadCallback {
            override fun onSuccess(url: String?) {
                getPhotoCallback(this@WebViewActivity)?.send(url)
            }

            override fun onError(message: String?) {
                getPhotoCallback(this@WebViewActivity)?.send("")
            }
        })
    }

    // ── Presenter factory ──────────────────────────────────────────────────────

    override fun createPresenter(): FileUploadPresenter {
        // Supplies the presenter that uploadFile hands files to.
        return CosUploadPresenter()
    }

    // ── Audio recording ────────────────────────────────────────────────────────

    /**
     * Discards the in-progress recording and deletes its temporary file.
     */
    private fun deleteRecordFile() {
        // Copied to a local so the null check and file use see the same value.
        val path = recordFilePath
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Starts recording into a new file in the external cache directory.
     */
    private fun startAudioRecording() {
        // A random UUID name keeps each recording in its own file in the external cache directory.
        recordFilePath = StringBuilder().append(externalCacheDir?.absolutePath).append('/')
            .append(UUID.randomUUID())
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).toString()
        val mediaRecorder = MediaRecorder()
        // MediaRecorder requires this order: source, format, encoder, output file, prepare, then
        // start; any other order throws IllegalStateException.
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(recordFilePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            // On failure the recording is handled as cancelled, so any file at recordFilePath is
            // deleted and the path cleared.
            e.printStackTrace()
            LogUtils.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            stopAudioRecording(true)
        }
        recorder = mediaRecorder
    }

    /**
     * Stops and releases the recorder. When [cancel] is set the file is deleted,
     * otherwise its Base64 content is sent to [recordCallback].
     */
    private fun stopAudioRecording(cancel: Boolean) {
        // stop can throw, for example when it is called right after start with no data; release
        // still runs in finally.
        try {
            recorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            recorder?.release()
        }
        // Cleared so onDestroy sees no active recording.
        recorder = null
        if (cancel) {
            deleteRecordFile()
        } else {
            val path = recordFilePath
            if (path != null) {
                val base64 = encodeFileToBase64(path)
                // An unreadable or empty file sends nothing to the page.
                if (recordCallback != null && base64 != null && base64.length > 0) {
                    recordCallback?.send(base64)
                }
            } else {
                // Without a path, the page receives an empty string.
                LogUtils.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                recordCallback?.send("")
            }
        }
        recordFilePath = null
    }

    // ── Permission dialogs ─────────────────────────────────────────────────────

    private fun checkRecordPermission() {
        // Below Android 6 record permission is granted at install, so success is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Three outcomes: already granted reports success; when a rationale is due the page is
            // answered and the settings dialog shown; otherwise a guide dialog appears and the
            // system prompt launches, with the answer arriving in onRecordPermissionResult.
            if (ContextCompat.checkSelfPermission(
                    this, StringDecoder.decode(byteArrayOf(), byteArrayOf())
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                permissionCallback?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else if (shouldShowRequestPermissionRationale(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                permissionCallback?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                showPermissionRationale()
            } else {
                permissionDialog = ModeSelectDialog.show(this, 2)
                permissionLauncher.launch(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            permissionCallback?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    private fun showPermissionRationale() {
        // Both dialog buttons do nothing here; the page was already answered before the dialog
        // opened.
        SettingsDialog.FACTORY.show(this, object : SettingsDialog.SettingsListener {
            override fun onCancel() {
            }

            override fun onConfirm() {
            }
        }, 2)
    }

    /**
     * Private helpers that the anonymous CallBack and the permission launcher call; each reads or
     * writes one field of the given activity or forwards one call.
     */
    companion object {
        /**
         * Stops the recording started by [startAudioRecording] and deletes its file.
         */
        private fun cancelRecord(activity: WebViewActivity) {
            activity.stopAudioRecording(true)
        }

        /**
         * Opens the photo picker.
         */
        private fun openPhotoPicker(activity: WebViewActivity) {
            activity.openPhotoPickerInternal()
        }

        private fun setKeyboardCallback(
            activity: WebViewActivity, keyboardCallback: JsCallback?
        ) {
            activity.keyboardCallback = keyboardCallback
        }

        private fun setPermissionCallback(
            activity: WebViewActivity, permissionCallback: JsCallback?
        ) {
            activity.permissionCallback = permissionCallback
        }

        private fun getPhotoCallback(activity: WebViewActivity): JsCallback? {
            return activity.photoCallback
        }

        /**
         * Persists [callBack] as the back-button interceptor.  When set, [onBackPressed]
         * delegates to this JS callback instead of navigating natively.
         */
        private fun setBackCallback(activity: WebViewActivity, callBack: JsCallback?) {
            activity.backCallback = callBack
        }

        private fun requestRecordPermission(activity: WebViewActivity) {
            activity.checkRecordPermission()
        }

        /**
         * Persists [callBack] as the login-result sink.
         */
        private fun setLoginCallback(
            activity: WebViewActivity, callBack: JsCallback?
        ) {
            activity.loginCallback = callBack
        }

        private fun onStartRecord(activity: WebViewActivity) {
            activity.startAudioRecording()
        }

        /**
         * Persists [callBack] as the audio-recording result sink.
         */
        private fun setRecordCallback(
            activity: WebViewActivity, callBack: JsCallback?
        ) {
            activity.recordCallback = callBack
        }

        /**
         * Translates a [ActivityResultLauncher] boolean grant result into the appropriate
         * JS permission callback invocation.
         */
        private fun onRecordPermissionResult(activity: WebViewActivity, isGranted: Boolean) {
            // Dismissal allows state loss because the result can arrive after the activity has
            // saved its state.
            val dialog: DialogFragment? = activity.permissionDialog
            dialog?.dismissAllowingStateLoss()
            activity.permissionDialog = null
            // Grant and denial send different values to the page; denial also opens the settings
            // dialog.
            if (isGranted) {
                if (activity.permissionCallback != null) {
                    activity.permissionCallback!!.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            } else {
                if (activity.permissionCallback != null) {
                    activity.permissionCallback!!.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                activity.showPermissionRationale()
            }
        }

        private fun setPhotoCallback(activity: WebViewActivity, callBack: JsCallback?) {
            activity.photoCallback = callBack
        }

        /**
         * Called with false from setStopRecord, so the file is kept and sent rather than deleted.
         */
        private fun onStopRecord(activity: WebViewActivity, flag: Boolean) {
            activity.stopAudioRecording(flag)
        }

        private fun getParamIndex(activity: WebViewActivity): Int = activity.paramIndex

        private fun getParamName(activity: WebViewActivity): String? = activity.paramName

        private fun isShowToolbar(activity: WebViewActivity): Boolean = activity.showToolbar

        private fun getParamSubId(activity: WebViewActivity): Int = activity.paramSubId

        private fun getParamStatus(activity: WebViewActivity): Int = activity.paramStatus

        private fun isImmersive(activity: WebViewActivity): Boolean = activity.immersive

        private fun getParamType(activity: WebViewActivity): Int = activity.paramType

        private fun getParamId(activity: WebViewActivity): Int = activity.paramId

        /**
         * Called with the compressed image picked via [PhotoPicker]; passes it on for upload.
         */
        private fun onFileSelected(activity: WebViewActivity, file: File) {
            // Receives the compressed copy from onActivityResult, not the original picked file.
            activity.uploadFile(file)
        }

        /**
         * Returns the base activity's binding, which may be null before it is set up.
         */
        private fun getBinding(activity: WebViewActivity): ViewBinding? = activity.binding
    }
}
