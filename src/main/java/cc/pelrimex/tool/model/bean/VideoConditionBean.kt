/*
 * Holds video filter conditions as a list of groups, each group a list of Condition entries, and
 * renders both levels as text by joining decoded labels with the field values.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

/**
 * 视频筛选条件
 */
data class VideoConditionBean(
    val allConditionList: List<List<Condition>>,
) {

    /**
     * The nested list's own toString calls Condition.toString for every entry, so each group
     * prints inside this text.
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(),
            byteArrayOf()).toString() +
                allConditionList.toString() +
                ")"
    }

    data class Condition(
        val conditionField: String,
        val conditionValue: String,
        val name: String,
        val selectStatus: Int,
        val uyghurName: String,
    ) {
        override fun toString(): String {
            // Properties are appended in declaration order, each after its own decoded label, with
            // selectStatus written as a decimal number.
            return StringDecoder.decode(byteArrayOf(),
                byteArrayOf()).toString() +
                    conditionField +
                    StringDecoder.decode(byteArrayOf(),
                        byteArrayOf()).toString() +
                    conditionValue +
                    StringDecoder.decode(byteArrayOf(),
                        byteArrayOf()).toString() +
                    name +
                    StringDecoder.decode(byteArrayOf(),
                        byteArrayOf()).toString() +
                    selectStatus +
                    StringDecoder.decode(byteArrayOf(),
                        byteArrayOf()).toString() +
                    uyghurName +
                    ")"
        }
    }
}
