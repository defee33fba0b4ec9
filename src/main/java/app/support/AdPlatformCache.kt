/*
 * Decides whether three kinds of ads may be shown by comparing per-ad-ID counters from
 * UserStateCache with each platform's requestNum. Each check reads a platform list from
 * AppConfig.adInfo or AppState.bannerAdInfo, stores it in the shared platforms field, then walks
 * it. The first matching platform whose counter is below requestNum makes the answer false.
 * Missing config, a null or empty list, or a list with no shortfall all give true. Because each
 * check that reaches the walk overwrites platforms, getPlatforms returns whichever list was loaded
 * last.
 */
package app.support

import support.AppConfig
import cc.pelrimex.tool.model.bean.AdInfoBean
import util.StringDecoder

abstract class AdPlatformCache {
    companion object {
        /**
         * Shared by all three checks and by outside callers; it starts as an empty list and is
         * replaced, not merged, by each check, so it can also become null.
         */
        private var platforms: List<AdInfoBean.Platform>? = ArrayList()

        fun getPlatforms(): List<AdInfoBean.Platform>? {
            return platforms
        }

        fun setPlatforms(list: List<AdInfoBean.Platform>?) {
            platforms = list
        }

        fun canShowTablePlaque(): Boolean {
            var currentPlatforms = AppConfig.adInfo?.let {
                // An explicitly empty list returns true before setPlatforms runs, so the shared
                // field keeps whatever list an earlier check stored.
                if (it.tablePlaqueList != null && it.tablePlaqueList.isEmpty()) return@let true
                
                setPlatforms(AppConfig.adInfo?.tablePlaqueList)
                if (getPlatforms() != null && !getPlatforms()!!.isEmpty()) {
                    getPlatforms()?.forEach { platform ->
                        if (platform.platform == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                            val userStateCache = UserStateCache()
                            // Example: requestNum 3 with followCount 2 makes the whole let block
                            // return false, while followCount 3 lets this platform pass and the
                            // loop go on.
                            val followCount = userStateCache.getFollowCount(platform.androidAdId)
                            // return@let leaves both the forEach and the let, so the first
                            // shortfall decides the result and later platforms are never examined.
                            if (followCount < platform.requestNum) return@let false
                        }
                    }
                }
                true
            } ?: true

            return currentPlatforms
        }

        fun canShowBannerAds(): Boolean {
            // Banner ads read AppState.bannerAdInfo rather than AppConfig, using its platformList.
            var currentPlatforms = AppState.bannerAdInfo?.let {
                if (it.platformList != null && it.platformList.isEmpty()) return@let true
                
                setPlatforms(AppState.bannerAdInfo?.platformList)
                if (getPlatforms() != null && !getPlatforms()!!.isEmpty()) {
                    getPlatforms()?.forEach { platform ->
                        when (platform.platform) {
                            // when takes the first branch whose decoded name equals
                            // platform.platform; a platform whose name matches no branch is
                            // skipped without any check.
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                                val userStateCache = UserStateCache()
                                // The counter key joins a decoded prefix with androidAdId, so one
                                // ad ID can keep a separate count for each branch.
                                val counter = userStateCache.getCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + platform.androidAdId)
                                if (counter < platform.requestNum) return@let false
                            }

                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                                val userStateCache2 = UserStateCache()
                                val counter2 = userStateCache2.getCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + platform.androidAdId)
                                if (counter2 < platform.requestNum) return@let false
                            }

                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                                val userStateCache3 = UserStateCache()
                                val counter3 = userStateCache3.getCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + platform.androidAdId)
                                if (counter3 < platform.requestNum) return@let false
                            }

                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                                val userStateCache4 = UserStateCache()
                                val counter4 = userStateCache4.getCounter(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + platform.androidAdId)
                                if (counter4 < platform.requestNum) return@let false
                            }
                        }
                    }
                }

                true
            } ?: true

            return currentPlatforms
        }

        fun canShowFeedAds(): Boolean {
            // Feed ads use the same AppConfig.adInfo object as the plaque check but its
            // platformList instead of tablePlaqueList.
            var currentPlatforms = AppConfig.adInfo?.let {
                if (it.platformList != null && it.platformList.isEmpty()) return@let true
                
                setPlatforms(AppConfig.adInfo?.platformList)
                if (getPlatforms() != null && !getPlatforms()!!.isEmpty()) {
                    getPlatforms()?.forEach { platform ->
                        when (platform.platform) {
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                                val userStateCache = UserStateCache()
                                // Each feed branch compares a different UserStateCache counter
                                // (play, like, hit or share), keyed by androidAdId alone, against
                                // the same requestNum threshold.
                                val playCount = userStateCache.getPlayCount(platform.androidAdId)
                                if (playCount < platform.requestNum) return@let false
                            }

                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                                val userStateCache2 = UserStateCache()
                                val likeCount = userStateCache2.getLikeCount(platform.androidAdId)
                                if (likeCount < platform.requestNum) return@let false
                            }

                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                                val userStateCache3 = UserStateCache()
                                val hitCount = userStateCache3.getHitCount(platform.androidAdId)
                                if (hitCount < platform.requestNum) return@let false
                            }

                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                                val userStateCache4 = UserStateCache()
                                val shareCount = userStateCache4.getShareCount(platform.androidAdId)
                                if (shareCount < platform.requestNum) return@let false
                            }
                        }
                    }
                }

                true
            } ?: true

            return currentPlatforms
        }
    }
}
