/*
 * Models a paged home video listing: an outer page record holds paging counters and a nullable
 * list of nested video entries. Each entry stores image, path, name and type fields, and stamps
 * nowTime when it is created.
 */
package cc.pelrimex.tool.model.bean

import clock.ServerClock
import support.AppConfig

/**
 * The paging counters default to 0 but also accept null; videoList has no default, so every caller
 * must pass it, even if only as null.
 */
data class HomeVideoListBean(
    val current: Int? = 0,
    val pages: Int? = 0,
    val size: Int? = 0,
    val total: Int? = 0,
    val videoList: List<HomeVideo>?
) {
    /**
     * url, h265Path and publicPath are non-null with no default, so they must always be supplied.
     * The nowTime default is evaluated again for each instance, and the division truncates: for
     * example, 5,999 ms plus an offset of 1,000 gives 6.
     */
    data class HomeVideo(
        val cornerImg: String?,
        val wechatCornerImg: String?,
        val fullImg: String?,
        val wechatFullImg: String?,
        val id: Int? = 0,
        val isCollect: Any?,
        val labelList: Any?,
        val name: String? = "",
        val renewSubsets: Int? = -1,
        val serialNumber: Int? = -1,
        val subsetId: Int? = 0,
        val subsets: Int? = 0,
        val tinyImg: String? = "",
        val wechatTinyImg: String? = "",
        var url: String,
        val uyghurName: String? = "",
        val videoType: Int? = 1,
        val h265Path: String,
        val contentType: Int? = 1,
        val publicPath: String,
        var playType: Int? = 1,
        val h264EncryptPath: String? = "",
        val h265EncryptPath: String? = "",
        // Current time in seconds, shifted by the configured offset
        var nowTime: Long? = ((ServerClock.currentTimeMillis() + AppConfig.timeOffset) / 1000),
        var paidType: Int? = 0,
    )
}
