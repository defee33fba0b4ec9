/*
 * Holds temporary storage credentials with their endpoint, bucket and region; only expiration, arn
 * and assumedRoleId lack defaults.
 */
package cc.pelrimex.tool.model.bean

data class OssInfoBean(
	val securityToken: String = "",
	val accessKeySecret: String = "",
	val accessKeyId: String = "",
	val expiration: String?,
	val arn: String?,
	val assumedRoleId: String?,
	val endpoint: String = "",
	val bucketName: String = "",
	val region: String = "",
)
