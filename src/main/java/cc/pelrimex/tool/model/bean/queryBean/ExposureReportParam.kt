/*
 * Pairs a list of series ids with a round key string.
 */
package cc.pelrimex.tool.model.bean.queryBean

data class ExposureReportParam(
        val seriesIdList:List<Int>,
        val roundKey:String
)
