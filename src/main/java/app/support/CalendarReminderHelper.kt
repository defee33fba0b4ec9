/*
 * Adds, updates, checks and deletes the app's own events in the Android calendar provider, taking
 * the event as a JSON string and reporting the outcome through Boolean callbacks. The JSON is
 * parsed into EventData and matched to existing rows by the app package name plus a URI built from
 * the title, so adding the same title again updates that row instead of inserting a second one. If
 * calendar permission is missing when adding, the request is kept in pending fields and the system
 * dialog is shown. The host activity must then pass the result to onRequestPermissionsResult or
 * call resumePending, which replays or fails the stored request. A shared-preferences flag records
 * that permission was asked once, and later decides whether asking again is allowed.
 */
package app.support

import support.AppConfig
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject
import util.StringDecoder

/**
 * Pending state lives in this instance's fields, so the same instance that started a permission
 * request must receive its result.
 */
class CalendarReminderHelper(
    private val activity: Activity,
    private val onDenied: () -> Unit = DeniedMessageAction
) {
    /**
     * Times are in milliseconds after normalizeTimestamp, and description is an empty string when
     * the JSON had none and no time was required.
     */
    data class EventData(
        val title: String,
        val description: String,
        val startTime: Long,
        val endTime: Long,
        val isAllDay: Boolean
    )

    /**
     * Holds one of the PENDING_ codes from the companion object, with PENDING_NONE meaning nothing
     * is waiting.
     */
    private var pendingAction: Int = 0
    private var pendingData: String? = null
    private var pendingCallback: ((Boolean) -> Unit)? = null
    /**
     * True only between requestPermissions and the result or resumePending, which stops the same
     * request from being handled twice.
     */
    private var pendingRequest = false

    /**
     * Default onDenied action, which shows one of two toast messages chosen by
     * AppConfig.useAlternateMessage.
     */
    private object DeniedMessageAction : () -> Unit {
        override fun invoke() {
            if (AppConfig.useAlternateMessage) {
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    /**
     * Returns false for other request codes so the host can route those results elsewhere. An
     * empty result array, such as from a cancelled dialog, counts as a denial.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray): Boolean {
        if (requestCode != CALENDAR_PERMISSION_REQUEST_CODE) return false
        pendingRequest = false
        if (grantResults.isEmpty() || !grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onDenied()
            pendingCallback?.invoke(false)
            clearPending()
            return true
        }
        dispatchPending()
        return true
    }

    /**
     * Invalid or incomplete JSON fails at once without asking for permission. Otherwise the insert
     * or update runs on the calling thread and its result goes straight to callback.
     */
    fun addEventFromJson(json: String?, callback: (Boolean) -> Unit) {
        val data = parseEvent(json, true) ?: run {
            callback(false)
            return
        }
        if (!hasPermissions()) {
            requestPermissionThen(PENDING_ADD, json, callback)
            return
        }
        callback(insertEvent(data))
    }

    /**
     * Unlike adding, removal never asks for permission and fails at once without it. A missing
     * title key is passed on as null, and deleteEventByKey then uses its other selection.
     */
    fun removeEventFromJson(json: String?, callback: (Boolean) -> Unit) {
        if (!hasPermissions()) {
            callback(false)
            return
        }
        val title = parseEventKey(json)
        callback(deleteEventByKey(title))
    }

    /**
     * Matches on the title key and also on description and times, so an event with the same title
     * but other details counts as absent.
     */
    fun hasEvent(json: String?): Boolean {
        val data = parseEvent(json, true) ?: return false
        if (!hasPermissions()) return false
        return try {
            findEventId(data, true) != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * When the system will no longer show the dialog, the denial is reported at once instead. The
     * flag is saved before the dialog so the next call can consult the rationale state.
     */
    private fun requestPermissionThen(action: Int, data: String?, callback: (Boolean) -> Unit) {
        if (!canRequestPermission()) {
            onDenied()
            callback(false)
            return
        }
        pendingAction = action
        pendingData = data
        pendingCallback = callback
        pendingRequest = true
        markPermissionRequested()
        ActivityCompat.requestPermissions(
            activity,
            emptyArray(),
            CALENDAR_PERMISSION_REQUEST_CODE
        )
    }

    /**
     * For an activity that regains focus without a permission callback; it checks the permission
     * directly, then either replays the stored request or fails it.
     */
    fun resumePending() {
        if (!pendingRequest || pendingAction == PENDING_NONE) return
        pendingRequest = false
        if (hasPermissions()) {
            dispatchPending()
            return
        }
        onDenied()
        pendingCallback?.invoke(false)
        clearPending()
    }

    /**
     * Copies the pending fields and clears them before replaying, so a replayed add that needs
     * permission again can store fresh state without it being wiped afterwards. Unknown codes
     * report false.
     */
    private fun dispatchPending() {
        val action = pendingAction
        val data = pendingData
        val callback = pendingCallback
        clearPending()
        when (action) {
            PENDING_ADD -> addEventFromJson(data) { callback?.invoke(it) }
            PENDING_REMOVE -> removeEventFromJson(data) { callback?.invoke(it) }
            else -> callback?.invoke(false)
        }
    }

    private fun clearPending() {
        pendingAction = PENDING_NONE
        pendingData = null
        pendingCallback = null
        pendingRequest = false
    }

    /**
     * Both permission checks must pass; either one missing counts as no permission.
     */
    private fun hasPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf())) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf())) == PackageManager.PERMISSION_GRANTED
    }

    // True when the permission was never asked for, or the system still allows asking again.
    private fun canRequestPermission(): Boolean {
        if (!wasPermissionRequested()) return true
        val writeRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val readRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // shouldShowRequestPermissionRationale is false after a permanent denial, so once the flag
        // is set, false for both permissions means the dialog would not appear.
        return writeRationale || readRationale
    }

    /**
     * The flag sits in private shared preferences, so it survives restarts of the app.
     */
    private fun wasPermissionRequested(): Boolean {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(PREFS_KEY_REQUESTED, false)
    }

    private fun markPermissionRequested() {
        activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(PREFS_KEY_REQUESTED, true)
            .apply()
    }

    /**
     * Without a calendar row, nothing is written. An existing event is looked up by title key
     * only, so new times and description overwrite it. On insert, the new id is read from the last
     * segment of the returned URI. Both paths then make sure a reminder exists.
     */
    private fun insertEvent(data: EventData): Boolean {
        val calendarId = findCalendarId() ?: return false
        return try {
            val values = buildEventValues(calendarId, data)
            val existingId = findEventId(data, false)
            if (existingId == null) {
                val inserted = activity.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                val eventId = inserted?.lastPathSegment?.toLongOrNull()
                if (eventId == null) return false
                addReminder(eventId)
            } else {
                val updated = activity.contentResolver.update(
                    CalendarContract.Events.CONTENT_URI,
                    values,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    arrayOf(existingId.toString())
                )
                // Success needs at least one updated row and a reminder for that event.
                updated > 0 && addReminder(existingId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The title reaches the row only through buildCustomUri, which findEventId and
     * deleteEventByKey later match on. The all-day branch stores the buildReminderString text and
     * ALL_DAY_VALUE and clears one column. The timed branch stores endTime and clears two columns.
     */
    private fun buildEventValues(calendarId: Long, data: EventData): ContentValues {
        val values = ContentValues()
        values.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), calendarId)
        values.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), data.description)
        values.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), data.startTime)
        if (data.isAllDay) {
            values.putNull(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            values.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), buildReminderString(data))
            values.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ALL_DAY_VALUE)
        } else {
            values.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), data.endTime)
            values.putNull(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            values.putNull(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        values.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), TimeZone.getDefault().id)
        values.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
        values.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
        values.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.packageName)
        values.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), buildCustomUri(data.title))
        return values
    }

    /**
     * Returns true without inserting when the event already has a reminder, so repeated updates do
     * not stack reminders.
     */
    private fun addReminder(eventId: Long): Boolean {
        return try {
            if (hasReminder(eventId)) return true
            val values = ContentValues().apply {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eventId)
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
            }
            activity.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, values) != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun hasReminder(eventId: Long): Boolean {
        val cursor: Cursor? = activity.contentResolver.query(
            CalendarContract.Reminders.CONTENT_URI,
            emptyArray(),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            arrayOf(eventId.toString()),
            null
        )
        // A null cursor or an empty result both give false.
        return cursor?.use { it.moveToFirst() } ?: false
    }

    /**
     * The base selection matches the package name and the title URI, and matchDetails adds the
     * description as a further argument. Columns are read by position: 0 is returned as the id and
     * 1 to 3 go to matchesEvent, so their order matters. Returns the first matching row, or null.
     */
    private fun findEventId(data: EventData, matchDetails: Boolean): Long? {
        val selection = StringBuilder()
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val args = mutableListOf(activity.packageName, buildCustomUri(data.title))
        if (matchDetails) {
            selection.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            args.add(data.description)
        }
        val cursor: Cursor? = activity.contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            emptyArray(),
            selection.toString(),
            args.toTypedArray(),
            null
        )
        return cursor?.use { c ->
            while (c.moveToNext()) {
                if (!matchDetails || matchesEvent(c.getLong(1), c.getLong(2), c.getString(3), data)) {
                    return@use c.getLong(0)
                }
            }
            null
        }
    }

    /**
     * All-day events compare start only by time of day. Timed events need start and end to match
     * exactly in milliseconds.
     */
    private fun matchesEvent(start: Long, end: Long, duration: String?, data: EventData): Boolean {
        return if (data.isAllDay) {
            isSameTimeOfDay(start, data.startTime) && matchesStartOrText(end, duration, data)
        } else {
            start == data.startTime && end == data.endTime
        }
    }

    /**
     * A positive stored value is compared by time of day with endTime. Otherwise the stored text
     * must equal buildReminderString, for example the prefix plus 5400 for a 09:00:00 to 10:30:00
     * event.
     */
    private fun matchesStartOrText(value: Long, duration: String?, data: EventData): Boolean {
        return if (value > 0) {
            isSameTimeOfDay(value, data.endTime)
        } else {
            duration == buildReminderString(data)
        }
    }

    /**
     * Uses the default time zone and ignores date and milliseconds, so 09:00:00 on any two days
     * matches.
     */
    private fun isSameTimeOfDay(first: Long, second: Long): Boolean {
        val cal1 = java.util.Calendar.getInstance().apply { timeInMillis = first }
        val cal2 = java.util.Calendar.getInstance().apply { timeInMillis = second }
        return cal1[java.util.Calendar.HOUR_OF_DAY] == cal2[java.util.Calendar.HOUR_OF_DAY] &&
            cal1[java.util.Calendar.MINUTE] == cal2[java.util.Calendar.MINUTE] &&
            cal1[java.util.Calendar.SECOND] == cal2[java.util.Calendar.SECOND]
    }

    /**
     * The title comes from one key with a fallback to a second. isAllDay defaults to true when its
     * key is absent. Only JSONException is caught. With requireTime, a start of 1700000000 becomes
     * 1700000000000, and it fails unless end is later.
     */
    private fun parseEvent(json: String?, requireTime: Boolean): EventData? {
        if (json.isNullOrBlank()) return null
        return try {
            val obj = JSONObject(json)
            val title = obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())).takeIf { it.isNotBlank() }
                ?: obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())).takeIf { it.isNotBlank() }
            val description = obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())).takeIf { it.isNotBlank() }
            val startTime = normalizeTimestamp(obj.optLong(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0), 0)
            val endTime = normalizeTimestamp(obj.optLong(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0), 0)
            val isAllDay = obj.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            if (title == null || title.isBlank()) return null
            if (requireTime && (description.isNullOrBlank() || startTime <= 0 || endTime <= startTime)) return null
            EventData(title, description ?: "", startTime, endTime, isAllDay)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same two-key title lookup as parseEvent; malformed JSON or no title gives null.
     */
    private fun parseEventKey(json: String?): String? {
        if (json.isNullOrBlank()) return null
        return try {
            val obj = JSONObject(json)
            obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())).takeIf { it.isNotBlank() }
                ?: obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())).takeIf { it.isNotBlank() }
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns column 0 of the first row, so the sort order decides which calendar is used when
     * several match; any exception gives null.
     */
    private fun findCalendarId(): Long? {
        return try {
            val cursor = activity.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                emptyArray(),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                emptyArray(),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            cursor?.use { if (it.moveToFirst()) it.getLong(0) else null }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A blank title selects by package name and a fixed second argument; otherwise the selection
     * uses the title URI. Exceptions give false.
     */
    private fun deleteEventByKey(title: String?): Boolean {
        return try {
            val selection: String
            val args: Array<String>
            if (title.isNullOrBlank()) {
                selection = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                args = arrayOf(activity.packageName, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                selection = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                args = arrayOf(activity.packageName, buildCustomUri(title))
            }
            activity.contentResolver.delete(CalendarContract.Events.CONTENT_URI, selection, args) >= 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Uri.encode keeps spaces and slashes from changing the key, and equal titles always give
     * equal keys, which is how rows are matched.
     */
    private fun buildCustomUri(title: String): String {
        return CUSTOM_APP_URI_PREFIX + Uri.encode(title)
    }

    /**
     * For example, an end 90000 ms after start gives 90; an equal or earlier end is raised to 1
     * second.
     */
    private fun buildReminderString(data: EventData): String {
        val seconds = (data.endTime - data.startTime) / 1000
        val safeSeconds = seconds.coerceAtLeast(1L)
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + safeSeconds
    }

    // Values below 100000000000 are taken as seconds and converted to milliseconds.
    private fun normalizeTimestamp(value: Long, fallback: Long): Long {
        // parseEvent passes 0 as the fallback, so a missing or negative time fails its start and
        // end checks.
        if (value <= 0) return fallback
        return if (value < 100000000000L) value * 1000 else value
    }

    private companion object {
        /**
         * Identifies this helper's permission result in onRequestPermissionsResult.
         */
        const val CALENDAR_PERMISSION_REQUEST_CODE = 4201
        const val PENDING_NONE = 0
        const val PENDING_ADD = 1
        const val PENDING_REMOVE = 2
        val PREFS_NAME = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val PREFS_KEY_REQUESTED = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val CUSTOM_APP_URI_PREFIX = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val ALL_DAY_VALUE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
