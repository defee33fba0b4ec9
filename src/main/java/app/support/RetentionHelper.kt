/*
 * Chooses which product tier to show from a server-supplied list, keeping a tier index and an
 * expiry timestamp for that tier in UserStateCache. Each pick reads the stored index and moves it
 * on by one once a non-zero expiry has passed in offset server time. It returns null when the
 * index runs past the list. pickProduct keeps two separate index/expiry pairs, chosen by inVpn,
 * and pickReturnProduct keeps a third pair over AppConfig.returnInfo.
 */
package app.support

import support.AppConfig
import clock.ServerClock
import cc.pelrimex.tool.App
import cc.pelrimex.tool.model.bean.RetentionInfoBean

/**
 * 留存/回归产品选择辅助类。
 *
 * 通过本地缓存（UserStateCache）记录当前档位索引与该档有效期截止时间，
 * 按时间窗决定当前应展示的产品档位。
 */
abstract class RetentionHelper {

    /**
     * Holds no fields: each call creates new UserStateCache instances, so all progress lives in
     * that cache.
     */
    companion object ProductPicker {

        /**
         * 取当前应展示的留存产品。
         *
         * [inVpn] 为 false 时使用一套本地记录，并把命中的档位转换为 ProductData；
         * 其余情况使用另一套本地记录，返回命中档位的 svipProductVO。
         * 上一档有效期已过 → 进入下一档；超出列表末尾 → 返回 null。
         */
        fun pickProduct(inVpn: Boolean? = true): RetentionInfoBean.ProductData? {
            if (AppState.retentionInfo == null) return null
            // A null list passes this check but still yields null at the size test below, because
            // the size falls back to 0 and any count is at least 0.
            if (AppState.retentionInfo?.newProductDataList?.isEmpty() == true) return null

            // Only an explicit false takes this branch; the default true and null both use the
            // second record pair.
            return if (inVpn == false) {
                var count = UserStateCache().accumulatedCoins
                if (count < 0) count = 0
                val lastTime = UserStateCache().getLastGiftTime()
                // 有效期截止时间已过：进入下一档
                var isPassPeriod = if (lastTime > 0L && (ServerClock.now() + AppConfig.timeOffset > lastTime)) {
                    count++
                    true
                } else {
                    false
                }
                if (count >= (AppState.retentionInfo?.newProductDataList?.size ?: 0)) return null
                var data = AppState.retentionInfo?.newProductDataList?.get(count)
                // The index and expiry are written only when a tier was just entered or
                // isFirstRunDone is false, so a running tier keeps its original deadline across
                // repeated calls.
                if (data != null && (isPassPeriod || !UserStateCache().isFirstRunDone)) {
                    data = AppState.retentionInfo?.newProductDataList?.get(count)
                    UserStateCache().setStreakDays(count)
                    val validTime = data?.validTime
                    if (validTime != null && validTime > 0) {
                        // validTime is scaled by 1000 to match the millisecond clock; for example,
                        // validTime 3600 gives an expiry 3,600,000 ms after the offset current
                        // time.
                        val end = ServerClock.now() + AppConfig.timeOffset + validTime * 1__000
                        UserStateCache().setLastGiftTime(end)
                    } else {
                        // Storing 0 means later calls keep serving this tier, because the advance
                        // check needs a positive expiry.
                        UserStateCache().setLastGiftTime(0)
                    }
                }
                App.setVpnNoticeShown(false)
                // The element is mapped through toProductData; a null element gives null.
                AppState.retentionInfo?.newProductDataList?.get(count)?.let { toProductData(it) }
            } else {
                var count = UserStateCache().eventCount
                if (count < 0) count = 0
                val lastPing = UserStateCache().lastSyncTime
                // 有效期截止时间已过：进入下一档
                var isPassPeriod = if (lastPing > 0L && (ServerClock.now() + AppConfig.timeOffset > lastPing)) {
                    count++
                    true
                } else {
                    false
                }
                if (count >= (AppState.retentionInfo?.newProductDataList?.size ?: 0)) return null
                var data = AppState.retentionInfo?.newProductDataList?.get(count)
                // Same gating as the first branch, but keyed on isPushEnabled and writing through
                // setEventCount and setLastSyncTime.
                if (data != null && (isPassPeriod || !UserStateCache().isPushEnabled)) {
                    data = AppState.retentionInfo?.newProductDataList?.get(count)
                    UserStateCache().setEventCount(count)
                    val validTime = data?.validTime
                    if (validTime != null && validTime > 0) {
                        val end = ServerClock.now() + AppConfig.timeOffset + validTime * 1__000
                        UserStateCache().setLastSyncTime(end)
                    } else {
                        UserStateCache().setLastSyncTime(0)
                    }
                }
                App.setVpnNoticeShown(true)
                // This branch returns the element's nested svipProductVO instead of converting the
                // element.
                AppState.retentionInfo?.newProductDataList?.get(count)?.svipProductVO
            }
        }

        /**
         * 取当前应展示的回归产品，规则与 pickProduct 相同，使用独立的本地记录。
         */
        fun pickReturnProduct(): RetentionInfoBean.ProductData? {
            if (AppConfig.returnInfo == null || (AppConfig.returnInfo?.productDataList?.isEmpty() == true)) return null
            var count = UserStateCache().streakDays
            val lastCheck = UserStateCache().getLastCheckTime()
            val canClaim = if (lastCheck > 0L && (ServerClock.now() + AppConfig.timeOffset > lastCheck)) {
                count++
                true
            } else {
                false
            }
            if (count >= (AppConfig.returnInfo?.productDataList?.size ?: 0)) return null
            val data = AppConfig.returnInfo?.productDataList?.get(count)
            // Gated on a tier just entered or isRewardClaimed() being false; otherwise the
            // existing lastCheckTime deadline stays unchanged.
            if (data != null && (canClaim || !UserStateCache().isRewardClaimed())) {
                val next = AppConfig.returnInfo?.productDataList?.get(count)
                UserStateCache().setSignInStreak(count)
                val validTime = next?.validTime
                if (validTime != null && validTime > 0) {
                    val end = ServerClock.now() + AppConfig.timeOffset + validTime * 1__000
                    UserStateCache().setLastCheckTime(end)
                } else {
                    UserStateCache().setLastCheckTime(0)
                }
            }
            // Returns the list element itself, with no conversion.
            return AppConfig.returnInfo?.productDataList?.get(count)
        }

        /**
         * Passes ten fields by position, so their order must match ProductData's constructor
         * parameters.
         */
        fun toProductData(data: RetentionInfoBean.NewProductData): RetentionInfoBean.ProductData {
            return RetentionInfoBean.ProductData(
                data.productKey,
                data.productName,
                data.productUyghurName,
                data.retainImg,
                data.showPayPageStatus,
                data.validTime,
                data.vipSellingPrice,
                data.type,
                data.payChannel,
                data.vipAttr
            )
        }
    }
}
