/*
 * Keeps one timestamp mark in the default SPUtils preferences and uses it to report a four-state
 * daily status. markNow records the current adjusted time and clearStored resets the mark to 0.
 * getStatus compares the current time with two windows: today's active window, parsed from the
 * range start, and the day after the mark, starting at the time given by the range end. All times
 * come from getDayOffset, so marks and comparisons share the same server-adjusted clock.
 */
package app.support

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar
import util.StringDecoder

object DailyResetHelper {
    private val RESET_KEY = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    
    fun reset(): kotlin.Unit {
        clearStored()
    }
    
    // 0/1: outside/inside the active window with no stored mark,
    // 2: marked and before the next-day time, 3: from that time until the end of that day
    fun getStatus(range: app.support.DailyResetHelper.StringPair): Int {
        // Read once, so every comparison in this call uses the same instant.
        val now = getDayOffset()
        var stored = getStoredTime()
        
        // A mark older than the whole next day is dropped. For example, with a mark on day D at
        // 10:00 and an end of "08:30", the window ends at D+1 23:59:59, and any later call clears
        // the mark.
        if (stored > 0 && now > endOfDay(nextDayAt(stored, range.end))) {
            clearStored()
            stored = 0L
        }
        
        // The start string holds both ends of today's active window, while the end string is a
        // single hour and minute.
        val bounds = parseRange(range.start)
        val startPair = bounds.first
        val endPair = bounds.second
        val isActive = inWindow(now, timeToday(startPair.first, startPair.second), timeToday(endPair.first, endPair.second))
        
        if (stored == 0L) {
            return if (isActive) 1 else 0
        }
        
        val windowStart = nextDayAt(stored, range.end)
        val windowEnd = endOfDay(windowStart)
        
        return when {
            now < windowStart -> 2
            now in windowStart..<windowEnd -> 3
            else -> {
                clearStored()
                if (isActive) 1 else 0
            }
        }
    }
    
    /**
     * Returns 0 with no mark, and a negative value once the next-day time has passed.
     */
    fun getRemainingMillis(range: app.support.DailyResetHelper.StringPair): Long {
        val stored = getStoredTime()
        if (stored == 0L) {
            return 0L
        }
        return nextDayAt(stored, range.end) - getDayOffset()
    }
    
    fun markNow(): kotlin.Unit {
        SPUtils.getInstance().put(RESET_KEY, getDayOffset())
    }
    
    /**
     * The milliseconds are not reset, so the result keeps those of from.
     */
    fun nextDayAt(from: kotlin.Long, time: kotlin.String): Long {
        val parts = parseTime(time)
        val hour = parts.first
        val calendar = DateUtils.createCalendar().apply {
            timeInMillis = from
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, parts.second)
            set(Calendar.SECOND, 0)
        }
        return calendar.timeInMillis
    }
    
    fun endOfDay(time: kotlin.Long): Long {
        val calendar = DateUtils.createCalendar().apply {
            timeInMillis = time
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }
    
    /**
     * Hour 24 wraps to 00:00 of the current day.
     */
    fun timeToday(hour: Int, minute: Int): Long {
        val calendar = DateUtils.createCalendar().apply {
            set(Calendar.HOUR_OF_DAY, hour % 24)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }
    
    // A window whose end is not after its start wraps past midnight
    fun inWindow(now: Long, start: Long, end: Long): Boolean {
        // The bounds are inclusive. For a 22:00–06:00 window, both 23:00 and 05:00 count as
        // inside, with both bounds taken as times on the current day.
        return if (end > start) {
            now in start..end
        } else {
            now >= start || now <= end
        }
    }
    
    fun nextTriggerTime(reference: Pair<Int, Int>, target: Pair<Int, Int>): Long {
        val calendar = DateUtils.createCalendar().apply {
            set(Calendar.HOUR_OF_DAY, target.first % 24)
            set(Calendar.MINUTE, target.second)
            set(Calendar.SECOND, 0)
        }
        // A day is added for a midnight target or a target hour earlier than the reference hour.
        // For example, reference (20,0) and target (8,30) give tomorrow at 08:30.
        if (target.first == 0 || target.first < reference.first) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        return calendar.timeInMillis
    }
    
    fun getDayOffset(): Long {
        // Device time plus AppState.serverTimeOffset.
        return TimeUtils.getNowMills() + AppState.serverTimeOffset
    }
    
    fun getStoredTime(): Long {
        return SPUtils.getInstance().getLong(RESET_KEY, 0L)
    }
    
    fun clearStored(): kotlin.Unit {
        SPUtils.getInstance().put(RESET_KEY, 0L)
    }
    
    fun parseTime(time: kotlin.String): Pair<Int, Int> {
        val parts = time.split(*emptyArray<String>())
        // Throws if fewer than two parts result or if either part is not an integer.
        return parts[0].toInt() to parts[1].toInt()
    }
    
    fun parseRange(time: kotlin.String): Pair<Pair<Int, Int>, Pair<Int, Int>> {
        val parts = time.split(*emptyArray<String>())
        val start = parts[0].split(*emptyArray<String>())
        val startHour = start.map { it.toInt() }
        val end = parts[1].split(*emptyArray<String>())
        val endHour = end.map { it.toInt() }
        // Returns ((startHour, startMinute), (endHour, endMinute)).
        return (startHour[0] to startHour[1]) to (endHour[0] to endHour[1])
    }
    data class StringPair(
        val start: kotlin.String,
        val end: kotlin.String,
    )
}
