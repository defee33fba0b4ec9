package cc.pelrimex.tool.model.bean.queryBean

/**
 * 友盟上报token请求参数
 */
data class ReportUmengTokenParam(
    /**token*/
    val deviceToken: String
)
