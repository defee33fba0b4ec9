/*
 * Paging query where @JvmOverloads lets Java callers omit the condition list, which defaults to
 * null.
 */
package cc.pelrimex.tool.model.bean.queryBean

import cc.pelrimex.tool.model.bean.VideoConditionBean

data class FilterVideoQuery @JvmOverloads constructor(
        val pageNo:Int,
        val pageSize:Int,

        var allConditionList:List<VideoConditionBean.Condition>?=null,
)
