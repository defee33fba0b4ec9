/*
 * Shows a TV course list with header, course and footer rows, each using one of the three layouts
 * registered in init according to the bean's item type. Only course rows are bound. Each shows
 * name and uyghurName on two lines of one TextView, a logo image, and a selected flag on the root
 * view when the row's adapter position equals selectedPosition.
 */
package cc.pelrimex.tool.ui.adapter

import android.view.View
import android.widget.TextView
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.TvCourseBean
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import app.support.ImageLoader

class TvCourseAdapter(list: MutableList<TvCourseBean>?):
        BaseMultiItemQuickAdapter<TvCourseBean, BaseViewHolder>(list) {

    /**
     * Compared against adapterPosition, which counts every row before this one, header included;
     * the default is 1. Changing it through setSelectedPosition redraws nothing by itself, so the
     * highlight moves only when rows are bound again.
     */
    @JvmField
    var selectedPosition = 1

    init {
        addItemType(0, R.layout.item_tv_course_header)
        addItemType(1, R.layout.item_tv_course)
        addItemType(2, R.layout.item_tv_course_foot)
    }

    /**
     * View types other than 0, 1 and 2 bind nothing.
     */
    override fun convert(helper: BaseViewHolder, item: TvCourseBean?) {
        val type = helper.itemViewType
        when (type) {
            0 -> bindHeader(helper, item)
            1 -> bindItem(helper, item)
            2 -> bindFooter(helper, item)
        }
    }

    /**
     * Header and footer layouts take no data from the bean.
     */
    fun bindHeader(helper: BaseViewHolder?, item: TvCourseBean?){}
    fun bindFooter(helper: BaseViewHolder?, item: TvCourseBean?){}
    fun bindItem(helper: BaseViewHolder?, item: TvCourseBean?){
        // A null name or uyghurName becomes an empty line rather than the text "null".
        SpanUtils.with(helper?.getView<TextView>(R.id.sttv_name)).appendLine(item?.name ?: "").append(item?.uyghurName ?: "").create()
        val imgUrl = item?.imgUrl ?: ""
        ImageLoader.loadUrlImage(imgUrl,  "",  helper?.getView<SimpleDraweeView>(R.id.sdv_logo))

        // Both branches set the flag so that a recycled holder loses a stale highlight.
        if(selectedPosition == helper?.adapterPosition){
            helper?.getView<View>(R.id.item_root)?.isSelected = true
        }else{
            helper?.getView<View>(R.id.item_root)?.isSelected = false
        }

    }

    fun setSelectedPosition(position: Int){
        selectedPosition = position
    }
}
