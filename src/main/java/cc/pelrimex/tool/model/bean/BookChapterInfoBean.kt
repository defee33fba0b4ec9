/*
 * Models a paged list of chapters: the counters current, pages, size and total wrap a list of
 * Record entries, one per chapter. Both classes replace the data-class toString with one that puts
 * a StringDecoder label before each field and appends a closing parenthesis.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

/**
 * There are no constructor defaults, so every field, including records, must be supplied and none
 * of them may be null.
 */
data class BookChapterInfoBean(
    val current: Int,
    val pages: Int,
    val records: List<Record>,
    val size: Int,
    val total: Int
) {
    // The field labels are kept encrypted and decoded on each call
    override fun toString(): String {
        // records is printed through List.toString, which calls Record.toString for each entry.
        // That makes five decodes here plus six per record, so three records cost 23.
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + current +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pages +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + records +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + size +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + total + ")"
    }

    /**
     * As a data class, its equals and hashCode compare all six fields, including unlockStatus and
     * both chapter names.
     */
    data class Record(
        val chapterName: String,
        val chapterNum: Int,
        val id: Int,
        val novelId: Int,
        val uyghurChapterName: String,
        val unlockStatus: Int
    ) {
        override fun toString(): String {
            // Six labels are decoded on each call. When records is empty, the parent never reaches
            // this method.
            return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + chapterName +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + chapterNum +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + novelId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + uyghurChapterName +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + unlockStatus + ")"
        }
    }
}
