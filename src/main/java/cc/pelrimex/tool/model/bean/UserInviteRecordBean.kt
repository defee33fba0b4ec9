/*
 * Holds invite records that Gson builds from JSON, where the top-level "records" array fills list
 * and each array element becomes one nested item.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName

data class UserInviteRecordBean(
    @SerializedName("records")
    val list:List<UserInviteRecordBeanItem>? = emptyList()
) {
    data class UserInviteRecordBeanItem(
        @SerializedName("activityType")
        val activityType:Int? = 0,
        @SerializedName("createTime")
        val createTime:String? = "",
        @SerializedName("id")
        val id:Int? = 0,
        @SerializedName("status")
        val status:Int? = 0,
        @SerializedName("userType")
        val userType:Int? = 0,
        @SerializedName("updateTime")
        val updateTime:String? = "",
        @SerializedName("userId")
        val userId:Int? = 0
    )
}
