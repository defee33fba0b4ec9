/*
 * Runs a fixed setup for MVP activities. It requests no title and a translucent status bar,
 * inflates getLayoutId(), builds a ViewBinding from the root, fits the window edge to edge, and
 * creates and attaches the presenter. It then calls the empty hook groups in order: binding,
 * arguments, toolbar, views, data and listeners. Subclasses supply the layout id and presenter and
 * override only the hooks they need. Subscriptions collected with addDisposable are disposed in
 * onDestroy, after the presenter is detached.
 */
package app.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import cc.pelrimex.tool.R;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import utils.StatusBarUtil;

/**
 * MVP 基类 Activity：布局 + ViewBinding + Presenter。
 *
 * onCreate 依次：加载 getLayoutId() 布局并创建 binding，创建 Presenter 并绑定本页面，
 * 读取参数，设置 Toolbar，初始化控件，加载数据，设置监听。
 * 同一步骤有几个名字（各页面用的名字不同），子类覆盖其中任意一个即可。
 */
public abstract class BaseActivity2<B extends ViewBinding, P extends BasePresenter> extends AppCompatActivity {

    /**
     * Null unless a subclass overrides one link of the binding factory chain below.
     */
    public B binding;

    public P presenter;

    /**
     * The same object as presenter, set right after it.
     */
    public P mPresenter;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public abstract P createPresenter();

    // ---- 由布局根 View 创建 binding ----

    public B bindView(View view) {
        // bindView, createBinding and inflateBinding each delegate down to createViewBinding,
        // which returns null. A subclass overrides any one link to supply the binding.
        return createBinding(view);
    }

    public B createBinding(View view) {
        return inflateBinding(view);
    }

    public B inflateBinding(View view) {
        return createViewBinding(view);
    }

    public B createViewBinding(View view) {
        return null;
    }

    // ---- binding 已创建 ----

    public void onBindingReady(ViewBinding binding) {
    }

    public void onBindingCreated(ViewBinding binding) {
    }

    public void bindViewBinding(B binding) {
    }

    public void bindBinding(B binding) {
    }

    public void initViews(B binding) {
    }

    // ---- 读取参数（Intent / savedInstanceState） ----

    public void onInit(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initParams(Bundle savedInstanceState) {
    }

    public void onInitData(Bundle savedInstanceState) {
    }

    public void readIntentExtras(Bundle extras) {
    }

    // ---- 初始化控件 ----

    public void initViews() {
    }

    public void initView() {
    }

    public void setupViews() {
    }

    public void initWidget() {
    }

    // ---- 加载数据 ----

    public void initData() {
    }

    public void loadData() {
    }

    public void initRequests() {
    }

    public void onViewsReady() {
    }

    // ---- 设置监听 ----

    public void initListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 状态栏透明
        StatusBarUtil.setTranslucentStatus(this, true);

        super.onCreate(savedInstanceState);

        View root = View.inflate(this, getLayoutId(), null);
        setContentView(root);

        // The binding hooks run before the presenter exists, so presenter and mPresenter are still
        // null inside them.
        binding = bindView(root);
        onBindingReady(binding);
        onBindingCreated(binding);
        bindViewBinding(binding);
        bindBinding(binding);
        initViews(binding);

        setupEdgeToEdge(root);

        presenter = createPresenter();
        mPresenter = presenter;
        // createPresenter must return non-null and the activity must implement BaseView, or this
        // line throws.
        presenter.attachView((BaseView) this);

        onInit(savedInstanceState);
        initView(savedInstanceState);
        initParams(savedInstanceState);
        onInitData(savedInstanceState);
        // getExtras returns null when the intent carries no extras, so overrides must accept null.
        readIntentExtras(getIntent().getExtras());

        // Only layouts that contain a view with id toolbar get the back-navigating action bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setUpToolbar(toolbar);
        }

        initViews();
        initView();
        setupViews();
        initWidget();

        initData();
        loadData();
        initRequests();
        onViewsReady();

        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after super.onDestroy. dispose, unlike clear, also makes any later
        // addDisposable dispose its subscription at once.
        presenter.detachView();
        disposables.dispose();
    }

    /**
     * 收集 RxJava 订阅，在 onDestroy 时统一释放
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 设为 ActionBar，显示返回按钮，点击返回关闭页面
     */
    public void setUpToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * Android 11 及以上：内容延伸到系统栏下，并为导航栏留出内边距
     */
    private void setupEdgeToEdge(View root) {
        // Below API 30 this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                // Hidden system bars can be brought back briefly with a swipe.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // Pads left, right and bottom by the navigation bar insets but leaves the top at
                // 0, so content still runs under the status bar. The insets are returned
                // unconsumed so child views receive them too.
                v.setPadding(bars.left, 0, bars.right, bars.bottom);
                return insets;
            });
        }
    }
}
