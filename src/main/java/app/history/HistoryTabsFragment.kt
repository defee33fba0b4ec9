/*
 * Hosts a three-page ViewPager2 of record lists under a tab indicator, with a spacer sized to the
 * status bar. Page setup is posted to the pager, and it fills the fragments list and titles that
 * initIndicator then reads, so titles must be set before the indicator is built. Resuming, being
 * un-hidden, and RefreshEvent or LoginEvent from RxBus all end in the same host check. That check
 * refreshes child pages only when the screen sits inside MainActivity showing HistoryHomeFragment,
 * or inside HistoryActivityNew.
 */
package app.history

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.binding.HistoryPagerBinding
import support.AppConfig
import app.support.RequestThrottle
import app.support.IndicatorPagerBinder
import app.support.LocaleHelper
import app.support.ViewPagerUtils
import util.DensityUtils2
import utils.StatusBarUtil
import app.event.LoginEvent
import app.event.RefreshEvent
import cc.pelrimex.tool.R
import cc.pelrimex.tool.ui.activity.HistoryActivityNew
import cc.pelrimex.tool.ui.activity.MainActivity
import app.indicator.TabNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import app.adapter.TabPagerAdapter
import app.adapter.TitleAdapter
import core.RxBus

/**
 * 浏览记录 - 去除广告位
 */
class HistoryTabsFragment : BaseFragment<HistoryPagerBinding>() {

  override fun getLayoutId(): Int {
    return R.layout.fragment_history_main
  }

  /**
   * Filled by setupPages and handed to the pager adapter; refreshChildFragments walks it and skips
   * any page type it does not match.
   */
  private val fragments  = mutableListOf<androidx.fragment.app.Fragment>()
  private var titles: List<String> = ArrayList()

  private var selectedIndex: Int = -1

  override fun onViewCreated(savedInstanceState: Bundle?) {
    LocaleHelper.applyDefault(activity)
    activity?.let { StatusBarUtil.initStatusBar(it) }

    val layoutParams = binding.statusBarView.layoutParams
    val h = StatusBarUtil.getStatusBarHeight()
    // A reported status-bar height of 0 falls back to 30dp converted to pixels, so the spacer
    // never collapses.
    layoutParams.height = if (h == 0) DensityUtils2.dp2px(30f) else h
    binding.statusBarView.layoutParams = layoutParams

    // Runs on a later message, by which time the fragment may be detached, which is why setupPages
    // checks isAdded first.
    binding.viewPager.post {
      setupPages()
    }

  }

  override fun subscribeEvents() {
    super.subscribeEvents()
    // Calling onResume directly reuses its host check, so a RefreshEvent reloads pages only while
    // this is the visible history screen.
    addDisposable(RxBus.getDefault().toObservable(RefreshEvent::class.java)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        onResume()
      })
    addDisposable(RxBus.getDefault().toObservable(LoginEvent::class.java)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        // After login the pager jumps back to the first page before the refresh runs.
        binding.viewPager.currentItem = 0
        onResume()
      })
  }

  private fun initIndicator() {
    // requireContext throws IllegalStateException once detached; the catch turns indicator setup
    // into a no-op in that case.
    try {
      val commonNav = TabNavigator(requireContext())
      val adapter = TitleAdapter(titles)
      // Tapping the tab already shown does nothing; any other tab moves the pager to that index.
      adapter.setOnTabClickListener {
        if (it == binding.viewPager.currentItem) {
          return@setOnTabClickListener
        } else {
          binding.viewPager.currentItem = it
        }
      }
      binding.viewPager.registerOnPageChangeCallback(PageChangeListener(commonNav))
      commonNav.adapter = adapter
      binding.magicIndicator.navigator = commonNav
      IndicatorPagerBinder.bindIndicator(
        binding.magicIndicator,
        binding.viewPager
      )
      binding.viewPager.currentItem = 0
    } catch (e: IllegalStateException) {
      e.printStackTrace()
    }
  }

  private fun refreshChildFragments() {
    // A throttled login state skips the refresh, as does an empty list before setupPages has run.
    if(RequestThrottle.LoginStateCompanion.isThrottled()) {
      return
    }
    if (fragments.isEmpty()) return

    // Only BookHistoryFragment and VideoHistoryFragment pages get a reload call; other page types
    // are left as they are.
    fragments.forEach {
      when (it) {
        is BookHistoryFragment -> {
          it.refreshList()
        }
        is VideoHistoryFragment -> {
          it.refresh()
        }
      }
    }
  }

  private fun setupPages() {
    if (!isAdded) return

    // Three titles in the same order as the three fragments added below, so tab i labels page i.
    titles = listOf(getString(R.string.score_record), getString(R.string.wallet_record), getString(R.string.invite_record))
    val fAdapter = activity?.let { TabPagerAdapter(it) }

    val scoreFragment = ScoreHistoryFragment()
    fragments.add(scoreFragment)
    fragments.add(WalletRecordFragment())
    fragments.add(InviteHistoryFragment())

    fAdapter?.setFragments(fragments)
    binding.viewPager.adapter = fAdapter
    ViewPagerUtils.setPagerScrollFactor(binding.viewPager)
    // A limit of 2 keeps pages up to two positions from the current one alive, which with three
    // pages keeps all of them created.
    binding.viewPager.offscreenPageLimit = 2
    if(AppConfig.singleTabMode) {
      binding.magicIndicator.visibility = View.GONE
    }
    initIndicator()
  }

  override fun createBinding(view: View): HistoryPagerBinding {
    return HistoryPagerBinding.bind(view)
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!hidden && this.activity != null) {
      // Proceeds only when the host is MainActivity with HistoryHomeFragment as currentFragment2,
      // or HistoryActivityNew; for example, inside MainActivity showing another fragment, it
      // returns early.
      if (!(this.activity is MainActivity && (this.activity as MainActivity?)?.currentFragment2 is HistoryHomeFragment)) {
        if (this.activity !is HistoryActivityNew) return
      }
      refreshChildFragments()
    }
  }

  override fun onResume() {
    super.onResume()
    if (this.activity != null) {
      if (!(activity is MainActivity && (activity as MainActivity?)?.currentFragment2 is HistoryHomeFragment)) {
        if (activity !is HistoryActivityNew) return
      }
      refreshChildFragments()
    }
  }

  /**
   * Forwards page selections to the navigator so the tab highlight follows swipes; the scroll and
   * state callbacks only call the base class.
   */
  class PageChangeListener(private val navigator: TabNavigator) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageScrollStateChanged(state: Int) {
      super.onPageScrollStateChanged(state)
    }

    override fun onPageSelected(position: Int) {
      super.onPageSelected(position)
      navigator.notifyPageSelected()
    }

  }

}
