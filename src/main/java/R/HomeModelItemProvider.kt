/*
 * Binds one home-page list row to a HomeItem's model data, as one item provider in a multi-type
 * recycler adapter. The adapter calls convert, onClick and onLongClick with untyped data, and each
 * casts it to HomeItem and forwards it to bindModel, onItemClick or onItemLongClick. bindModel
 * fills in the poster, corner icon, episode text, title, author and up to two labels, and sets a
 * click on the row layout that calls JumpHandler. The text choices read the global AppState flags
 * usePrimaryText and chineseMode at bind time, so a row shows whatever mode was in effect when it
 * was last bound.
 */
package R

import app.jump.HomeItem
import app.jump.JumpHandler
import app.support.AppState
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomePageBean
import cc.pelrimex.tool.widget.view.PosterView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import util.StringDecoder

/**
 * homePage only provides the page name passed on a jump; if it is null or has no name, the
 * fallback is uyghurName, then an empty string.
 */
class HomeModelItemProvider(val homePage: HomePageBean?) : BaseItemProvider<Any, BaseViewHolder>() {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
    /**
     * The adapter picks this provider by this number, so it must not clash with the types of other
     * providers registered with the same adapter.
     */
    override fun viewType(): Int {
        return 4
    }

    override fun layout(): Int {
        return R.layout.item_model_4
    }

    fun bindModel(holder: BaseViewHolder, item: HomeItem?, position: Int){
        val modelPoster = holder.getView<PosterView>(R.id.poster_view_model4)

        // Every read goes through safe calls, so a null item or model still binds, with empty
        // image URLs and zero counts.
        var modelBean = item?.homeModel?.modelBean
        var url = modelBean?.imgVertical ?:""
        var w_url = modelBean?.wechatImgVertical?:""
        modelPoster.setPostImg( url, w_url)
        // The corner icon is hidden only when both image fields are null or empty; otherwise a
        // missing one is passed as an empty string.
        if(modelBean?.cornerImg.isNullOrEmpty() && modelBean?.wechatCornerImg.isNullOrEmpty()){
            modelPoster.hideCornerIcon()
        }else {
            modelPoster.setCornerIcon( modelBean?.cornerImg ?:"", modelBean?.wechatCornerImg?:"", 0.1f)
        }

        var itemText = if(modelBean?.contentType == 2 || modelBean?.contentType == 3){
            if(modelBean.renewStatus==1){
                String.format(if(AppState.usePrimaryText) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()), modelBean.subsets)
            }else{
                String.format(if(AppState.usePrimaryText) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()), " ${modelBean?.subsets?:0}")
            }
        }else{
            // Null counts default to 0. For example, renewSubsets 10 and subsets 10 take this
            // single-count branch, while renewSubsets 5 and subsets 10 take the else branch.
            if((modelBean?.renewSubsets?:0) >= (modelBean?.subsets?:0)){
                String.format(if(AppState.usePrimaryText) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()), modelBean?.subsets?:0)
            }else {
                val format = if(AppState.usePrimaryText) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // With renewSubsets 5 and subsets 10, Chinese mode builds " 5", separator, "10",
                // and the other mode builds " 10", separator, "5".
                val itemName = if(AppState.chineseMode){
                    " ${(modelBean?.renewSubsets?:0)}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${(modelBean?.subsets?:0)}"
                }else{
                    " ${(modelBean?.subsets?:0)}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${(modelBean?.renewSubsets?:0)}"
                }
                String.format(format, itemName)
            }
        }
        holder.setText(R.id.serise_model4_tv, itemText)
        holder.setText(R.id.name_model4_tv, if(AppState.chineseMode) modelBean?.name else modelBean?.uyghurName)
        var author_eTv=holder.getView<View>(R.id.author_model4_tv)
        // The author view is hidden first, then shown only when the author has text, so a recycled
        // row never keeps a stale visibility.
        author_eTv.visibility= View.GONE
        if(!modelBean?.author.isNullOrEmpty())
            holder.setVisible(R.id.author_model4_tv, true)
        else
            holder.setGone(R.id.author_model4_tv, false)
        holder.setText(R.id.author_model4_tv, modelBean?.author)

        //cover click,jump to model info
        holder?.getView<ViewGroup>(R.id.model4_layout)!!.setOnClickListener {
            // The listener captures this bind's item and modelBean, and it jumps only when the
            // whole chain is non-null.
            if(item!=null && item.homeModel!=null && item.homeModel.modelBean!=null)
                JumpHandler.jump(mContext, modelBean, item.homeModel, homePage?.name?: homePage?.uyghurName?:"")
        }
        val lable1TV=holder.getView<TextView>(R.id.lable1_model4_tv)
        val lable2TV=holder.getView<TextView>(R.id.lable2_model4_tv)

        val labelList=item?.homeModel?.modelBean?.labelList
        // With no labels, both views are gone; with one label, only the first view shows; with two
        // or more, the first two labels show and the rest are ignored.
        if(labelList.isNullOrEmpty()){
            lable1TV.visibility= View.GONE
            lable2TV.visibility= View.GONE
        }else{
            if(labelList.size>=2){
                lable1TV.visibility= View.VISIBLE
                lable2TV.visibility= View.VISIBLE
                lable1TV.text=if(AppState.chineseMode) labelList[0].name else labelList[0].uyghurName
                lable2TV.text=if(AppState.chineseMode) labelList[1].name else labelList[1].uyghurName
            }else{
                if(labelList.size>=1){
                    lable1TV.visibility= View.VISIBLE
                    lable2TV.visibility= View.GONE
                    var item=labelList[0]
                    if(item != null)
                        lable1TV.text=if(AppState.chineseMode) labelList[0].name else labelList[0].uyghurName
                }else{
                    lable1TV.visibility= View.GONE
                    lable2TV.visibility= View.GONE
                }
            }
        }
    }

    fun onItemClick(holder: BaseViewHolder?, item: HomeItem?,position:Int) {
    }

    fun onItemLongClick(holder: BaseViewHolder?, item: HomeItem?,position:Int):Boolean {
        //long click is not consumed
        return false
    }
    /**
     * holder!! throws on a null holder, and the cast throws if data is a non-null object other
     * than a HomeItem.
     */
    override fun convert(holder: BaseViewHolder?, data: Any?, position: Int) {
        bindModel(holder!!, data as (HomeItem?), position)
    }
    override fun onClick(helper: BaseViewHolder?, data: Any?, position: Int) {
        onItemClick(helper,data as (HomeItem?), position)
    }
    override fun onLongClick(helper: BaseViewHolder?, data: Any?, position: Int):Boolean {
        return onItemLongClick(helper,data as (HomeItem?), position)
    }
}
