/*
 * Nested data classes describe an interactive video series, which holds chapters, and each chapter
 * holds its features grouped into inner lists.
 */
package cc.pelrimex.tool.model.bean

data class InteractionVideoSeriseBean(
    val chapterList: List<Chapter>,
    val gameInteractVideoId: Int,
    val name: String,
    val nowPlayQuestionId: Int,
    val tinyImg: String,
    val fullImg: String,
    val uyghurName:String,
) {
    /**
     * featureList is a list of lists, so a chapter's features are grouped rather than flat.
     */
    data class Chapter(
        val featureList: List<List<Feature>>,
        val gameInteractChapterId: Int,
        val gameInteractVideoId: Int,
        val isBuy: Int,
        val name: String,
        val score: Int,
        val uyghurName:String,
    ) {
        /**
         * isLight, isWatch and isPlaying are var, so a Feature can be changed in place, and
         * isPlaying is false when not passed to the constructor.
         */
        data class Feature(
            val gameInteractChapterId: Int,
            val gameInteractFeatureId: Int,
            val gameInteractQuestionId: Int,
            var isLight: Int,
            var isWatch: Int,
            val previewImg: String,
            val tiersNum: Int,
            var isPlaying: Boolean = false,
        )
    }
}
