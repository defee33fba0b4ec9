package cc.pelrimex.tool.model.bean

/**
 * Answer of groupUserRule/getGroupUserBuyInfo: the buy buttons of an unlock stage
 * (button type 3 = product, 4 = meal; pay type 2 = the rule's own VIP product) and that VIP product.
 */
data class GroupUserBuyInfo(
    val stage: Int? = 0,
    val firstButtonType: Int? = 0,
    val firstButtonPayType: Int? = 0,
    val firstProductInfo: ProductInfo? = null,
    val secondButtonType: Int? = 0,
    val secondButtonPayType: Int? = 0,
    val secondProductInfo: ProductInfo? = null,
    val mealInfo: MealInfo? = null,
    val type: Int? = 0,
    val productKey: String? = "",
    val vipName: String? = "",
    val vipUyghurName: String? = "",
    val vipSellingPrice: Float? = 0f,
    val payChannel: String? = "",
    val adConfigType: Int? = 0,
    val score: Int? = 0,
    val singleScore: Int? = 0,
) {
    data class ProductInfo(
        val id: Int? = null,
        val createTime: String? = null,
        val updateTime: String? = null,
        val name: String? = "",
        val originalPrice: Float? = null,
        val productKey: String? = "",
        val sellingPrice: Float? = 0f,
        val type: Int? = 0,
        val uyghurName: String? = "",
        val payChannel: String? = "",
    )

    data class MealInfo(
        val id: Int? = 0,
    )
}
