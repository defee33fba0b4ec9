/*
 * Models a Gson-mapped JSON payload of a day's clock tasks. It holds a top-level dayStatus and a
 * list of items, and each item has a status, a taskType string and one nested object per task
 * kind. Every property has a default, so Kotlin generates a no-argument constructor and keys
 * missing from the JSON keep their defaults. The SerializedName values fix the JSON keys, so
 * renaming a property leaves the wire format unchanged.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName

data class ClockTaskListBean(
    @SerializedName("dayStatus")
    val dayStatus: Int = 0,
    @SerializedName("list")
    val list: List<Item> = emptyList()
) {
    /**
     * Each item carries all six nested objects; nothing shown here ties taskType to which one
     * holds data.
     */
    data class Item(
        @SerializedName("clockTaskBrowseThirdPartyBoardDTO")
        val clockTaskBrowseThirdPartyBoardDTO: ClockTaskBrowseThirdPartyBoardDTO = ClockTaskBrowseThirdPartyBoardDTO(),
        @SerializedName("clockTaskInviteNewUserDTO")
        val clockTaskInviteNewUserDTO: ClockTaskInviteNewUserDTO = ClockTaskInviteNewUserDTO(),
        @SerializedName("clockTaskInviteOldUserDTO")
        val clockTaskInviteOldUserDTO: ClockTaskInviteOldUserDTO = ClockTaskInviteOldUserDTO(),
        @SerializedName("clockTaskWatchAdVideoDTO")
        val clockTaskWatchAdVideoDTO: ClockTaskWatchAdVideoDTO = ClockTaskWatchAdVideoDTO(),
        @SerializedName("clockTaskWatchSpecifyVideoDTO")
        val clockTaskWatchSpecifyVideoDTO: ClockTaskWatchSpecifyVideoDTO = ClockTaskWatchSpecifyVideoDTO(),
        @SerializedName("clockTaskWatchVideoDTO")
        val clockTaskWatchVideoDTO: ClockTaskWatchVideoDTO = ClockTaskWatchVideoDTO(),
        @SerializedName("status")
        val status: Int = 0,
        @SerializedName("taskType")
        val taskType: String = ""
    ) {
        data class ClockTaskBrowseThirdPartyBoardDTO(
            @SerializedName("platform")
            val platform: String = "",
            @SerializedName("platformAccount")
            val platformAccount: String = ""
        )

        data class ClockTaskInviteNewUserDTO(
            @SerializedName("num")
            val num: Int = 0
        )

        data class ClockTaskInviteOldUserDTO(
            @SerializedName("dayNum")
            val dayNum: Int = 0,
            @SerializedName("num")
            val num: Int = 0
        )

        /**
         * A missing object reads as zero completed out of zero.
         */
        data class ClockTaskWatchAdVideoDTO(
            @SerializedName("completeNum")
            val completeNum: Int = 0,
            @SerializedName("num")
            val num: Int = 0
        )

        data class ClockTaskWatchSpecifyVideoDTO(
            @SerializedName("videoId")
            val videoId: Int = 0,
            @SerializedName("videoType")
            val videoType: Int = 0
        )

        /**
         * watchTime is zero when the key is absent.
         */
        data class ClockTaskWatchVideoDTO(
            @SerializedName("watchTime")
            val watchTime: Int = 0
        )
    }
}
