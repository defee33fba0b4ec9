/*
 * Maps a JSON object whose "list" key holds wallet records into a wrapper over record entries;
 * each entry carries a change type, amount, review status, owner id, name and timestamps.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName

data class UserWalletRecordBean(
    @SerializedName("list") val list: List<UserWalletRecordBeanItem>? = emptyList()
) {
    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use; keys
     * missing from the JSON keep these defaults, while an explicit JSON null still sets null.
     */
    data class UserWalletRecordBeanItem(
        @SerializedName("changeType") val changeType: Int? = 0,
        @SerializedName("createTime") val createTime: String? = "",
        @SerializedName("id") val id: Int? = 0,
        @SerializedName("money") val money: Float? = 0F,
        @SerializedName("recordType") val recordType: Int? = 0,
        @SerializedName("reviewStatus") val reviewStatus: Int? = 0,
        @SerializedName("updateTime") val updateTime: String? = "",
        @SerializedName("userId") val userId: Int? = 0,
        @SerializedName("recordName") val recordName: String? = "",
    )
}
