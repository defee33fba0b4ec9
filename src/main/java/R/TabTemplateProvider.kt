/*
 * Renders a home-page list item of view type 6 as a row of label tabs above a three-column grid of
 * resources. On bind it rebuilds the tabs from templateSixList and shows the first label's
 * resources straight away. When a tab is selected, it fetches that label's templates from
 * RemoteRepository and swaps them into the Model1Adapter. Grid taps go to JumpHandler with the
 * page name. The disposables container holds the pending request, so a new selection can cancel
 * the previous one.
 */
package R

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.jump.HomeItem
import app.jump.JumpHandler
import app.support.RxSchedulers

import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeModelBean
import cc.pelrimex.tool.model.bean.HomePageBean
import cc.pelrimex.tool.model.remote.RemoteRepository
import cc.pelrimex.tool.ui.home.adapter.Model1Adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.android.material.tabs.TabLayout

import io.reactivex.disposables.CompositeDisposable

import util.StringDecoder

class TabTemplateProvider(val homePage: HomePageBean?) : BaseItemProvider<HomeItem, BaseViewHolder>() {
    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun viewType(): Int = 6

    override fun layout(): Int = R.layout.item_model6_layout

    /**
     * Holds at most the latest label request; it is null before the first load and is set back to
     * null when a request finishes.
     */
    private var disposables: CompositeDisposable? = null

    override fun convert(holder: BaseViewHolder, data: HomeItem, position: Int) {
        val item = data.model
        // Without labels the tab strip is hidden, and the grid is left as it was.
        if (item == null || item.templateSixList.isNullOrEmpty()) {
            holder.setGone(R.id.tab_layout, false)
            return
        }

        holder.setVisible(R.id.tab_layout, true)
        val adapter = Model1Adapter(false, true)
        // The clicked entry is read from the adapter's current data, so it belongs to whichever
        // label was loaded last.
        adapter.setOnItemClickListener { clickedAdapter, _, clickedPosition ->
            val bean = clickedAdapter.data[clickedPosition] as HomeModelBean.ModelBean
            JumpHandler.jump(
                mContext,
                bean,
                data.model,
                homePage?.name ?: homePage?.uyghurName ?: "",
            )
        }
        setupTabs(holder, adapter, item)
    }

    private fun setupTabs(holder: BaseViewHolder, adapter: Model1Adapter?, item: HomeModelBean) {
        val tabLayout = holder.getView<TabLayout>(R.id.tab_layout)
        // Recycled holders keep tabs from an earlier bind, so they are removed first; otherwise
        // the tabs would duplicate.
        tabLayout.removeAllTabs()
        item.templateSixList?.forEach {
            val tab = tabLayout.newTab().also { it1 ->
                it1.setCustomView(createTabView(it.labelName ?: ""))
            }
            tabLayout.addTab(tab)
        }
        // Old listeners are dropped for the same reason; otherwise one selection would start
        // several loads.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val index = tab?.position ?: 0
                // The tab position indexes templateSixList, so the third tab gives index 2 and
                // that entry's id; a missing entry or id falls back to 0.
                val id = item.templateSixList?.get(index)?.id ?: 0
                loadLabelTemplates(adapter, item, id)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The first tab is selected 20 ms later, after the listener above is attached.
        tabLayout.postDelayed(SelectFirstTabTask(tabLayout), 20L)

        val rv = holder.getView<RecyclerView>(R.id.rv)
        rv.layoutManager = GridLayoutManager(mContext, 3)
        rv.adapter = adapter
        // The grid is filled at once from the first label's resources, before any network request.
        adapter?.setNewData(
            item.templateSixList?.firstOrNull()?.commonResourceList,
        )
    }

    /**
     * Runnable that holds only the TabLayout it selects on.
     */
    class SelectFirstTabTask(
        val tabLayout: TabLayout,
    ) : Runnable {
        override fun run() {
            tabLayout.getTabAt(0)?.select()
        }
    }

    private fun createTabView(name: String): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_model6_tab, null)
        // The view is inflated with no parent, so it gets no layout params from a container.
        view.findViewById<TextView>(R.id.title_tv)!!.text = "$name"
        return view
    }

    fun loadLabelTemplates(adapter: Model1Adapter?, item: HomeModelBean, id: Int) {
        // clear() disposes any request still running, so a late response for an earlier tab cannot
        // overwrite the grid.
        disposables?.clear()
        val disposable = RemoteRepository.getInstance()
            .getLabelTemplateInfo(id)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(
                { bean ->
                    disposables?.dispose()
                    // Both the success and the error callback dispose and drop the container, so
                    // the next load starts with a fresh one.
                    disposables = null
                    adapter?.setNewData(bean?.commonResourceList)
                },
                {
                    disposables?.dispose()
                    disposables = null
                    // On error the grid is emptied rather than keeping the previous label's items.
                    adapter?.setNewData(ArrayList<HomeModelBean.ModelBean>())
                },
            )
        // The container is created here when it is null, either on the first call or after a
        // callback cleared it.
        if (disposables == null) disposables = CompositeDisposable()
        disposables?.add(disposable)
    }

    /**
     * Row taps and long presses do nothing; navigation comes only from grid item clicks.
     */
    override fun onClick(holder: BaseViewHolder, data: HomeItem, position: Int) {}

    override fun onLongClick(holder: BaseViewHolder, data: HomeItem, position: Int): Boolean = false
}
