/*
 * Sends analytics events through Umeng's MobclickAgent. Most report and track methods fill a fresh
 * map with their arguments under keys from StringDecoder, turning null strings into "" and numeric
 * codes into labels through labelForCode. They then call reportOrEmpty, which replaces a null or
 * empty map with a new one and calls sendEvent. sendEvent adds channel, version and device tags
 * from AppGlobals, plus the coin count when a login token exists, and posts the map under the
 * event id. reportWithMap skips reportOrEmpty, and reportProfileSignIn and reportSessionEnd call
 * MobclickAgent's profile methods directly.
 */
package app.support

import android.text.TextUtils
import util.StringDecoder
import com.blankj.utilcode.util.Utils
import com.umeng.analytics.MobclickAgent

/**
 * Abstract with no members of its own, so it cannot be created directly. All behaviour sits in the
 * companion named EventReporter, which Java reaches as EventTracker.EventReporter.
 */
abstract class EventTracker {

    companion object EventReporter {
        @JvmField val textB: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textC: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textD: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textF: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textH: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textI: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textJ: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textK: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textL: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textM: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textN: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textO: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textP: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textQ: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textR: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textS: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textT: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textU: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textV: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textW: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textX: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textY: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textZ: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelA: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelB: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelC: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelD: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelF: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelH: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelI: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelJ: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelK: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelL: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelM: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelN: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelO: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelP: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelQ: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelR: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelS: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelT: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelU: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelV: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelW: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelX: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelY: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val labelZ: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textA0: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField val textB0: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // Lets callers write EventTracker.reporter.x(...)
        val reporter: EventReporter
            get() = this

        /**
         * Passes a null payload, so reportOrEmpty substitutes an empty map and only sendEvent's
         * common fields are sent under eventId.
         */
        fun trackShow(eventId: String) {
            reportOrEmpty(eventId, null)
        }

        /**
         * Here the caller's eventId is the event name, unlike the two-argument trackShow, where
         * the event id comes from StringDecoder. sceneType is stored as a boxed Int, not as text.
         */
        fun trackShow(eventId: String, action: String, source: String, sceneType: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = action
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = source
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = sceneType
            reportOrEmpty(eventId, payload)
        }

        /**
         * Builds the same shape as the four-argument trackShow: action, source and sceneType, sent
         * under the caller's eventId.
         */
        fun trackRequest(eventId: String, action: String, source: String, sceneType: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = action
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = source
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = sceneType
            reportOrEmpty(eventId, payload)
        }

        /**
         * Note the order: source is written before action, the reverse of trackShow's parameters.
         */
        fun trackClick(eventId: String, source: String, action: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = source
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = action
            reportOrEmpty(eventId, payload)
        }

        /**
         * Both values are non-null Strings, so no "" substitution is needed before they enter the
         * map.
         */
        fun trackEventWithLabel(eventId: String, message: String, label: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = message
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = label
            reportOrEmpty(eventId, payload)
        }

        /**
         * productId and pageName go in as given; sourceType stays an Int in the map.
         */
        fun reportShow(eventId: String, productId: String, pageName: String, sourceType: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = productId
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = pageName
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = sourceType
            reportOrEmpty(eventId, payload)
        }

        /**
         * Same entries as the four-argument reportShow, sent under the caller's eventId.
         */
        fun reportClick(eventId: String, productId: String, pageName: String, sourceType: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = productId
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = pageName
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = sourceType
            reportOrEmpty(eventId, payload)
        }

        /**
         * A null name becomes "", because the map holds only non-null values. contentType goes
         * through labelForCode, so a code outside 1 to 6 gets the shared fallback label.
         */
        fun reportStageEvent(eventId: String, stage: String, name: String?, contentType: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = stage
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = name ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = labelForCode(contentType)
            reportOrEmpty(eventId, payload)
        }

        /**
         * Each null argument becomes "", since MutableMap<String, Any> cannot hold null. The event
         * id is fixed by StringDecoder rather than passed in.
         */
        @JvmStatic
        fun reportTripleAlt(t1: String?, t2: String?, t3: String?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1 ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t2 ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t3 ?: ""
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Sends keyName with two Ints kept as numbers, under a fixed event id.
         */
        fun reportIntPairKeyed(keyName: String, k1: Int, v1: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = keyName
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = k1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = v1
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * adTypeCode is sent as its label from labelForCode, not as the number; the three nullable
         * strings fall back to "".
         */
        fun reportTripleCoded(contentType: String?, spaceId: String?, abChannel: String?, adTypeCode: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = contentType ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = spaceId ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = abChannel ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = labelForCode(adTypeCode)
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * t2 is cut down by toJavaClassName and lineNumber is sent as text. For example, t2
         * "com/app/MainActivity.kt" with lineNumber 42 sends "MainActivity" and "42".
         */
        fun reportClassLaunch(t1: String, t2: String, lineNumber: Int, throwable: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = toJavaClassName(t2)
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = "$lineNumber"
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = throwable
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * The map is built and sent only when RequestThrottle reports no throttling for the fixed
         * key. While throttled, the call does nothing, and a null text is irrelevant.
         */
        fun reportIfNotThrottled(text: String?) {
            if (!RequestThrottle.config.isThrottledByKeyWithin(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                val payload = mutableMapOf<String, Any>()
                payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = text ?: ""
                reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
            }
        }

        /**
         * Sends sid as the only argument entry under a fixed event id.
         */
        fun reportKeyedEvent(sid: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = sid
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Unlike the four-argument overload, only codes 1, 2, 3, 5 and 6 get a label here; 4, any
         * other number and null all send "". So adType 4 gives "" here, but labelForCode's label
         * for 4 in the other form. The remaining strings fall back to "".
         */
        @JvmStatic
        fun reportFullEvent(contentType: String?, adType: Int?, spaceId: String?, abChannel: String?, abExp: String?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = contentType ?: ""
            val typeName = when (adType) {
                1, 2, 3, 5, 6 -> labelForCode(adType)
                else -> ""
            }
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = typeName
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = spaceId ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = abChannel ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = abExp ?: ""
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Same shape as reportIntPairKeyed (keyName plus two Ints), sent under its own fixed event
         * id.
         */
        @JvmStatic
        fun reportCountPair(keyName: String, k1: Int, v1: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = keyName
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = k1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = v1
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Same entries as reportCountPair, sent under a separate fixed event id.
         */
        @JvmStatic
        fun reportCountPairSecondary(keyName: String, k1: Int, v1: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = keyName
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = k1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = v1
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * The map stays empty, so reportOrEmpty swaps it for a fresh one and only the common
         * fields go out.
         */
        fun reportBareEvent() {
            val payload = mutableMapOf<String, Any>()
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Pairs logType with a second value that is always the same decoded string.
         */
        fun log(logType: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = logType
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Sends an empty payload, so only the common fields from sendEvent reach the event.
         */
        fun reportCountShown() {
            val payload = mutableMapOf<String, Any>()
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Both arguments are non-null, so they enter the map unchanged.
         */
        fun reportPair(contentType: String, spaceId: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = contentType
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = spaceId
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * The ad type arrives already as a String here, so it skips labelForCode.
         */
        fun reportEvent(adType: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = adType
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Hands the caller's map straight to sendEvent without the reportOrEmpty check. The
         * caller's map itself therefore gains the common fields, and an empty map is sent as it
         * is, with those fields added.
         */
        fun reportWithMap(t1: String, payload: MutableMap<String, Any>) {
            sendEvent(t1, payload)
        }

        /**
         * A null placement becomes "" before it goes into the map.
         */
        @JvmStatic
        fun reportNamedEvent(placement: String?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = placement ?: ""
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Same entry as reportNamedEvent, sent under its own fixed event id.
         */
        @JvmStatic
        fun reportNamedEventAlt(placement: String?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = placement ?: ""
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * contentType is a numeric code here and is sent as its labelForCode label; the two
         * strings fall back to "".
         */
        fun reportCodedEvent(contentType: Int, abChannel: String?, abExp: String?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = labelForCode(contentType)
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = abChannel ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = abExp ?: ""
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * All three nullable values fall back to "", so every key is always present.
         */
        @JvmStatic
        fun reportTripleNullable(contentType: String?, spaceId: String?, abChannel: String?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = contentType ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = spaceId ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = abChannel ?: ""
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * t1 is reduced by toJavaClassName and t2 is sent as text, while t3 and t4 stay Ints. For
         * example, t1 "a/b/Home.kt" and t2 3 give "Home" and "3".
         */
        fun reportCompositeEvent(t1: String, t2: Int, t3: Int, t4: Int, abChannel: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = toJavaClassName(t1)
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = "$t2"
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t3
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t4
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = abChannel
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * A null type falls back to a fixed decoded value, not "". The version is also put into
         * the payload; sendEvent later writes the same AppGlobals.versionTag value, so the version
         * sent is the same whichever key ends up holding it.
         */
        @JvmStatic
        fun reportTypedEvent(type: String?, name: String?, mode: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = type ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = name ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = labelForCode(mode)
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppGlobals.versionTag
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Same fallback rules as reportTypedEvent, with an event string instead of a mode code,
         * and the version added to the payload.
         */
        @JvmStatic
        fun reportTripleTagged(type: String?, name: String?, event: String?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = type ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = name ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = event ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppGlobals.versionTag
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Sends pkgName as the single argument entry.
         */
        fun reportPageView(pkgName: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = pkgName
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Uses the same throttle check as reportIfNotThrottled but sends a null payload, which
         * reportOrEmpty turns into an empty map.
         */
        fun reportEmptyGuarded() {
            if (RequestThrottle.config.isThrottledByKeyWithin(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) return
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
        }

        /**
         * In this overload, t1 and t2 are payload values; the event id is fixed, unlike the
         * four-argument reportClick.
         */
        fun reportClick(t1: String, t2: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t2
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Sends pkgName together with the app version from AppGlobals.
         */
        @JvmStatic
        fun reportMessage(pkgName: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = pkgName
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppGlobals.versionTag
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * enabled chooses between two fixed decoded values. A null id becomes "", and placement is
         * sent as its labelForCode label.
         */
        fun reportToggleCoded(enabled: Boolean, id: String?, placement: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = if (enabled) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = id ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = labelForCode(placement)
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Sends only the common fields, because the null payload becomes an empty map.
         */
        fun reportBareSignal() {
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
        }

        /**
         * Same as reportBareSignal, but under its own fixed event id.
         */
        fun reportTagDialogOpen() {
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
        }

        /**
         * Codes 1 to 6 each pick their own decoded label; anything else, such as 0, 7 or a
         * negative code, gets the shared else label. Callers send ad-type, content-type, placement
         * and mode codes through it alike.
         */
        fun labelForCode(adTypeCode: Int): String = when (adTypeCode) {
            1 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            2 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            3 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            4 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            5 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            6 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        /**
         * When UserSession.getInstance() returns null, the safe call yields null, and Kotlin's
         * toString on null gives the text "null". In that case "null" is passed to both
         * MobclickAgent calls.
         */
        fun reportProfileSignIn() {
            MobclickAgent.onProfileSignIn(UserSession.getInstance()?.getCoins().toString())
            MobclickAgent.userProfile(StringDecoder.decode(byteArrayOf(), byteArrayOf()), UserSession.getInstance()?.getCoins().toString())
        }

        // Keeps the last path segment up to its first dot
        fun toJavaClassName(logType: String): String {
            // For example, "com/app/ui/MainActivity.kt" becomes "MainActivity.kt" after the last
            // '/', then "MainActivity". A string without '/' or '.' is returned whole, and ""
            // stays "".
            val desc = logType.substringAfterLast('/')
            return desc.substringBefore('.')
        }

        /**
         * Ends the profile that reportProfileSignIn began; it touches no payload or common fields.
         */
        @JvmStatic
        fun reportSessionEnd() {
            MobclickAgent.onProfileSignOff()
        }

        /**
         * Takes a non-null Int and always labels it, so code 4 gets its own label here, unlike in
         * the five-argument reportFullEvent.
         */
        fun reportFullEvent(first: String?, adType: Int, abChannel: String?, abExp: String?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = first ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = labelForCode(adType)
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = abChannel ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = abExp ?: ""
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * enabled chooses one of two fixed decoded values, which is the only entry in the payload.
         */
        @JvmStatic
        fun reportToggle(enabled: Boolean) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = if (enabled) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Overloads the three-argument reportCountPairTagged by parameter count. This form labels
         * t2 through labelForCode and turns null strings into "".
         */
        fun reportCountPairTagged(t1: String?, t2: Int, t3: String?, t4: String?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1 ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = labelForCode(t2)
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t3 ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t4 ?: ""
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * A null text becomes "" so that the key is always present.
         */
        @JvmStatic
        fun reportTextEvent(text: String?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = text ?: ""
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * The last parameter is treated as a numeric code and sent as its labelForCode label; the
         * strings fall back to "".
         */
        fun reportTripleCodedAlt(t1: String?, spaceId: String?, abChannel: String?, abExp: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1 ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = spaceId ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = abChannel ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = labelForCode(abExp)
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * A null errorCode is sent as 0, so a missing code and an explicit 0 look alike. The
         * version is added to the payload as well.
         */
        fun reportIntEvent(t1: String?, adType: Int, errorCode: Int?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1 ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = labelForCode(adType)
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = errorCode ?: 0
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppGlobals.versionTag
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * A null sdkInitCode becomes 0; nullable strings become "", and the version is added.
         */
        @JvmStatic
        fun reportPairIntEvent(contentType: String?, abChannel: String?, sdkInitCode: Int?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = contentType ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = abChannel ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = sdkInitCode ?: 0
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppGlobals.versionTag
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Overloads the one-argument reportEvent: here both strings are payload values under a
         * fixed event id.
         */
        fun reportEvent(t1: String, t2: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t2
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * adType is labelled through labelForCode; the nullable strings fall back to "".
         */
        fun reportCodedNullable(contentType: String?, adType: Int, spaceId: String?) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = contentType ?: ""
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = labelForCode(adType)
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = spaceId ?: ""
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * All four values must be non-null and enter the map as given.
         */
        fun reportQuadRequired(t1: String, t2: String, t3: String, t4: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t2
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t3
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t4
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Writes the channel, version and device tags into the map it receives, so the caller's
         * map changes. It adds the coin count only when AppGlobals.loginToken is non-empty;
         * TextUtils.isEmpty treats a null token as empty. With no UserSession instance, the coin
         * entry is the text "null". The map is then posted with MobclickAgent.onEventObject under
         * t1, using the application from Utils.getApp().
         */
        fun sendEvent(t1: String, payload: MutableMap<String, Any>) {
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppGlobals.baseTag
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppGlobals.versionTag
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppGlobals.extraTag
            if (!TextUtils.isEmpty(AppGlobals.loginToken)) {
                payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
                    UserSession.getInstance()?.getCoins().toString()
            }
            MobclickAgent.onEventObject(Utils.getApp(), t1, payload)
        }

        /**
         * Sends three required strings under a fixed event id.
         */
        fun reportTripleRequired(t1: String, t2: String, t3: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t2
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t3
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Same payload as reportClassLaunch (class name from toJavaClassName and the line as
         * text), sent under its own fixed event id.
         */
        fun reportClassEvent(t1: String, t2: String, lineNumber: Int, throwable: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = toJavaClassName(t2)
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = "$lineNumber"
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = throwable
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Sends pkgName as the single argument entry under its own event id.
         */
        fun reportKeyed(pkgName: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = pkgName
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Sends the five strings as given, plus the app version.
         */
        fun reportFiveEvent(event: String, action: String, tab: String, title: String, source: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = event
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = action
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = tab
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = title
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = source
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppGlobals.versionTag
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Overloads the four-argument reportCountPairTagged: keyName plus two Ints, with no
         * labelling.
         */
        @JvmStatic
        fun reportCountPairTagged(keyName: String, k1: Int, v1: Int) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = keyName
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = k1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = v1
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Sends t1 as the only argument entry.
         */
        fun reportPlainEvent(t1: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * The third entry is always the same decoded value; only t1 and t2 vary.
         */
        fun trackEvent(t1: String, t2: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t2
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Sends three required strings as given; Java can call it as
         * EventTracker.reportTripleEvent.
         */
        @JvmStatic
        fun reportTripleEvent(t1: String, t2: String, t3: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t2
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t3
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Unlike trackShow(eventId), t1 is a payload value here and the event id is fixed.
         */
        fun trackShow(t1: String, t2: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t2
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Sends pkgName as the single entry under its own fixed event id.
         */
        fun reportTagResult(pkgName: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = pkgName
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Overloads the four-argument reportShow: both strings go into the payload, and the event
         * id is fixed.
         */
        fun reportShow(t1: String, t2: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t2
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Overloads the three-argument trackClick: both values are payload entries, and the event
         * id is fixed.
         */
        fun trackClick(t1: String, t2: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t2
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        // A missing or empty payload is replaced by a fresh map before sending
        fun reportOrEmpty(t1: String, payload: MutableMap<String, Any>?) {
            // Both branches end in sendEvent, so even an empty event carries the common fields. A
            // non-empty map is passed on as the same object and gets those fields added to it.
            if (payload == null || payload.isEmpty())
                sendEvent(t1, mutableMapOf())
            else
                sendEvent(t1, payload)
        }

        /**
         * Here eventId is a payload value, not the event name; the event name itself is fixed.
         */
        @JvmStatic
        fun reportSimpleEvent(eventId: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = eventId
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Like reportBareEvent, it leaves the map empty, so reportOrEmpty sends a fresh map with
         * only the common fields.
         */
        fun reportBlankFallback() {
            val payload = mutableMapOf<String, Any>()
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Sends four required strings under a fixed event id.
         */
        fun reportQuadPlain(t1: String, t2: String, t3: String, t4: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t2
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t3
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t4
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }

        /**
         * Sends three required strings under its own fixed event id, separate from
         * reportTripleRequired.
         */
        fun reportTriplePlain(t1: String, t2: String, t3: String) {
            val payload = mutableMapOf<String, Any>()
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t1
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t2
            payload[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = t3
            reportOrEmpty(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }
    }
}
