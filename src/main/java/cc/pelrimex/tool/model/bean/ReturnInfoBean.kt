/*
 * Holds one record of nullable values: an image, the id and name of the product group, a pop-up
 * status, a product list typed by RetentionInfoBean.ProductData, an action string and a count of
 * gifted memberships.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

data class ReturnInfoBean(val actionImg: String?, //图片
                          val groupId: Int?, //商品所属组id
                          val groupName: String?, //商品组名
                          val popUpsStatus: Int?, //弹窗状态
                          val productDataList: List<RetentionInfoBean.ProductData>?,
                          val returnAction: String?,
                          val sendVipNum: Int?) //赠送会员数
{
    /**
     * Replaces the data-class string form: each field is printed after a label from
     * StringDecoder.decode, null fields print as "null", and a final ")" closes it.
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + actionImg +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + groupId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + groupName +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + popUpsStatus +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + productDataList +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + returnAction +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sendVipNum + ")"
    }
}
