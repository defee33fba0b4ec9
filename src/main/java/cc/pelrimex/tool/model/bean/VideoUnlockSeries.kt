/*
 * Describes an unlock range by end and start numbers plus a type code; toString prints endNum
 * before startNum, following constructor order.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

data class VideoUnlockSeries(val endNum: Int, val startNum: Int, val type: Int) {
    override fun toString(): String {
        return "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$endNum${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$startNum${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$type)"
    }
}
