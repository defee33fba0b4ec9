/*
 * Carries search results as a list of HomeModelBean.ModelBean, a total defaulting to 0, and
 * nullable key and label strings defaulting to empty; only hitLabelName is a var and can change
 * after construction.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

data class SearchVideoListBean(val commonResourceList: List<HomeModelBean.ModelBean>,
                               val total: Int = 0,
                               val searchRecordOnlyKey: String? = "",
                               var hitLabelName: String? = "") {
    /**
     * Labels each of the four fields with a StringDecoder.decode result, in declaration order, and
     * closes with ")".
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + commonResourceList +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + total +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + searchRecordOnlyKey +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + hitLabelName + ")"
    }

}
