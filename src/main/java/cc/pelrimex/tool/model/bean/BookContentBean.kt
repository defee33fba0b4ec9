/*
 * Carries one chapter's text, names, numbering and voice URLs, and passes it between Android
 * components as a Parcelable. The secondary constructor reads fields in exactly the order
 * writeToParcel writes them, and the CREATOR companion rebuilds instances through that
 * constructor.
 */
package cc.pelrimex.tool.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 章节内容实体类
 */
data class BookContentBean(
    val chapterDetail: String?,
    val chapterName: String?,
    val chapterNum: Int,
    val createTime: String?,
    val id: Int,
    val manVoiceUrl: String?,
    val novelId: Int,
    val uyghurChapterName: String?,
    val womanVoiceUrl: String?,
    val zhVoiceUrl: String?,
    val unlockStatus: Int? // 为空时写入 Parcel 的值为 1
) : Parcelable {
    /**
     * Reads must follow the write order field by field, because a Parcel has no field names and
     * any mismatch shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chapterDetail)
        parcel.writeString(chapterName)
        parcel.writeInt(chapterNum)
        parcel.writeString(createTime)
        parcel.writeInt(id)
        parcel.writeString(manVoiceUrl)
        parcel.writeInt(novelId)
        parcel.writeString(uyghurChapterName)
        parcel.writeString(womanVoiceUrl)
        parcel.writeString(zhVoiceUrl)
        // After a round trip, a receiver cannot tell a null status from an explicit 1.
        parcel.writeInt(unlockStatus ?: 1)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookContentBean> {
        override fun createFromParcel(parcel: Parcel): BookContentBean {
            return BookContentBean(parcel)
        }

        /**
         * Slots start as null for the caller to fill.
         */
        override fun newArray(size: Int): Array<BookContentBean?> {
            return arrayOfNulls(size)
        }
    }

}
