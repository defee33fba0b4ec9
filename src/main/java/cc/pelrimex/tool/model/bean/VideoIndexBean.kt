/*
 * Holds one video entry's details, prices, unlock flags and playback paths, and stamps it with the
 * time it was built, in seconds.
 */
package cc.pelrimex.tool.model.bean

import support.AppConfig
import clock.ServerClock

/**
 * Only id and serialNumber are required. nowTime is worked out each time an instance is built
 * without it, and integer division drops the milliseconds, so clock plus offset of 12,345 ms gives
 * 12.
 */
data class VideoIndexBean(
    val id: Int,
    val img: String? = "",
    val isBuy: Int? = 0,
    val isLike: Boolean? = false,
    val isWatch: Int? = 0,
    val likeCount: Int? = 0,
    val name: String? = "",
    val pid: Int? = 0,
    val price: Int? = 0,
    var publicPath: String? = "",
    val serialNumber: Int,
    val seriesId: Int? = 0,
    val videoType: Int? = 0,
    var videoUrl: String? = "",
    val unlockStatus: Int? = 0,
    var h265Path: String? = "",
    val vipUnlockStatus: Int? = 1,
    val subsetType: Int? = 1,
    val isAdv: Boolean? = false,
    val payUnlockStatus: Int? = 0,
    val adUnlockStatus: Int? = 0,
    var playType: Int? = 1,
    val h264EncryptPath: String? = "",
    val h265EncryptPath: String? = "",
    //系统时间 (in seconds, clock plus offset)
    var nowTime: Long? = (ServerClock.now() + AppConfig.timeOffset) / 1000,
)
