/*
 * Describes one share entry: an identifier, a landing-page URL, a name, the cover, description,
 * path and title of a share card, plus returnEnv and a sort number. Every field is nullable, and
 * only returnEnv has a default (0), so all other constructor arguments must be passed.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

data class ShareBean(val originalId: String?, // 原始唯一标识
                     val defaultUrl: String?, // 落地页链接
                     val name: String?, // 名称
                     val shareCover: String?, // 分享卡片封面
                     val shareDesc: String?, // 分享卡片描述
                     val sharePath: String?, // 分享跳转路径
                     val shareTitle: String?, // 分享卡片大标题
                     val returnEnv: Int? = 0,
                     val sort: Int?) // 排序

{
    /**
     * Joins a StringDecoder label and the value of each of the nine fields in declaration order,
     * then ends with ")"; a null field prints as "null".
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + originalId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + defaultUrl +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + name +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + shareCover +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + shareDesc +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sharePath +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + shareTitle +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + returnEnv +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sort + ")"
    }
}
