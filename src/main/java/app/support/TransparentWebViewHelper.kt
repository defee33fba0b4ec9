/*
 * Decides, from a JSON config supplied through AppConfig, whether an app event should open a web
 * page, and builds the JSON payload for it. Callers describe the event in a TriggerContext and
 * pass it to buildConfigPayload. That method loads the cached config, keeps the enabled activities
 * whose triggers match, and turns each one into a parameter map that Gson serializes next to the
 * config URL. createVideoPayload is the video entry point: it raises a level counter in
 * UserStateCache and goes on only when that level equals a configured threshold. State shared
 * across calls is the parsed-config cache and the toggle read by nextLabel.
 */
package app.support

import support.AppConfig
import cc.pelrimex.tool.model.bean.ConfigBean
import cc.pelrimex.tool.model.bean.TopTransparentWebViewConfigBean
import cc.pelrimex.tool.model.bean.VideoIndexBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import util.PreferenceStore
import com.google.gson.Gson
import util.StringDecoder.decode

/**
 * A singleton, so the config cache and the toggle last for the whole process and are shared by
 * every caller.
 */
object TransparentWebViewHelper {
    /**
     * Describes one event. Only triggerType is required, and each optional field is compared with
     * the trigger field of the same name.
     */
    data class TriggerContext(
        val triggerType: String,
        val enterType: String? = null,
        val leaveFrom: String? = null,
        val operationType: String? = null,
        val externalAction: String? = null,
        val elapsedSeconds: Int? = null,
        val fallbackId: Int = 0,
        val videoInfo: VideoInfoBean? = null,
        val videoIndex: VideoIndexBean? = null,
        val autoStart: Boolean = false
    )

    /**
     * url comes straight from the config; payloadJson is a JSON array with one object per matched
     * activity.
     */
    data class PayloadResult(
        val url: String,
        val payloadJson: String
    )

    private val prefsName = decode(byteArrayOf(), byteArrayOf())
    private val keyPrefix = decode(byteArrayOf(), byteArrayOf())

    /**
     * Written together with cachedConfig in loadConfig. cachedConfig stays null when this raw
     * value failed to parse, so an unchanged bad value is not parsed again.
     */
    private var cachedItemValue: String? = null
    private var cachedConfig: TopTransparentWebViewConfigBean? = null
    /**
     * Starts false and is only ever set to true, by nextLabel.
     */
    private var toggleFlag = false

    fun createVideoPayload(
        videoInfo: VideoInfoBean?,
        videoIndex: VideoIndexBean?,
        enterType: String?,
        autoStart: Boolean,
        shouldTrigger: Boolean
    ): PayloadResult? {
        // Only a contentType of 1 counts; anything else, including a null videoInfo, returns
        // before the level changes.
        if (videoInfo?.contentType != 1) return null
        // The level rises even when shouldTrigger is false, so every qualifying video advances the
        // counter.
        UserStateCache().addLevel(1)
        if (!shouldTrigger) return null
        // Proceeds only when the new level equals a configured threshold. For example, with
        // thresholds {3, 10} and the level moving from 2 to 3, this yields 3, which is passed as
        // elapsedSeconds so the threshold trigger matches exactly.
        val threshold = findTriggerThreshold(UserStateCache().level) ?: return null
        return buildConfigPayload(
            TriggerContext(
                triggerType = decode(byteArrayOf(), byteArrayOf()),
                enterType = enterType,
                elapsedSeconds = threshold,
                videoInfo = videoInfo,
                videoIndex = videoIndex,
                autoStart = autoStart
            )
        )
    }

    /**
     * Returns null when there is no config, no non-empty url or no matching activity; otherwise it
     * records the threshold event and serializes one map per match.
     */
    fun buildConfigPayload(context: TriggerContext): PayloadResult? {
        val config = loadConfig() ?: return null
        val url = config.url?.takeIf { it.isNotEmpty() } ?: return null
        // For the types in isSpecialMode every matching enabled activity is kept; for any other
        // type, only the first match in config order is kept.
        val matches = config.activities
            ?.filter { it.enable }
            ?.filter { activity -> matchesActivity(activity, context) }
            ?.let { list -> if (isSpecialMode(context)) list else list.take(1) }
            ?: emptyList()

        if (matches.isEmpty()) return null

        // Runs only after a match is confirmed, so a non-matching event is never recorded.
        storeCurrentId(context)

        val list = matches.map { activity ->
            val trigger = activity.triggers.orEmpty().firstOrNull { matchesTrigger(it, context) }
            buildEventParams(activity, trigger, context)
        }
        val payload = Gson().toJson(list)
        return PayloadResult(url, payload)
    }

    /**
     * Every key is always present, because null inputs become an empty string or 0.
     */
    private fun buildEventParams(
        activity: TopTransparentWebViewConfigBean.Activity,
        trigger: TopTransparentWebViewConfigBean.Trigger?,
        context: TriggerContext
    ): Map<String, Any?> {
        val videoIndex = context.videoIndex
        val videoInfo = context.videoInfo
        // Without an elapsedSeconds in the context, this uses the first threshold, from the first
        // threshold-type trigger that is met, that the current level has reached, or 0. For
        // example, thresholds [5, 2] with level 4 give 2.
        val elapsedSeconds = context.elapsedSeconds ?: run {
            val matchedTrigger = activity.triggers.orEmpty().firstOrNull { candidate ->
                candidate.type == decode(byteArrayOf(), byteArrayOf()) && isThresholdMet(candidate, context)
            }
            matchedTrigger?.getPositiveThresholds()?.let { thresholds ->
                thresholds.filter { UserStateCache().level >= it }.firstOrNull()
            } ?: 0
        }

        // The video id falls back from videoInfo.id to videoIndex.seriesId to fallbackId.
        val params = mutableMapOf(
            decode(byteArrayOf(), byteArrayOf()) to (activity.id ?: ""),
            decode(byteArrayOf(), byteArrayOf()) to (activity.name ?: ""),
            decode(byteArrayOf(), byteArrayOf()) to (activity.triggerMode ?: ""),
            decode(byteArrayOf(), byteArrayOf()) to (videoInfo?.id
                ?: videoIndex?.seriesId
                ?: context.fallbackId),
            decode(byteArrayOf(), byteArrayOf()) to (videoIndex?.id ?: 0),
            decode(byteArrayOf(), byteArrayOf()) to (videoIndex?.serialNumber ?: 0),
            decode(byteArrayOf(), byteArrayOf()) to (context.enterType ?: ""),
            decode(byteArrayOf(), byteArrayOf()) to (context.leaveFrom ?: ""),
            decode(byteArrayOf(), byteArrayOf()) to (context.operationType ?: ""),
            decode(byteArrayOf(), byteArrayOf()) to (context.externalAction ?: ""),
            decode(byteArrayOf(), byteArrayOf()) to elapsedSeconds,
            decode(byteArrayOf(), byteArrayOf()) to UserStateCache().level
        )
        // The trigger id is added for every mode except one decoded mode, and it is an empty
        // string when no trigger was found.
        if (activity.triggerMode != decode(byteArrayOf(), byteArrayOf())) {
            params[decode(byteArrayOf(), byteArrayOf())] = trigger?.triggerId ?: ""
        }
        return params
    }

    // Parses the config JSON, reusing the last result while the raw value is unchanged.
    private fun loadConfig(): TopTransparentWebViewConfigBean? {
        // The dedicated config field wins over the nested map entry. An empty value from the first
        // source does not fall through to the second; it ends in null.
        val itemValue = (AppConfig.topTransparentWebviewConfig
            ?.extractTriggerConfig()?.itemValue
            ?: AppConfig.appConfig?.mapData?.top_transparent_webview_config
                ?.extractTriggerConfig()?.itemValue)
            ?.takeIf { it.isNotEmpty() }
            ?: return null

        if (itemValue == cachedItemValue) {
            return cachedConfig
        }

        // Malformed JSON gives null instead of throwing, and that null is cached against the raw
        // value.
        val config = runCatching {
            Gson().fromJson(itemValue, TopTransparentWebViewConfigBean::class.java)
        }.getOrNull()

        cachedItemValue = itemValue
        cachedConfig = config
        return config
    }

    private fun ConfigBean.MapData.TopTransparentWebviewConfig.extractTriggerConfig() =
        triggerConfig

    private fun matchesActivity(
        activity: TopTransparentWebViewConfigBean.Activity,
        context: TriggerContext
    ): Boolean {
        val triggers = activity.triggers.orEmpty()
        // An activity with no triggers never matches.
        if (triggers.isEmpty()) return false

        // For one pairing of trigger mode and event type, an activity is excluded when its
        // triggers include a certain type and are all of two listed types.
        if (activity.triggerMode == decode(byteArrayOf(), byteArrayOf()) &&
            context.triggerType == decode(byteArrayOf(), byteArrayOf())
        ) {
            val hasTypedTrigger = triggers.any { trigger ->
                trigger.type == decode(byteArrayOf(), byteArrayOf())
            }
            val isOnlyListedTypes = triggers.all { trigger ->
                trigger.type == decode(byteArrayOf(), byteArrayOf()) ||
                    trigger.type == decode(byteArrayOf(), byteArrayOf())
            }
            if (hasTypedTrigger && isOnlyListedTypes) return false
        }

        // In the decoded mode, one trigger must match the event and every trigger of the activity
        // must also be satisfied. Any other mode needs only one matching trigger.
        return when (activity.triggerMode) {
            decode(byteArrayOf(), byteArrayOf()) -> {
                triggers.any { trigger ->
                    matchesTrigger(trigger, context) &&
                        triggers.all { isTriggerSatisfied(it, context) }
                }
            }

            else -> triggers.any { matchesTrigger(it, context) }
        }
    }

    private fun matchesTrigger(
        trigger: TopTransparentWebViewConfigBean.Trigger,
        context: TriggerContext
    ): Boolean {
        // A trigger only matches an event of its own type; after that, the field specific to that
        // type is compared.
        if (trigger.type != context.triggerType) return false
        return when (trigger.type) {
            decode(byteArrayOf(), byteArrayOf()) ->
                matchesValue(trigger.operationType, context.operationType)

            decode(byteArrayOf(), byteArrayOf()) ->
                matchesAction(trigger.externalAction, context.externalAction)

            decode(byteArrayOf(), byteArrayOf()) ->
                matchesValue(trigger.enterType, context.enterType)

            decode(byteArrayOf(), byteArrayOf()) ->
                matchesValue(trigger.leaveFrom, context.leaveFrom)

            decode(byteArrayOf(), byteArrayOf()) -> {
                // Needs an elapsedSeconds exactly equal to one positive threshold; for example,
                // [30, 60] matches 60 but not 45.
                val elapsed = context.elapsedSeconds ?: return false
                trigger.getPositiveThresholds().any { it == elapsed }
            }

            else -> false
        }
    }

    private fun isTriggerSatisfied(
        trigger: TopTransparentWebViewConfigBean.Trigger,
        context: TriggerContext
    ): Boolean {
        // Unlike matchesTrigger, there is no up-front type check. The first branch compares only
        // enterType, and threshold triggers pass on elapsed time or level. The other typed
        // branches fail unless the event has that type.
        return when (trigger.type) {
            decode(byteArrayOf(), byteArrayOf()) ->
                matchesValue(trigger.enterType, context.enterType)

            decode(byteArrayOf(), byteArrayOf()) -> {
                trigger.type == context.triggerType &&
                    matchesValue(trigger.operationType, context.operationType)
            }

            decode(byteArrayOf(), byteArrayOf()) -> {
                trigger.type == context.triggerType &&
                    matchesAction(trigger.externalAction, context.externalAction)
            }

            decode(byteArrayOf(), byteArrayOf()) -> {
                trigger.type == context.triggerType &&
                    matchesValue(trigger.leaveFrom, context.leaveFrom)
            }

            decode(byteArrayOf(), byteArrayOf()) -> isThresholdMet(trigger, context)
            else -> false
        }
    }

    private fun matchesValue(target: String?, actual: String?): Boolean {
        // A decoded wildcard target accepts any value; otherwise the two must be equal, so two
        // nulls also match.
        return target == decode(byteArrayOf(), byteArrayOf()) || target == actual
    }

    private fun matchesAction(target: String?, actual: String?): Boolean {
        // Beyond the wildcard and equality cases, one specific target also accepts either of two
        // other decoded actions.
        if (target == decode(byteArrayOf(), byteArrayOf())) return true
        if (target == actual) return true
        if (target == decode(byteArrayOf(), byteArrayOf()) &&
            (actual == decode(byteArrayOf(), byteArrayOf()) ||
                actual == decode(byteArrayOf(), byteArrayOf()))
        ) return true
        return false
    }

    private fun TopTransparentWebViewConfigBean.Trigger.getPositiveThresholds(): List<Int> {
        // Seconds take precedence over minutes. Minutes are used only when the seconds list is
        // null, and the values are not converted; zero and negative entries are dropped.
        val thresholds = thresholdSeconds ?: thresholdMinutes ?: emptyList()
        return thresholds.filter { it > 0 }
    }

    private fun isThresholdMet(
        trigger: TopTransparentWebViewConfigBean.Trigger,
        context: TriggerContext
    ): Boolean {
        val thresholds = trigger.getPositiveThresholds()
        if (thresholds.isEmpty()) return false
        val elapsed = context.elapsedSeconds
        val level = UserStateCache().level
        // Met when either the elapsed time or the user level reaches any threshold; for example,
        // thresholds [10] with elapsed 3 and level 12 are met.
        return thresholds.any { threshold ->
            (elapsed != null && elapsed >= threshold) || level >= threshold
        }
    }

    /**
     * Collects the positive thresholds of threshold-type triggers in enabled activities. The
     * result is either null or equal to level.
     */
    private fun findTriggerThreshold(level: Int): Int? {
        val config = loadConfig() ?: return null
        val thresholds = config.activities.orEmpty()
            .filter { it.enable }
            .flatMap { it.triggers.orEmpty() }
            .filter { it.type == decode(byteArrayOf(), byteArrayOf()) }
            .flatMap { it.getPositiveThresholds() }
            .toSet()
        return thresholds.firstOrNull { it == level }
    }

    private fun buildPrefKey(type: String?, id: String?): String {
        // Keys are scoped through UserStateCache.buildUserKey, and a null id becomes an empty id
        // segment.
        return UserStateCache().buildUserKey("$keyPrefix${type}:${id ?: ""}")
    }

    private fun storeEvent(type: String?, id: String?) {
        val prefs = PreferenceStore.get(prefsName)
        prefs.putBoolean(buildPrefKey(type, id), true)
        // Also marks a second key for the same type, using a decoded id, unless id already equals
        // that id.
        if (id != decode(byteArrayOf(), byteArrayOf())) {
            prefs.putBoolean(buildPrefKey(type, decode(byteArrayOf(), byteArrayOf())), true)
        }
    }

    private fun storeCurrentId(context: TriggerContext) {
        // Only one trigger type with a known elapsedSeconds is stored, keyed by its seconds as
        // text.
        if (context.triggerType != decode(byteArrayOf(), byteArrayOf())) return
        val seconds = context.elapsedSeconds ?: return
        storeEvent(decode(byteArrayOf(), byteArrayOf()), seconds.toString())
    }

    /**
     * These are the types for which buildConfigPayload keeps every matching activity.
     */
    private fun isSpecialMode(context: TriggerContext): Boolean {
        return context.triggerType == decode(byteArrayOf(), byteArrayOf()) ||
            context.triggerType == decode(byteArrayOf(), byteArrayOf()) ||
            context.triggerType == decode(byteArrayOf(), byteArrayOf())
    }

    // Returns the first label on the first call and the second label on every later call.
    fun nextLabel(): String {
        // toggleFlag is never reset in this object, so the first label is given only once per
        // process.
        val useA = !toggleFlag
        toggleFlag = true
        return if (useA) decode(byteArrayOf(), byteArrayOf()) else decode(
            byteArrayOf(),
            byteArrayOf()
        )
    }
}
