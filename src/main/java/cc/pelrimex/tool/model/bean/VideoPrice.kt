/*
 * Pairs a video's full and current prices as plain Ints; toString prints both in that order.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

data class VideoPrice(val allPrice: Int, val currentPrice: Int)  {
    override fun toString(): String {
        return "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$allPrice${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$currentPrice)"
    }
}
