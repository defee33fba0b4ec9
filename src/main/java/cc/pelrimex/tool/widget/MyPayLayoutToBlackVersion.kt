/*
 * A full-screen overlay that lets the user unlock an item by spending coins or by going to a web
 * purchase page, and hides itself once an unlock succeeds. The host registers its Lifecycle with
 * bindActivityLifecycle, sets a PayClickListener and calls showBuyLayout. showBuyLayout inflates
 * the view, stores the price and rule, then draws the logged-out buttons or fetches user info,
 * which updates the coin balance and redraws. Every Rx subscription is collected in mDisposable,
 * and the ON_DESTROY handler disposes all of them. On each resume the overlay checks the pending
 * order id held in AppState, and after a web purchase trip it also re-fetches the balance.
 */
package cc.pelrimex.tool.widget

import support.AppConfig
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.binding.PayBlackVersionBinding
import app.support.AppState
import app.support.ImageLoader
import app.support.LoginState
import app.support.RxSchedulers
import app.support.UserSession

import utils.StatusBarUtil

import app.event.LoginEvent

import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.BookChapterInfoBean
import cc.pelrimex.tool.model.bean.BuyInfoBean
import cc.pelrimex.tool.model.bean.UnlockRuleBean
import cc.pelrimex.tool.model.bean.UserInfoBean
import cc.pelrimex.tool.model.bean.VideoPrice
import cc.pelrimex.tool.model.bean.queryBean.LoginUnlockParam
import cc.pelrimex.tool.model.remote.RemoteRepository
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity

import com.blankj.utilcode.util.LogUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import core.RxBus
import util.StringDecoder

/**
 * Registered as a LifecycleObserver through bindActivityLifecycle, so host resume and destroy
 * events drive refreshing and cleanup.
 */
class MyPayLayoutToBlackVersion : FrameLayout, LifecycleObserver {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Kept so onDestroy can unregister this observer.
     */
    private var activityLifecycle: Lifecycle? = null
    private var isFromListen = false
    /**
     * Inflated lazily by initView, so freshUi or freshUserInfo called before showBuyLayout would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: PayBlackVersionBinding
    var isVideo = false
    var priceBean: VideoPrice? = null
    var countdownTimer: CountDownTimer? = null
    var isRealVisible = false
    var buyInfoBean: BuyInfoBean? = null
    /**
     * Set when the user is sent to the web page; onResume reads it to refresh the balance, then
     * clears it.
     */
    var isToWebBuy = false
    var userInfo: UserInfoBean? = null
    /**
     * Coin balance from the latest user info fetch, compared against prices before buying.
     */
    var score = 0
    var name = ""
    var unlockId = -1
    var unLockSonId = -1
    var payRule: UnlockRuleBean? = null
    var currentIndex = 1
    var payClickListener: PayClickListener? = null
    /**
     * Created lazily by whichever path subscribes first; showBuyLayout treats null as "listeners
     * not yet registered", so after onDestroy a new showBuyLayout registers them again.
     */
    var mDisposable: CompositeDisposable? = null
    /**
     * The first resume skips the delayed redraw because showBuyLayout has already drawn.
     */
    var isFirst = true

    /**
     * Request type is 1 for video and 2 otherwise; a true result refreshes the balance, notifies
     * the listener and hides the overlay, while false leaves it shown.
     */
    private fun buyAllSubsetPayMoney() {
        RemoteRepository.getInstance()
            .buyAllSubsetPayMoney(unlockId, if (isVideo) 1 else 2)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe({
                if (it) {
                    fetchUserInfo()
                    payClickListener?.unLockSuc()
                    visibility = View.GONE
                }
            }, {
                LogUtils.dTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
            }).let {
                if (null == mDisposable) {
                    mDisposable = CompositeDisposable()
                }
                mDisposable?.add(it)
            }
    }

    /**
     * An empty AppState.payOrderId means no purchase is pending, so nothing is queried.
     */
    private fun findPayInfo() {
        if (TextUtils.isEmpty(AppState.payOrderId)) {
            return
        }
        fetchUserInfo()
        RemoteRepository.getInstance()
            .findPayInfo(AppState.payOrderId)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe({
                // Only order status 2 counts as paid; any other status leaves the overlay visible.
                if (it != null && 2 == it.orderStatus) {
                    payClickListener?.unLockSuc()
                    visibility = View.GONE
                }
            }, {
                fetchUserInfo()
            }).also {
                if (null == mDisposable) {
                    mDisposable = CompositeDisposable()
                }
                mDisposable?.add(it)
            }

        // Cleared synchronously before the response arrives, so a later resume never queries the
        // same order again.
        AppState.payOrderId = ""
    }

    fun addDisposable(d: Disposable?) {
        if (null == mDisposable) {
            mDisposable = CompositeDisposable()
        }
        if (null != d) {
            mDisposable?.add(d)
        }
    }

    /**
     * Any exception from addObserver is swallowed, so the view may end up without lifecycle
     * callbacks.
     */
    fun bindActivityLifecycle(activityLifecycle: Lifecycle) {
        this.activityLifecycle = activityLifecycle
        try {
            activityLifecycle.addObserver(this)
        } catch (e: Exception) {
        }
    }

    /**
     * Buys the single item unLockSonId within unlockId; on error it logs and still calls
     * unLockSuc.
     */
    fun buyOneIndex() {
        RemoteRepository.getInstance()
            .buyOneVideoSerise(unlockId, unLockSonId, if (isVideo) 1 else 2)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe({
                if (it == true) {
                    payClickListener?.unLockSuc()
                    fetchUserInfo()
                }
            }, {
                LogUtils.e(it)
                payClickListener?.unLockSuc()
            })
            .also {
                if (null == mDisposable) {
                    mDisposable = CompositeDisposable()
                }
                mDisposable?.add(it)
            }
    }

    fun clickBuyOne(isVip: Boolean? = false) {
        // A null priceBean gives a threshold of -1, so any non-negative score buys directly.
        // Example: score 30 and price 50 opens the web page, while score 50 buys.
        if (score < (priceBean?.currentPrice ?: -1)) {
            this.toWebBuyPage()
        } else {
            buyOneIndex()
        }
    }

    fun freshUi() {
        val coinCount = priceBean?.allPrice
        val money = priceBean?.currentPrice

        // Logged out (no token): only the login button is shown.
        if (TextUtils.isEmpty(AppConfig.token)) {
            binding.buyOneTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.buyOneTv.setOnClickListener {
                OneKeyLoginActivity.launch(context)
            }
            binding.buyTwoTv.visibility = View.GONE
        } else {
            binding.buyOneTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.buyOneTv.setOnClickListener {
                payClickListener?.toWebBuyPage()
            }
            binding.buyTwoTv.visibility = View.VISIBLE
            binding.buyTwoTv.text =
                payRule?.score.toString() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.buyTwoTv.setOnClickListener {
                // Compares against payRule.score rather than the price; a null rule means a
                // threshold of 0. Example: score 20 and rule 30 opens the web page.
                if (score >= (payRule?.score
                        ?: 0)
                ) {
                    buyOneIndex()
                } else {
                    payClickListener?.toWebBuyPage()
                }
            }
        }
    }

    fun freshUserInfo(gold: Int) {
        score = gold
        binding.coinTv.text = "$gold"
    }

    fun initView() {
        // Guard so a repeated showBuyLayout does not inflate a second layout into this view.
        if (!::binding.isInitialized) {
            binding = PayBlackVersionBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    /**
     * Each outcome (true, false or error) ends in unLockSuc.
     */
    fun loginUnlock() {
        val param = LoginUnlockParam(if (isVideo) 1 else 2, unLockSonId)
        RemoteRepository.getInstance()
            .loginLock(param)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe({
                if (it == true) {
                    payClickListener?.unLockSuc()
                } else {
                    payClickListener?.unLockSuc()
                }
            }, {
                LogUtils.e(it)
                payClickListener?.unLockSuc()
            }).also { addDisposable(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activityLifecycle?.removeObserver(this)
        activityLifecycle = null
        mDisposable?.dispose()
        mDisposable = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (isToWebBuy) {
            fetchUserInfo()
        }
        if (!isFirst) {
            // Waits 100 ms, then redraws only if the caller has marked the overlay as actually
            // visible.
            this.postDelayed({
                if (isRealVisible) {
                    freshUi()
                }
            }, 100)
        }
        isFirst = false
        isToWebBuy = false
        // Runs on every resume, including the first.
        findPayInfo()
    }

    fun reportData() {
        freshUi()
    }

    fun setClickListener(listener: PayClickListener) {
        payClickListener = listener
    }

    fun showBuyLayout(
        name: String,
        unlockId: Int,
        unLockSonId: Int,
        priceBean: VideoPrice?,
        payRule: UnlockRuleBean?,
        currentIndex: Int,
        isFromListen: Boolean
    ) {
        showBuyLayout(
            name, unlockId, unLockSonId, priceBean, payRule, currentIndex, isFromListen, null
        )
    }

    fun toWebBuyPage() {
        isToWebBuy = true
        payClickListener?.toWebBuyPage()
    }


    /**
     * Callbacks through which the overlay reports unlocks and asks the host to close, open the web
     * page or handle background taps.
     */
    interface PayClickListener {
        fun unLockSuc()

        fun toWebBuyPage()

        fun close()

        fun clickBg()
    }

    /**
     * Main entry point: it must run before any method that touches binding.
     */
    fun showBuyLayout(
        name: String,
        unlockId: Int,
        unlockSonId: Int,
        priceBean: VideoPrice?,
        payRule: UnlockRuleBean?,
        currentIndex: Int,
        isFromListen: Boolean,
        list: List<BookChapterInfoBean.Record>? = null
    ) {
        initView()

        // initListener creates mDisposable through addDisposable, so the login listener and
        // background click are registered only once per disposal cycle.
        if (null == mDisposable) {
            initListener()
        }

        this.isFromListen = isFromListen
        var index = currentIndex
        // Map the 1-based position to the chapter number of that list entry
        if (!list.isNullOrEmpty() && index - 1 < list.size) {
            // Example: currentIndex 3 with a five-entry list becomes list[2].chapterNum; positions
            // past the end keep the raw index.
            index = list[index - 1].chapterNum
        }

        ImageLoader.loadImage(R.drawable.finger_icon, binding.fingerIv)

        this.name = name
        this.unlockId = unlockId
        this.unLockSonId = unlockSonId
        this.priceBean = priceBean
        this.payRule = payRule
        this.currentIndex = index
        this.isVideo = isVideo

        // Listen mode uses a translucent dark background and shows a back button that asks the
        // host to close.
        if (isFromListen) {
            binding.root.setBackgroundResource(R.color.color_CC000000)
            binding.ruleBack.visibility = View.VISIBLE
            StatusBarUtil.setPaddingSmart(binding.ruleBack)
            binding.ruleBack.setOnClickListener {
                payClickListener?.close()
            }
        } else {
            binding.root.setBackgroundResource(R.color.color_1F1F1F)
        }

        StatusBarUtil.setPaddingSmart(binding.ruleBack)

        // When logged in, drawing waits for fetchUserInfo, which calls freshUi after a successful
        // response.
        if (AppConfig.token.isNullOrEmpty()) {
            freshUi()
        } else {
            fetchUserInfo()
        }
    }

    /**
     * Delivers LoginEvent on the main thread and calls loginUnlock only when LoginState reports
     * not logged in.
     */
    private fun initListener() {
        addDisposable(
            RxBus.getInstance()
                .toObservable(LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!LoginState.isLoggedIn()) {
                        loginUnlock()
                    }
                })

        binding.root.setOnClickListener {
            payClickListener?.clickBg()
        }
    }

    fun fetchUserInfo() {
        // Without a token nothing is requested, and request errors are ignored.
        if (TextUtils.isEmpty(AppConfig.token)) return
        RemoteRepository.getInstance()
            .getUserInfo()
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe({
                if (it != null) {
                    // A profile with id 0 is dropped; a null id is accepted, and a null score
                    // counts as 0.
                    if (it.id == null || it.id != 0) {
                        userInfo = it
                        UserSession.getInstance()?.saveUserInfo(it)
                        freshUserInfo(it.score ?: 0)
                        freshUi()
                    }
                }
            }, {})
            .also {
                if (null == mDisposable) {
                    mDisposable = CompositeDisposable()
                }
                mDisposable?.add(it)
            }
    }
}
