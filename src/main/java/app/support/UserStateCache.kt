/*
 * Keeps per-user app state in two named preference stores that clear themselves when a formatted
 * time key rolls over, plus a JSON cache of home videos in the default store. Each read of the
 * first store goes through ensureUserPrefs and each read of the second through ensureConfigPrefs;
 * either one wipes its store when the marker for the current period is absent. Each setter writes
 * that marker before its value, so the data survives later reads in the same period. The first
 * store's marker follows the current server time, while the second's uses a time shifted back by a
 * configured interval, so the two roll over at different moments. checkConfigChanged and
 * checkVideoRoomChanged compare a stored time key with the current one and, when they differ, run
 * resetAllDaily or drop the video cache.
 */
package app.support

import support.AppConfig
import android.text.TextUtils
import cc.pelrimex.tool.model.bean.ConfigBean
import cc.pelrimex.tool.model.bean.HomeVideoListBean
import cc.pelrimex.tool.model.bean.TaskBean
import util.StringDecoder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import util.PreferenceStore
import clock.ServerClock

class UserStateCache {
    /**
     * Name of the store guarded by ensureUserPrefs; counters, points, level, the task list,
     * completed task ids and the per-user flags are kept here.
     */
    @JvmField var primaryPrefsName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Name of the store guarded by ensureConfigPrefs; the stored times, streak, event count,
     * reward and push flags, and the two stored time keys are kept here.
     */
    @JvmField var secondaryPrefsName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Suffix appended to a formatted time to build each store's period marker:
     * buildUserKey(dailyKeyPrefix) for the first store and buildTimedKey(dailyKeyPrefix) for the
     * second.
     */
    @JvmField var dailyKeyPrefix = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var shareFlagKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * The counter keys from here down to adCounterKey are prefixes; a video id is appended so that
     * each video gets its own counter, e.g. playCounterKey + "v1".
     */
    @JvmField var playCounterKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var likeCounterKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var shareCounterKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var commentCounterKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var followCounterKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var downloadCounterKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var watchCounterKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var giftCounterKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var pushCounterKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var adCounterKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var pointsKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var levelKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var tipShownFlagKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var reservedKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var sessionFlagKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var activeFlagKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var bannerFlagKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Holds the invalidTimeKey value written by refreshConfigTimestamp, which checkConfigChanged
     * compares with the current value.
     */
    @JvmField var configTimestampKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Key of the string set of completed task ids, each stored as its decimal string.
     */
    @JvmField var taskIdSetKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var guideFlagKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Holds the videoRoomCutoffKey value recorded when the home video list was saved or the cache
     * was last dropped.
     */
    @JvmField var videoRoomTimestampKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var progressKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var taskCountKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Key of the JSON array of TaskBean that saveTaskList merges into.
     */
    @JvmField var taskListKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var signInFlagKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var spareKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var extraKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField var rewardFlagKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    fun incrementPlayCount(videoId: String) {
        // Appending the video id to the prefix keeps the counts of different videos apart.
        val key = playCounterKey + videoId
        // incrementCounter also writes the period marker, so the count lasts until the formatted
        // time rolls over.
        incrementCounter(key)
    }

    fun isActive(): Boolean {
        // Clears the first store if the period changed, so a flag set in an earlier period reads
        // as false.
        ensureUserPrefs()
        return PreferenceStore.named(primaryPrefsName)
            .getBoolean(activeFlagKey, false)
    }

    fun incrementDownloadCount(videoId: String) {
        // Logs an event through EventTracker before counting; the gift, watch, follow and ad
        // incrementers do the same.
        EventTracker.reporter.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val key = downloadCounterKey + videoId
        incrementCounter(key)
    }

    fun isGuideShown(): Boolean {
        ensureUserPrefs()
        return PreferenceStore.named(primaryPrefsName)
            .getBoolean(guideFlagKey, false)
    }

    fun addCompletedTaskId(taskKey: Int) {
        // Builds a new mutable set from the stored one before adding, so the set object returned
        // by the store is not changed in place; getCompletedTaskIds also runs the period check.
        val ids: MutableSet<String?> = getCompletedTaskIds().toMutableSet()
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        // Adding an id that is already present leaves the set unchanged, e.g. adding 7 twice
        // stores a single "7".
        ids.add(taskKey.toString())
        PreferenceStore.named(primaryPrefsName).putStringSet(taskIdSetKey, ids)
    }

    fun getShareCount(videoId: String): Int {
        val key = shareCounterKey + videoId
        return getCounter(key)
    }

    fun incrementGiftCount(videoId: String) {
        EventTracker.reporter.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val key = giftCounterKey + videoId
        incrementCounter(key)
    }

    fun getAdCount(videoId: String): Int {
        val key = adCounterKey + videoId
        return getCounter(key)
    }

    fun incrementPushCount(videoId: String) {
        val key = pushCounterKey + videoId
        incrementCounter(key)
    }

    fun buildTimedKey(suffix: String): String {
        // The first part is the time shifted back by the invalidation interval, so keys built here
        // change at a different moment than buildUserKey keys.
        return invalidTimeKey + suffix
    }

    fun incrementDailyTaskCount() {
        // dailyTaskCount runs ensureUserPrefs, so the first increment after a rollover reads 0 and
        // stores 1.
        val count = dailyTaskCount + 1
        // The marker is written before the value so that later reads in this period do not clear
        // the store.
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName)
            .putInt(AppState.dailyTaskCountKey, count)
    }

    fun getLikeCount(videoId: String): Int {
        val key = likeCounterKey + videoId
        return getCounter(key)
    }

    fun setTaskCount(count: Int) {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putInt(taskCountKey, count)
    }

    fun getLastGiftTime(): Long {
        // Clears the second store if the invalidation window moved, in which case the result falls
        // back to 0.
        ensureConfigPrefs()
        return PreferenceStore.named(secondaryPrefsName)
            .getLong(AppState.lastGiftTimeKey, 0L)
    }

    fun setProgress(progress: Float) {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putFloat(progressKey, progress)
    }

    /**
     * Read from the second store, so it reverts to false when the invalidation window moves;
     * markFirstRunDone sets it and clearSignInReward clears it.
     */
    val isFirstRunDone: Boolean
        get() {
            ensureConfigPrefs()
            return PreferenceStore.named(secondaryPrefsName)
                .getBoolean(AppState.firstRunDoneKey, false)
        }

    fun saveTaskList(list: ArrayList<TaskBean>) {
        val gson = Gson()
        // getTaskList runs the period check and parses the stored JSON; stored entries keep their
        // order and new ones are appended after them.
        val newList: MutableList<TaskBean> = getTaskList().toMutableList()
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        // Append only tasks whose key is not stored yet
        for (item: TaskBean in list) {
            var found = false
            for (vd: TaskBean in newList) {
                // Matching is by taskKey only, so an incoming task whose key is already stored is
                // dropped even if its other fields differ. A repeated key within the input is
                // dropped too, because its first copy was already added to newList, e.g. stored
                // keys [1,2] plus input [2,3,3] gives [1,2,3].
                if (vd.taskKey == item.taskKey) {
                    found = true
                    break
                }
            }
            if (!found) {
                newList.add(item)
            }
        }
        // The whole merged list is written back as one JSON string under taskListKey.
        val json = gson.toJson(newList)
        PreferenceStore.named(primaryPrefsName).putString(taskListKey, json)
    }

    val accumulatedCoins: Int
        get() {
            ensureConfigPrefs()
            return PreferenceStore.named(secondaryPrefsName)
                .getInt(AppState.accumulatedCoinsKey, 0)
        }

    fun addPoints(points: Int) {
        val appId = AppState.appId
        // With no app id set, nothing is written and the points stay unchanged.
        if (appId.isEmpty()) {
            return
        }
        // Reading through the points getter runs the period check, so after a rollover the sum
        // starts from 0, e.g. 0 + 50 stores 50; the sum is plain Int addition, with no cap.
        val current = this.points
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putInt(pointsKey, current + points)
    }

    fun getLastCheckTime(): Long {
        ensureConfigPrefs()
        return PreferenceStore.named(secondaryPrefsName)
            .getLong(AppState.lastCheckTimeKey, 0L)
    }

    fun incrementWatchCount(videoId: String) {
        EventTracker.reporter.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val key = watchCounterKey + videoId
        incrementCounter(key)
    }

    fun isRewardClaimed(): Boolean {
        ensureConfigPrefs()
        return PreferenceStore.named(secondaryPrefsName)
            .getBoolean(AppState.rewardClaimedKey, false)
    }

    fun refreshConfigTimestamp() {
        // Writes the second store's marker, then records the current invalidTimeKey, which is what
        // checkConfigChanged compares against next time.
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName)
            .putString(configTimestampKey, invalidTimeKey)
    }

    val streakDays: Int
        get() {
            ensureConfigPrefs()
            return PreferenceStore.named(secondaryPrefsName)
                .getInt(AppState.streakDaysKey, 0)
        }

    fun resetLevel() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putInt(levelKey, 0)
    }

    fun buildUserKey(suffix: String): String {
        // With its default argument, formatTimestampKey formats the current server time plus
        // AppConfig.timeOffset, so this key changes whenever that formatted value changes.
        return formatTimestampKey() + suffix
    }

    fun resetDailyPoints() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putInt(AppState.dailyPointsKey, 0)
    }

    val lastSyncTime: Long
        get() {
            ensureConfigPrefs()
            return PreferenceStore.named(secondaryPrefsName)
                .getLong(AppState.lastSyncTimeKey, 0L)
        }

    fun clearFirstRunFlag() {
        // Sets the flag read by isResetFlagSet to false; setFirstRunFlag sets it to true.
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(AppState.resetFlagKey, false)
    }

    val isPushEnabled: Boolean
        get() {
            ensureConfigPrefs()
            return PreferenceStore.named(secondaryPrefsName)
                .getBoolean(AppState.pushEnabledKey, false)
        }

    // Wipes the user store when the marker for the current period is missing
    fun ensureUserPrefs() {
        // The marker key is the formatted current time plus dailyKeyPrefix, so the first call
        // after the formatted time changes finds no marker and clears every entry in this store,
        // including points, level and the task list.
        if (!PreferenceStore.named(primaryPrefsName)
                .getBoolean(buildUserKey(dailyKeyPrefix), false)
        ) {
            // clear() leaves no marker behind; the next setter writes the new one, and until then
            // each read in the new period clears an already empty store.
            PreferenceStore.named(primaryPrefsName).clear()
        }
    }

    val eventCount: Int
        get() {
            ensureConfigPrefs()
            return PreferenceStore.named(secondaryPrefsName)
                .getInt(AppState.eventCountKey, 0)
        }

    fun clearConfigCache() {
        // An empty string is what cachedHomeVideos treats as having no cache.
        PreferenceStore.defaultStore().putString(AppState.homeVideoCacheKey, "")
    }

    fun getPlayCount(videoId: String): Int {
        val key = playCounterKey + videoId
        return getCounter(key)
    }

    fun markSignedIn() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(signInFlagKey, true)
    }

    fun getDownloadCount(videoId: String): Int {
        val key = downloadCounterKey + videoId
        return getCounter(key)
    }

    // Wipes the config store when the marker for the current invalidation window is missing
    fun ensureConfigPrefs() {
        // Works like ensureUserPrefs, but the marker uses invalidTimeKey, so this window turns
        // over the configured interval later than the first store's period.
        if (!PreferenceStore.named(secondaryPrefsName)
                .getBoolean(buildTimedKey(dailyKeyPrefix), false)
        ) {
            PreferenceStore.named(secondaryPrefsName).clear()
        }
    }

    fun getCompletedTaskIds(): MutableSet<String?> {
        ensureUserPrefs()
        // addCompletedTaskId copies this set before changing it.
        val set: MutableSet<String?> = PreferenceStore.named(primaryPrefsName)
            .getStringSet(taskIdSetKey)
        return set
    }

    fun resetLastGiftTime() {
        // Like every setter of the second store, this writes the buildTimedKey marker first so
        // that ensureConfigPrefs keeps the value for the rest of the window.
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putLong(AppState.lastGiftTimeKey, 0L)
    }

    fun getGiftCount(videoId: String): Int {
        val key = giftCounterKey + videoId
        return getCounter(key)
    }

    fun clearSignInReward() {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putBoolean(AppState.firstRunDoneKey, false)
    }

    fun getPushCount(videoId: String): Int {
        val key = pushCounterKey + videoId
        return getCounter(key)
    }

    fun resetStreakDays() {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putInt(AppState.accumulatedCoinsKey, 0)
    }

    val dailyTaskCount: Int
        get() {
            ensureUserPrefs()
            return PreferenceStore.named(primaryPrefsName)
                .getInt(AppState.dailyTaskCountKey, 0)
        }

    fun getTaskList(): List<TaskBean> {
        ensureUserPrefs()
        val json: String? = PreferenceStore.named(primaryPrefsName).getString(taskListKey)
        // An absent or empty string yields an empty list; clearTaskList stores an empty string so
        // that this returns emptyList.
        val list: List<TaskBean> = if (TextUtils.isEmpty(json)) emptyList() else Gson().fromJson(json, object : TypeToken<List<TaskBean>>() {
        }.type)
        return list
    }

    fun resetLastCheckTime() {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putLong(AppState.lastCheckTimeKey, 0L)
    }

    fun clearTaskRewardFlag() {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putBoolean(AppState.rewardClaimedKey, false)
    }

    val taskCount: Int
        get() {
            ensureUserPrefs()
            return PreferenceStore.named(primaryPrefsName)
                .getInt(taskCountKey, 0)
        }

    fun resetStreak() {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putInt(AppState.streakDaysKey, 0)
    }

    val progress: Float
        get() {
            ensureUserPrefs()
            return PreferenceStore.named(primaryPrefsName)
                .getFloat(progressKey, 0f)
        }

    fun clearBannerFlag() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(bannerFlagKey, false)
    }

    val points: Int
        get() {
            ensureUserPrefs()
            return PreferenceStore.named(primaryPrefsName)
                .getInt(pointsKey, 0)
        }

    fun addLevel(level: Int) {
        // Zero or negative amounts are ignored; otherwise the level getter runs the period check
        // and the amount is added, e.g. level 2 plus 3 stores 5.
        if (level <= 0) {
            return
        }
        val currentLevel = this.level
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putInt(levelKey, currentLevel + level)
    }

    fun clearActiveFlag() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(activeFlagKey, false)
    }

    fun getWatchCount(videoId: String): Int {
        val key = watchCounterKey + videoId
        return getCounter(key)
    }

    fun incrementCounter(key: String) {
        // getCounter runs ensureUserPrefs, so a counter left from a previous period reads 0 and
        // this stores 1.
        val count = getCounter(key) + 1
        // The marker goes in before the count; if it were missing, the next read would clear the
        // store and lose the new count.
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putInt(key, count)
    }

    fun resetLastSyncTime() {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putLong(AppState.lastSyncTimeKey, 0L)
    }

    fun checkConfigChanged(): Boolean {
        // A null stored key means no time key was recorded, or the second store was cleared since,
        // and then nothing is reset. The stored key is read without ensureConfigPrefs, so it can
        // still be compared only if no getter of the second store has run yet in the new window.
        if (PreferenceStore.named(secondaryPrefsName)
                .getString(configTimestampKey) != null &&
            !TextUtils.equals(
                PreferenceStore.named(secondaryPrefsName).getString(configTimestampKey),
                invalidTimeKey
            )
        ) {
            // Storing the current key first makes a second call in the same window find the keys
            // equal and return false.
            refreshConfigTimestamp()
            // resetAllDaily zeroes values in both stores and rewrites both markers.
            resetAllDaily()
            return true
        }
        return false
    }

    fun setPoints(points: Int) {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putInt(AppState.dailyPointsKey, points)
    }

    fun clearPushEnabled() {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putBoolean(AppState.pushEnabledKey, false)
    }

    fun markFirstRunTipShown() {
        val appId = AppState.appId
        if (appId.isEmpty()) {
            return
        }
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(tipShownFlagKey, true)
    }

    fun setFirstRunFlag() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(AppState.resetFlagKey, true)
    }

    fun resetEventCount() {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putInt(AppState.eventCountKey, 0)
    }

    val isFirstRunTipShown: Boolean
        get() {
            ensureUserPrefs()
            return PreferenceStore.named(primaryPrefsName)
                .getBoolean(tipShownFlagKey, false)
        }

    fun incrementCommentCount(videoId: String) {
        val key = commentCounterKey + videoId
        incrementCounter(key)
    }

    fun resetAllDaily() {
        // The resets run in this order, each writing its own store's marker; resetAllSignIn runs
        // last and ends by setting the sign-in flag to true.
        resetCoins()
        resetLevel()
        resetLastGiftTime()
        resetLastSyncTime()
        resetLastCheckTime()
        resetStreakDays()
        resetEventCount()
        resetStreak()
        clearSignInReward()
        clearPushEnabled()
        clearTaskRewardFlag()
        resetAllSignIn()
    }

    fun checkVideoRoomChanged(): Boolean {
        // Same pattern as checkConfigChanged but with the video room keys; a null stored key
        // returns false and leaves the cache in place.
        if (PreferenceStore.named(secondaryPrefsName)
                .getString(videoRoomTimestampKey) != null &&
            !TextUtils.equals(
                PreferenceStore.named(secondaryPrefsName)
                    .getString(videoRoomTimestampKey), videoRoomCutoffKey
            )
        ) {
            // Recording the current cutoff before dropping the cache makes the next call return
            // false until the cutoff changes again.
            PreferenceStore.named(secondaryPrefsName).putString(videoRoomTimestampKey, videoRoomCutoffKey)
            clearConfigCache()
            return true
        }
        return false
    }

    fun incrementFollowCount(videoId: String) {
        EventTracker.reporter.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val key = followCounterKey + videoId
        incrementCounter(key)
    }

    fun clearTaskList() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putString(taskListKey, "")
    }

    fun saveHomeVideoList(list: List<*>) {
        // The current cutoff is stored next to the list; checkVideoRoomChanged later compares it
        // with the current cutoff to decide whether the list is stale.
        PreferenceStore.named(secondaryPrefsName)
            .putString(videoRoomTimestampKey, videoRoomCutoffKey)
        val json = Gson().toJson(list)
        // The JSON goes into the default store, which neither ensureUserPrefs nor
        // ensureConfigPrefs clears.
        PreferenceStore.defaultStore().putString(AppState.homeVideoCacheKey, json)
    }

    fun resetTaskCount() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putInt(taskCountKey, 0)
    }

    fun setSignInFlag(value: Boolean) {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(signInFlagKey, value)
    }

    fun resetAllSignIn() {
        // Resets progress, task count and task list in the first store, then sets the sign-in flag
        // to true.
        resetProgress()
        resetTaskCount()
        clearTaskList()
        markSignedIn()
    }

    fun incrementShareCount(videoId: String) {
        val key = shareCounterKey + videoId
        incrementCounter(key)
    }

    fun resetProgress() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putFloat(progressKey, 0f)
    }

    fun incrementAdCount(videoId: String) {
        EventTracker.reporter.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val key = adCounterKey + videoId
        incrementCounter(key)
    }

    fun resetCoins() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putInt(pointsKey, 0)
    }

    fun incrementLikeCount(videoId: String) {
        val key = likeCounterKey + videoId
        incrementCounter(key)
    }

    fun clearCompletedTaskIds() {
        // Replaces the completed id set with an empty one, so getCompletedTaskIds then returns an
        // empty set.
        PreferenceStore.named(primaryPrefsName)
            .putStringSet(taskIdSetKey, emptySet<String>())
    }

    fun setRewardFlag() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(sessionFlagKey, true)
    }

    val level: Int
        get() {
            ensureUserPrefs()
            return PreferenceStore.named(primaryPrefsName)
                .getInt(levelKey, 0)
        }

    fun setLastGiftTime(value: Long) {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putLong(AppState.lastGiftTimeKey, value)
    }

    fun getCounter(key: String): Int {
        ensureUserPrefs()
        // A missing key reads as 0, so a video that was never counted reports 0.
        return PreferenceStore.named(primaryPrefsName).getInt(key, 0)
    }

    fun markFirstRunDone() {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putBoolean(AppState.firstRunDoneKey, true)
    }

    val dailyPoints: Int
        get() {
            ensureUserPrefs()
            return PreferenceStore.named(primaryPrefsName)
                .getInt(AppState.dailyPointsKey, 0)
        }

    fun setStreakDays(value: Int) {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putInt(AppState.accumulatedCoinsKey, value)
    }

    val isResetFlagSet: Boolean
        get() {
            ensureUserPrefs()
            return PreferenceStore.named(primaryPrefsName)
                .getBoolean(AppState.resetFlagKey, false)
        }

    fun setLastCheckTime(value: Long) {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putLong(AppState.lastCheckTimeKey, value)
    }

    fun formatTimestampKey(timestamp: Long? = ServerClock.now()): String {
        // A null timestamp falls back to the current server time; AppConfig.timeOffset is added
        // before formatting, so two times share a key when they format the same after that shift.
        val realTime = (timestamp ?: ServerClock.now()) + AppConfig.timeOffset
        // The format pattern comes from StringDecoder; the resulting string is the period value
        // that both markers and both stored time keys are built from.
        return DateUtils.formatTime(realTime, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    fun markSignInReward() {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putBoolean(AppState.rewardClaimedKey, true)
    }

    fun setSignInStreak(value: Int) {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putInt(AppState.streakDaysKey, value)
    }

    fun getHitCount(videoId: String): Int {
        val key = commentCounterKey + videoId
        return getCounter(key)
    }

    fun markRewardClaimed() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(rewardFlagKey, true)
    }

    fun getFollowCount(videoId: String): Int {
        val key = followCounterKey + videoId
        return getCounter(key)
    }

    fun markGuideShown() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(guideFlagKey, true)
    }

    // Timestamp key shifted back by the configured invalidation interval (seconds)
    val invalidTimeKey: String
        get() {
            val config: ConfigBean? = AppConfig.appConfig
            val interval: Long =
                config?.mapData?.group_user_compute_config?.invalidTime?.itemValue?.toLong() ?: 0L
            // The interval is in seconds and is multiplied by 1000 to match the server time; e.g.
            // an interval of 3600 formats the time one hour earlier, so this key changes one hour
            // after formatTimestampKey() does.
            return formatTimestampKey(ServerClock.now() - interval * 1000L)
        }

    fun markStepOneDone() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(shareFlagKey, true)
    }

    // Timestamp key shifted back by the configured video room refresh interval (seconds)
    val videoRoomCutoffKey: String
        get() {
            val config: ConfigBean? = AppConfig.appConfig
            val interval: Long =
                config?.mapData?.video_room_visibility?.freshTime?.itemValue?.toLong() ?: 0L
            // Same shift using the video room refresh time; e.g. 600 seconds puts the cutoff ten
            // minutes behind the current time.
            return formatTimestampKey(ServerClock.now() - interval * 1000L)
        }

    fun markBannerShown() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(bannerFlagKey, true)
    }

    val cachedHomeVideos: ArrayList<HomeVideoListBean.HomeVideo>?
        get() {
            // A changed cutoff drops the cache and returns null even if a list was stored.
            if (checkVideoRoomChanged()) {
                return null
            }
            val json: String? = PreferenceStore.defaultStore()
                .getString(AppState.homeVideoCacheKey)
            // Null, or the empty string written by clearConfigCache, yields null rather than an
            // empty list.
            if (json == null || json.isEmpty()) {
                return null
            }
            // Parses the JSON written by saveHomeVideoList into a list of HomeVideo.
            return Gson().fromJson(json, object : TypeToken<ArrayList<HomeVideoListBean.HomeVideo>>() {
            }.type)
        }

    fun markActive() {
        PreferenceStore.named(primaryPrefsName).putBoolean(buildUserKey(dailyKeyPrefix), true)
        PreferenceStore.named(primaryPrefsName).putBoolean(activeFlagKey, true)
    }

    val isShareFlagSet: Boolean
        get() {
            ensureUserPrefs()
            // Tests only whether the key exists, not its value; markStepOneDone creates it, and it
            // goes away only when the store is cleared.
            return PreferenceStore.named(primaryPrefsName)
                .contains(shareFlagKey)
        }

    fun setLastSyncTime(value: Long) {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putLong(AppState.lastSyncTimeKey, value)
    }

    val isSessionFlagSet: Boolean
        get() {
            ensureUserPrefs()
            // Also an existence test, for the key written by setRewardFlag.
            return PreferenceStore.named(primaryPrefsName)
                .contains(sessionFlagKey)
        }

    fun markPushEnabled() {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putBoolean(AppState.pushEnabledKey, true)
    }

    val isRewardFlagSet: Boolean
        get() {
            ensureUserPrefs()
            // Reads the flag that markRewardClaimed sets; it reads false after the first store is
            // cleared.
            return PreferenceStore.named(primaryPrefsName)
                .getBoolean(rewardFlagKey, false)
        }

    fun setEventCount(count: Int) {
        PreferenceStore.named(secondaryPrefsName).putBoolean(buildTimedKey(dailyKeyPrefix), true)
        PreferenceStore.named(secondaryPrefsName).putInt(AppState.eventCountKey, count)
    }

    val isBannerFlagSet: Boolean
        get() {
            ensureUserPrefs()
            // True after markBannerShown, false after clearBannerFlag or a rollover of the first
            // store.
            return PreferenceStore.named(primaryPrefsName)
                .getBoolean(bannerFlagKey, false)
        }
}
