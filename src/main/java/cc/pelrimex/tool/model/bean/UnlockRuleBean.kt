/*
 * Holds one unlock rule's settings as an immutable value; every field except id and createTime
 * defaults when omitted from the constructor.
 */
package cc.pelrimex.tool.model.bean

/**
 * Counts such as oneAdUnlockNum and resumeAdUnlockNum default to 1, while other numbers default to
 * 0.
 */
data class UnlockRuleBean(
    val createTime: String?,
    val firstNum: Int? = 0,
    val id: Int,
    val name: String? = "",
    val oneAdUnlockNum: Int? = 1,
    val resumeAdUnlockNum: Int? = 1,
    val ruleKey: String? = "",
    val score: Int? = 0,
    val status: String? = "",
    val type: Int? = 0,
    val updateTime: String? = "",
    val adFirstNum: Int? = 0
)
