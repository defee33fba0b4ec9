/*
 * Groups bucket, region, app id, temporary secret pair and session token with start and expiry
 * times, which are the only non-null fields.
 */
package cc.pelrimex.tool.model.bean

data class CosInfoBean(
    val bucket: String?,
    val cosAppId: String?,
    val expiredTime: Long,
    val region: String?,
    val sessionToken: String?,
    val startTime: Long,
    val tmpSecretId: String?,
    val tmpSecretKey: String?
)
