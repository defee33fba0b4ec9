package cc.pelrimex.tool.model.bean.queryBean

/**
 * 亮点上报接口请求参数
 */
data class ReportLightFeatureParam(
    /**章节ID*/
    val gameInteractChapterId: Int,
    /**特征ID列表*/
    val gameInteractFeatureIdList: List<Int>
)
