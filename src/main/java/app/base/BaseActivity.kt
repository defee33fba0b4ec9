/*
 * Gives each screen a fixed setup sequence in onCreate: a no-title window and translucent status
 * bar, the layout inflated from getLayoutId, an optional binding from bindView, edge-to-edge
 * insets, then the toolbar and the subclass hooks in a set order. RxJava subscriptions collected
 * through addDisposable are disposed and the binding is dropped in onDestroy. On each resume,
 * screens other than the splash and web view screens check shared startup state and may report a
 * log and restart the app once.
 */
package app.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import app.log.upload.LogUploader
import app.support.AppRestarter
import app.support.AppState
import app.support.RequestThrottle
import util.PreferenceStore
import utils.StatusBarUtil
import cc.pelrimex.tool.R
import cc.pelrimex.tool.ui.activity.SplashActivity
import cc.pelrimex.tool.ui.activity.WebViewActivity
import com.blankj.utilcode.util.LanguageUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import util.StringDecoder
import java.util.HashMap

/**
 * 基类 Activity。
 *
 * 统一处理状态栏、edge-to-edge、ViewBinding、RxJava 订阅和 Toolbar。
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    @JvmField
    var disposables: CompositeDisposable? = null

    @JvmField
    var binding: VB? = null

    // toolbar
    @JvmField
    var toolbar: Toolbar? = null

    /**
     * Wraps the incoming context with LanguageUtils, so resources resolve in the language
     * LanguageUtils applies before the activity uses them.
     */
    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase))
    }

    /**
     * 收集 RxJava 订阅，在 onDestroy 时统一释放
     */
    fun addDisposable(disposable: Disposable?) {
        // The container is created lazily, so screens that never subscribe allocate nothing; a
        // null disposable is ignored.
        if (disposables == null) {
            disposables = CompositeDisposable()
        }

        if (disposable != null) {
            disposables?.add(disposable)
        }
    }

    abstract fun getLayoutId(): Int
    open fun onInit(savedInstanceState: Bundle?) {}

    open fun initViews() {}
    open fun initData() {}
    open fun initListeners() {}
    open fun onToolbarReady(toolbar: Toolbar?) {}
    open fun onBindingReady(binding: ViewBinding?) {}
    open fun bindView(content: View): VB? {
        return null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before setContentView below, because requesting a window feature after
        // content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // 状态栏美化
        setupStatusBar()

        super.onCreate(savedInstanceState)

        val root = View.inflate(this, getLayoutId(), null)
        setContentView(root)

        // bindView returns null by default, which leaves binding null and skips onBindingReady.
        // setupEdgeToEdge below reads this field, so it must be assigned first.
        val binding = bindView(root)
        this.binding = binding
        if (binding != null) {
            onBindingReady(binding)
        }

        // Android 11 及以上：内容延伸到系统栏下，并为导航栏留出内边距
        setupEdgeToEdge()

        // 初始化
        onInit(savedInstanceState)

        // 初始化Toolbar
        setupToolbar()

        // 初始化
        initViews()
        initData()
        initListeners()
    }

    public override fun onDestroy() {
        super.onDestroy()

        // Disposing ends all tracked subscriptions. The field is not reset, and RxJava disposes
        // anything later added to a disposed CompositeDisposable at once.
        if (disposables != null) {
            disposables!!.dispose()
        }
        binding = null
    }

    public override fun onResume() {
        super.onResume()

        // The splash and web view screens never take part in the restart check.
        if ((this as Any) is SplashActivity || (this as Any) is WebViewActivity) {
            return
        }

        // A restart is considered only when the app is marked started but holds no startup data.
        if (TextUtils.isEmpty(AppState.startupData) && AppState.started) {
            val throttled = RequestThrottle.config.isThrottledByKeyWithin(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            if (!throttled) {
                val autoRestartTimes =
                    PreferenceStore.getInstance().getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                // The stored count caps automatic restarts. With 0 stored, the branch logs, stores
                // 1 and restarts; on a later resume with 1 stored, it does nothing.
                if (autoRestartTimes < 1) {
                    val logParams = HashMap<String, String>()
                    logParams[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
                        (StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    LogUploader.getInstance().reportLog(100013, logParams)

                    // 将重启次数+1
                    PreferenceStore.getInstance().putInt(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        PreferenceStore.getInstance().getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0) + 1
                    )

                    AppRestarter.restartApp(this)
                }
            }
        }
    }

    fun setupEdgeToEdge() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Lets content draw behind the system bars, and bars hidden transiently reappear on a
            // swipe.
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            )

            val rootBinding = binding
            if (rootBinding != null) {
                // Pads only the left, right and bottom by the navigation bar insets. The top stays
                // 0, so content sits under the translucent status bar. For example, a 48px bottom
                // navigation bar gives a bottom padding of 48. The insets are returned unconsumed,
                // so child views still receive them. Without a binding, no listener is set.
                ViewCompat.setOnApplyWindowInsetsListener(rootBinding.getRoot()) { v, insets ->
                    val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    v.setPadding(bars.left, 0, bars.right, bars.bottom)
                    insets
                }
            }
        }
    }

    fun setupStatusBar() {
        StatusBarUtil.setTranslucentStatus(this, true)
    }

    /**
     * 设置Toolbar，找到后回调 onToolbarReady
     */
    fun setupToolbar() {
        // This is null when the layout has no view with this id; in that case neither the action
        // bar nor onToolbarReady is set up.
        toolbar = findViewById<Toolbar>(R.id.toolbar)

        if (toolbar != null) {
            setupActionBar(toolbar!!)
            onToolbarReady(toolbar!!)
        }
    }


    fun setupActionBar(toolbar: Toolbar?): ActionBar? {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar

        if (actionBar != null) {
            // Shows the up arrow; the navigation click below finishes the activity rather than
            // navigating to a parent.
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        // The check uses the field, not the parameter, so the finish listener is attached only
        // when setupToolbar has already stored a toolbar.
        if (this.toolbar != null) {
            this.toolbar!!.setNavigationOnClickListener {
                this.finish()
            }
        }
        return actionBar
    }

    companion object {
    }
}
