/*
 * Wraps a list of exchange entries, each with images, score, ids and type.
 */
package cc.pelrimex.tool.model.bean

data class ExchangeListBean(
    val exchangeList: List<ExchangeList>
) {
    /**
     * uyghurVideoName has no default, so every construction must pass it, even as null.
     */
    data class ExchangeList(
        var contentType: Int = 0,
        val exchangeImg: String? = "",
        val wechatExchangeImg: String? = "",
        val uyghurVideoName: String?,
        val score: Int? = 0,
        val seriesId: Int = 0,
        var scoreExchangeId: Int = 0,
        var status: Int = 1,
        var type: Int = 1
    )
}
