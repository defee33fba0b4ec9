/*
 * Pairs a platform with a user label, neither nullable nor defaulted.
 */
package cc.pelrimex.tool.model.bean

data class ReportUserInfoBean(
    val platform: String,
    val userLabel: String, // 用户标签
)
