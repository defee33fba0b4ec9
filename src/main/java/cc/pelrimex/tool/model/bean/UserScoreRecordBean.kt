/*
 * Holds score change records that Gson builds from JSON, where the "list" array fills list and
 * each element becomes one nested item.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName

data class UserScoreRecordBean(
    @SerializedName("list")
    val list:List<UserScoreRecordBeanItem>? = emptyList()
) {
    data class UserScoreRecordBeanItem(
        @SerializedName("afterScore")
        val afterScore:Int? = 0,
        @SerializedName("beforeScore")
        val beforeScore:Int? = 0,
        @SerializedName("changeType")
        val changeType:Int? = 0,
        @SerializedName("recordType")
        val recordType:Int? = 0,
        @SerializedName("score")
        val score:Int? = 0,
        @SerializedName("createTime")
        val createTime:String? = "",
        @SerializedName("userId")
        val userId:Int? = 0,
        @SerializedName("remark")
        val remark:String? = "",
        @SerializedName("uyghurRemark")
        val uyghurRemark:String? = ""
    )
}
