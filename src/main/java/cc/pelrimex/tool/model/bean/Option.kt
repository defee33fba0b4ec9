/*
 * Immutable data class grouping one option's question id, its names and several fields typed Any,
 * with generated equals, hashCode and copy.
 */
package cc.pelrimex.tool.model.bean

data class Option(
    val gameInteractChapterId: Any,
    val gameInteractQuestionId: Int,
    val gameInteractVideoId: Any,
    val name: String,
    val nextGameInteractQuestionId: Any,
    val optionList: Any,
    val path: Any,
    val subsetName: String,
    val subsetUyghurName: String,
    val uyghurName: String,
    val watchTime: Any
)
