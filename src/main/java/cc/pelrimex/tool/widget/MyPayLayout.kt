/*
 * The unlock layer over a novel chapter: showBuyLayout inflates the layout once, fills in the book
 * name, chapter number, chapter price and the cached coin balance, then asks the server for the
 * user's current coins. The buy button branches on login state and on whether score covers
 * priceBean's currentPrice. A user who is not logged in goes to one-key login, enough coins unlock
 * through buyOneIndex, and otherwise the host is sent to the web buy page. score is fetched again
 * after a LoginEvent, after a successful unlock, and on ON_RESUME after a web purchase. Every Rx
 * subscription goes into one CompositeDisposable, which is disposed only if bindActivityLifecycle
 * was called.
 */
package cc.pelrimex.tool.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.VideoBuyBinding
import app.event.LoginEvent
import app.support.ImageLoader
import app.support.RxSchedulers
import app.support.UserSession
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.BookChapterInfoBean
import cc.pelrimex.tool.model.bean.UnlockRuleBean
import cc.pelrimex.tool.model.bean.VideoIndexBean
import cc.pelrimex.tool.model.bean.VideoPrice
import cc.pelrimex.tool.model.remote.RemoteRepository
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity
import com.blankj.utilcode.util.LogUtils
import core.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import support.AppConfig
import utils.StatusBarUtil

/**
 * 小说阅读页的解锁层（layout_video_buy）：书名、当前章节、本章的金币价格和我的金币余额；
 * 金币够时用金币解锁本章，不够时（或点特惠、去购买）到网页购买；未登录时先去登录。
 */
class MyPayLayout : FrameLayout, LifecycleObserver {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Callbacks into the host; close is wired only when the layer is opened from listening, and
     * toWebBuyPage is always preceded by setting isToWebBuy.
     */
    interface PayClickListener {
        //点击背景
        fun clickBg()

        //关闭购买界面
        fun close()

        //解锁成功
        fun unLockSuc()

        //跳转网页购买
        fun toWebBuyPage()
    }

    /**
     * Created by initView; freshUi and the click setup read it, so they throw if called before
     * showBuyLayout or initView.
     */
    private lateinit var binding: VideoBuyBinding
    private var activityLifecycle: Lifecycle? = null
    /**
     * Null until the first addDisposable, which also makes showBuyLayout treat the listeners as
     * installed; after onDestroy nulls it, the next showBuyLayout installs them again.
     */
    private var mDisposable: CompositeDisposable? = null

    var payClickListener: PayClickListener? = null

    //书籍名称
    var name: String = ""

    //书籍ID
    var unlockId = -1

    //指定章节ID
    var unLockSonId = -1

    /**
     * When null, the buy check compares the balance with 0, so any balance counts as enough.
     */
    var priceBean: VideoPrice? = null
    /**
     * Holds the chapter number shown, which showBuyLayout may have mapped from the position it was
     * given.
     */
    var currentIndex = 1

    //我的金币
    var score = 0
    /**
     * Set by toWebBuyPage and consumed by onResume, so coins are fetched again only when returning
     * from the web page.
     */
    var isToWebBuy = false

    fun setClickListener(clickListener: PayClickListener) {
        this.payClickListener = clickListener
    }

    /**
     * 显示解锁层；adRule、wxpay、videos只为和其它解锁层的参数一致，这里不用
     */
    fun showBuyLayout(
        bookName: String?, reportName: String?, bookId: Int, sonId: Int, priceBean: VideoPrice?,
        adRule: UnlockRuleBean?, payRule: UnlockRuleBean?, currentIndex: Int, wxpay: Boolean, fromListen: Boolean,
        nightMode: Boolean, videos: List<VideoIndexBean>?, podcastS: List<BookChapterInfoBean.Record>?, showFinger: Boolean
    ) {
        initView()
        // Listeners and the LoginEvent subscription are installed only once per disposable set, so
        // repeated calls do not stack them.
        if (mDisposable == null) {
            initListener()
        }
        var num = currentIndex
        // Maps the 1-based position to the record's chapter number: position 3 with five records
        // shows podcastS[2].chapterNum, while position 6 is out of range and shows 6 as it is.
        if (podcastS != null && podcastS.isNotEmpty() && currentIndex - 1 < podcastS.size) {
            num = podcastS[currentIndex - 1].chapterNum
        }
        this.name = bookName ?: reportName ?: ""
        this.unlockId = bookId
        this.unLockSonId = sonId
        this.priceBean = priceBean
        this.currentIndex = num
        binding.nameTv.text = name
        binding.seriseTv.text = num.toString()
        // The shown price falls back to payRule.score, but the coin check in the buy button reads
        // only priceBean.
        binding.coinTv.text = (priceBean?.currentPrice ?: payRule?.score ?: 0).toString()
        binding.fingerIv.visibility = if (showFinger) View.VISIBLE else View.GONE
        ImageLoader.loadImage(R.drawable.finger_icon, binding.fingerIv)
        binding.root.setBackgroundResource(if (nightMode) R.color.color_1F1F1F else R.color.color_DDEFD6)
        if (fromListen) {
            binding.ruleBack.visibility = View.VISIBLE
            StatusBarUtil.applyStatusBarPadding(binding.ruleBack)
            binding.ruleBack.setOnClickListener {
                payClickListener?.close()
            }
        }
        // Shows the balance still held in score until fetchUserInfo answers.
        freshUi()
        fetchUserInfo()
    }

    fun initView() {
        if (!this::binding.isInitialized) {
            binding = VideoBuyBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    private fun initListener() {
        //登录成功后刷新金币
        addDisposable(RxBus.getInstance().toObservable(LoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { fetchUserInfo() })
        // Example: with score 50 and currentPrice 30, the chapter is bought with coins; with score
        // 20, the user goes to the web page.
        binding.buyOneTv.setOnClickListener {
            if (TextUtils.isEmpty(AppConfig.token)) {
                OneKeyLoginActivity.launch(context)
            } else if (score >= (priceBean?.currentPrice ?: 0)) {
                buyOneIndex()
            } else {
                toWebBuyPage()
            }
        }
        binding.buyTwoTv.setOnClickListener { toWebBuyPage() }
        binding.specialOfferIv.setOnClickListener { toWebBuyPage() }
        binding.root.setOnClickListener { payClickListener?.clickBg() }
    }

    fun toWebBuyPage() {
        isToWebBuy = true
        payClickListener?.toWebBuyPage()
    }

    fun freshUi() {
        binding.myBalanceTv.text = score.toString()
    }

    /**
     * 用金币解锁本章
     */
    fun buyOneIndex() {
        addDisposable(RemoteRepository.getInstance()
            .buyOneVideoSerise(unlockId, unLockSonId, 2)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe({
                // Only a true result unlocks; false or an error leaves the layer visible.
                if (it == true) {
                    fetchUserInfo()
                    payClickListener?.unLockSuc()
                    visibility = View.GONE
                }
            }, { LogUtils.e(it) }))
    }

    fun fetchUserInfo() {
        // Without a token there is no user to ask about, so the balance stays as it is.
        if (TextUtils.isEmpty(AppConfig.token)) return
        addDisposable(RemoteRepository.getInstance()
            .getUserInfo()
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe({
                // A response with id 0 is treated as no user, and the balance is left unchanged.
                if (it != null && it.id != 0) {
                    UserSession.getInstance()?.saveUserInfo(it)
                    score = it.score ?: 0
                    freshUi()
                }
            }, {}))
    }

    /**
     * Creates the set lazily; a null disposable is ignored.
     */
    fun addDisposable(disposable: Disposable?) {
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        disposable?.let { mDisposable?.add(it) }
    }

    fun bindActivityLifecycle(lifecycle: Lifecycle) {
        activityLifecycle = lifecycle
        try {
            lifecycle.addObserver(this)
        } catch (e: Exception) {
        }
    }

    //从网页购买回来刷新金币
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Refreshes only on the resume that follows a trip to the web buy page.
        if (isToWebBuy) {
            isToWebBuy = false
            fetchUserInfo()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
    }

    /**
     * Stops observing and disposes every pending request and the LoginEvent subscription.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activityLifecycle?.removeObserver(this)
        activityLifecycle = null
        mDisposable?.dispose()
        mDisposable = null
    }
}
