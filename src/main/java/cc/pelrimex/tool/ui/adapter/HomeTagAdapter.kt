/*
 * Shows each tag's image with a selected marker. Tapping a row flips isSelected on the shared
 * HomeTagItem, redraws that row and calls refreshState on the TagSelectDialog, so the dialog reads
 * the selection from the same objects.
 */
package cc.pelrimex.tool.ui.adapter

import android.view.View
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeTagItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.dialog.TagSelectDialog
import app.support.ImageLoader

class HomeTagAdapter(private val items: List<HomeTagItem>, private val selectionListener: TagSelectDialog) :
    BaseQuickAdapter<HomeTagItem, BaseViewHolder>(R.layout.item_home_tag, items.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: HomeTagItem) {
        ImageLoader.loadUrlImage(item.img, "", holder.getView(R.id.tag_iv))
        holder.setVisible(R.id.tag_select_iv, item.isSelected)
        holder.itemView.setOnClickListener { _: View ->
            val position = holder.adapterPosition
            // A position of -1 means the row is not bound to an index right now, so the tap is
            // ignored.
            if (position != -1) {
                item.isSelected = !item.isSelected
                notifyItemChanged(position)
                selectionListener.refreshState()
            }
        }
    }
}
