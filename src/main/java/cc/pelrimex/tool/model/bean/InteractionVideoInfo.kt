/*
 * Holds one interactive video record as immutable values: chapter, question and video ids, names
 * with Uyghur variants, a path, a watch time and a list of options.
 */
package cc.pelrimex.tool.model.bean

/**
 * As a data class, equals and hashCode compare all sixteen properties, so two records with the
 * same ids but different option lists are unequal.
 */
data class InteractionVideoInfo(
    val gameInteractChapterId: Int,
    val gameInteractChapterName: String,
    val gameInteractChapterUyghurName: String,
    val gameInteractFeatureId: Int,
    val gameInteractQuestionId: Int,
    val gameInteractVideoId: Int,
    val gameInteractChapterNum: Int,
    val isAllowWatch: Int,
    val name: String,
    val nextGameInteractQuestionId: Int,
    val optionList: List<Option>,
    val path: String,
    val subsetName: String,
    val subsetUyghurName: String,
    val uyghurName: String,
    val watchTime: Int
)
