/*
 * Holds a level score, a deducted score for expiry and a list of named score settings. Every
 * property has a default, so an instance can be built with no arguments.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

data class VipLevelScoreInfoBean(
    val expiredDeductScore: Int? = 0,
    val levelScore: Int? = 0,
    val scoreList: List<Score>? = emptyList(),
) {
    /**
     * One named entry in scoreList. Both properties have defaults and may also be null.
     */
    data class Score(
        val levelScoreConfig: Int? = 0,
        val name: String? = ""
    ) {
        override fun toString(): String {
            return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + levelScoreConfig +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + name +
                    ")"
        }
    }

    override fun toString(): String {
        // The list's own toString calls Score.toString for each entry.
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + expiredDeductScore +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + levelScore +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + scoreList +
                ")"
    }
}
