/*
 * Holds a nullable service URL and company ID as read-only values.
 */
package cc.pelrimex.tool.model.bean

data class TiktokAndWechatJumpConfigWechat(

    val service_url: String?,
    val company_id: String?,//公司ID
)
