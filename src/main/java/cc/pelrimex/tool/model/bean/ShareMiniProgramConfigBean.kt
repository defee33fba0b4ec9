/*
 * Describes one mini-program share entry as nullable fields; all default to null except returnEnv,
 * which defaults to 0 but can still be set to null.
 */
package cc.pelrimex.tool.model.bean

data class ShareMiniProgramConfigBean(
    val channel: String? = null,
    val defaultUrl: String? = null,
    val name: String? = null,
    val originalId: String? = null,
    val returnEnv: Int? = 0,
    val shareCover: String? = null,
    val shareData: String? = null,
    val shareDesc: String? = null,
    val sharePath: String? = null,
    val shareTitle: String? = null,
    val sort: Int? = null,
    val type: Int? = null
)
