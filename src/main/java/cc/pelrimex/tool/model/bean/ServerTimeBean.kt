/*
 * Wraps one non-null Long timestamp; toString labels it and appends ")".
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

/**
 * 服务时间Bean
 */
data class ServerTimeBean(val timestamp: Long) {
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + timestamp + ")"
    }
}
