/*
 * Renders home-page items of view type 11 as a background image over a nested list of resource
 * entries. convert passes each item to bindModel11. bindModel11 stops when the item has no model;
 * otherwise it loads the template image into the background view and attaches a fresh
 * Model11Adapter, holding the model's resource list, to the inner RecyclerView. A tap on an inner
 * entry looks that entry up by position and passes it, the parent model and the page name to
 * JumpHandler. Row-level click hooks are empty, and long presses are not consumed.
 */
package R

import app.jump.HomeItem
import app.jump.JumpHandler
import app.support.ImageLoader
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeModelBean
import cc.pelrimex.tool.model.bean.HomePageBean
import cc.pelrimex.tool.ui.home.adapter.Model11Adapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.facebook.drawee.view.SimpleDraweeView
import util.StringDecoder

/**
 * model 11
 */
class Model11Provider(private val page: HomePageBean?) : BaseItemProvider<HomeItem, BaseViewHolder>() {
    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    }
    override fun viewType(): Int = 11

    override fun layout(): Int = R.layout.item_model11_layout

    override fun convert(helper: BaseViewHolder, item: HomeItem, position: Int) {
        bindModel11(helper, item, position)
    }

    private fun bindModel11(helper: BaseViewHolder, homeItem: HomeItem, position: Int) {
        // With no model nothing is reset, so a recycled row keeps the views from its previous
        // binding.
        val model = homeItem.model ?: return
        ImageLoader.loadUrlImage(model.templateImg, model.wechatTemplateImg, helper.getView<SimpleDraweeView>(R.id.bg_iv))
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        // A new adapter is built on every bind, so a recycled row drops its previous inner data
        // and click listener.
        val model11Adapter = Model11Adapter()
        recyclerView.adapter = model11Adapter
        model11Adapter.setNewData(model.commonResourceList)
        // This position shadows the outer row position and indexes the inner adapter's data, not
        // the outer list.
        model11Adapter.setOnItemClickListener { adapter, view, position ->
            onModelItemClicked(model, adapter, view, position)
        }
    }

    override fun onClick(helper: BaseViewHolder, item: HomeItem, position: Int) {
        onItemClicked(helper, item, position)
    }

    override fun onLongClick(helper: BaseViewHolder, item: HomeItem, position: Int): Boolean {
        return onItemLongClicked(helper, item, position)
    }

    fun onItemClicked(helper: BaseViewHolder, item: HomeItem, position: Int) {

    }

    fun onItemLongClicked(helper: BaseViewHolder, item: HomeItem, position: Int): Boolean {
        // Returning false reports the long press as not consumed.
        return false
    }

    private fun onModelItemClicked(parentModel: HomeModelBean, adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The entry at the tapped position is cast to ModelBean. The page title falls back from
        // name to uyghurName, and then to an empty string.
        JumpHandler.jump(mContext, adapter.data[position] as HomeModelBean.ModelBean, parentModel, page?.name ?: page?.uyghurName ?: "")
    }

}
