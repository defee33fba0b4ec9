/*
 * Nullable model types hold retention data. A RetentionInfoBean carries page and display fields
 * plus a list of NewProductData, and each NewProductData may carry one ProductData with the same
 * fields minus that nested reference, so nesting stops at two levels. Being data classes, all
 * three derive equals, hashCode, copy and componentN from their primary constructor fields. Each
 * overrides toString to join StringDecoder.decode output with its field values, ending with ")".
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

/**
 * Every field may be null, but newProductDataList has no default, so callers must pass it, even as
 * null.
 */
data class RetentionInfoBean(
    val initPageType: Int?           = 0x01,
    val retainAction: String?        = "",
    val vipActivitiesImg: String?    = "",
    val retainName: String?          = "",
    val groupName: String?           = "",
    val newProductDataList: List<NewProductData>?)
{
    /**
     * String concatenation renders null fields as "null". The list prints through List.toString,
     * which calls NewProductData.toString on each element.
     */
    override fun toString(): String =
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + initPageType +
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + retainAction +
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + vipActivitiesImg +
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + retainName +
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + groupName +
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + newProductDataList + ")"

    /**
     * productKey, retainImg, showPayPageStatus, validTime, vipSellingPrice and svipProductVO have
     * no defaults and must be given. type and vipAttr default to 0x01.
     */
    data class NewProductData(
        val productKey: String?,
        val productName: String?          = "",
        val productUyghurName: String?          = "",
        val retainImg: String?,
        val showPayPageStatus: Int?,
        val validTime: Int?,
        val vipSellingPrice: Float?,
        val type: Int? =  0x01,
        val payChannel: String? =          "",
        val vipAttr: Int? =  0x01,
        val svipProductVO: ProductData?)
    {
        /**
         * svipProductVO prints through ProductData.toString, or as "null" when absent.
         */
        override fun toString(): String =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + productKey +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + productName +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + productUyghurName +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + retainImg +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + showPayPageStatus +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + validTime +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + vipSellingPrice +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + payChannel +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + vipAttr +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + svipProductVO + ")"
    }

    /**
     * Has the same ten fields as NewProductData, but no nested product.
     */
    data class ProductData(
        val productKey: String?,
        val productName: String?          = "",
        val productUyghurName: String?          = "",
        val retainImg: String?,
        val showPayPageStatus: Int?,
        val validTime: Int?,
        val vipSellingPrice: Float?,
        val type: Int? =  0x01,
        val payChannel: String? =          "",
        val vipAttr: Int? =  0x01)
    {
        /**
         * Joins the same ten field values in the same order as NewProductData.toString, without a
         * trailing nested product.
         */
        override fun toString(): String =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + productKey +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + productName +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + productUyghurName +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + retainImg +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + showPayPageStatus +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + validTime +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + vipSellingPrice +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + payChannel +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + vipAttr + ")"
    }
}
