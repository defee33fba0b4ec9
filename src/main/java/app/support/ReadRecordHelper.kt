/*
 * Stores read ids and reading history as per-device string sets in the read_record preferences,
 * and times reading sessions. startReading replaces any running countdown with a 60-second
 * ReportCountdownTimer unless the book is already flagged. reportClick runs the tasks queued in
 * pending after a true result. Book, chapter, tick counters, timer and queue are companion state
 * shared by every instance.
 */
package app.support

import android.os.CountDownTimer
import cc.pelrimex.tool.model.bean.queryBean.ReportUserClickQuery
import cc.pelrimex.tool.model.remote.RemoteRepository
import io.reactivex.schedulers.Schedulers
import util.PreferenceStore
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 阅读记录：已读内容、阅读历史、当前书与章节，以及阅读计时（读满一段时间后向投放平台上报一次点击，
 * 上报成功后记下该书已读满）。记录存在偏好里，计时与当前书放在伴生对象中，各处 new 出的实例共用。
 */
class ReadRecordHelper {

    /** 计时档位，各档剩余秒数见伴生对象 */
    enum class TickUnit { PRIMARY, SECONDARY, TERTIARY }

    fun prefsName(): String = PREFS_NAME

    fun baseKey(): String = KEY_BASE

    /** 首次读满时要记转化的那本书的键（用户读满的第一本） */
    fun trackedKey(): String = PreferenceStore.getStore(PREFS_NAME).getString(KEY_TRACKED, "") ?: ""

    /** 按用户区分的存储键 */
    fun storageKey(key: String): String = key + "_" + (AppState.deviceId ?: "")

    /** 上报成功后要执行的保存任务 */
    fun pendingTasks(): Queue<() -> Unit> = pending

    /** 标记已读内容 */
    fun recordRead(id: Int) {
        addToSet(KEY_READ, id)
    }

    fun addHistory(bookId: Int) {
        addToSet(KEY_HISTORY, bookId)
    }

    fun setBookId(id: Int) {
        bookId = id
    }

    fun setChapter(id: Int) {
        chapterId = id
    }

    /** 开始阅读：这本书还没读满时开始计时 */
    fun startReading(id: Int) {
        bookId = id
        // The previous book's countdown is cancelled first, so at most one timer runs. bookId is
        // updated even when the method then returns without timing.
        finishReading()
        val key = KEY_BOOK + id
        val store = PreferenceStore.getStore(PREFS_NAME)
        // A book already flagged under its per-device key gets no timer; for example, id 42 checks
        // read_book_42 followed by the device suffix.
        if (store.getBoolean(storageKey(key), false)) return
        // The first book opened while this device has no read_done flag and no tracked key is
        // stored under read_tracked. That key does not go through storageKey, so it is the same
        // whatever the device id.
        if (!store.getBoolean(storageKey(KEY_BASE), false) && trackedKey().isEmpty()) {
            store.putString(KEY_TRACKED, key)
        }
        timer = ReportCountdownTimer(TickUnit.PRIMARY, this, key, ReportUserClickQuery(id, CLICK_TYPE_BOOK, 1), READ_MILLIS).start()
    }

    fun finishReading() {
        timer?.cancel()
        timer = null
    }

    fun clearRecords() {
        finishReading()
        bookId = 0
        chapterId = 0
        primarySeconds = 0
        secondarySeconds = 0
        tertiarySeconds = 0
    }

    /** 以给定上报类型上报点击，成功后执行等待中的保存任务 */
    fun reportClick(reportingType: Int, query: ReportUserClickQuery) {
        RemoteRepository.getInstance().reportUserClick(query.copy(reportingType = reportingType))
            .subscribeOn(Schedulers.io())
            .subscribe({ ok ->
                if (ok) {
                    // Drains pending in order until poll returns null. On a false result or an
                    // error, the tasks stay queued for a later successful report.
                    while (true) {
                        val task = pending.poll() ?: break
                        task()
                    }
                }
            }, { })
    }

    private fun addToSet(key: String, id: Int) {
        val store = PreferenceStore.getStore(PREFS_NAME)
        // Copies the stored set into a new HashSet before adding. Ids are kept as strings, so
        // recording the same id twice leaves a single entry.
        val ids = HashSet(store.getStringSet(storageKey(key)) ?: emptySet())
        ids.add(id.toString())
        store.putStringSet(storageKey(key), ids)
    }

    companion object {
        private const val PREFS_NAME = "read_record"
        private const val KEY_BASE = "read_done"
        private const val KEY_TRACKED = "read_tracked"
        private const val KEY_READ = "read_ids"
        private const val KEY_HISTORY = "read_history"
        private const val KEY_BOOK = "read_book_"
        private const val CLICK_TYPE_BOOK = 2
        private const val READ_MILLIS = 60_000L

        private val pending: Queue<() -> Unit> = ConcurrentLinkedQueue()

        var bookId = 0
        @JvmStatic var chapterId = 0
        @JvmStatic var primarySeconds = 0
        @JvmStatic var secondarySeconds = 0
        @JvmStatic var tertiarySeconds = 0
        @JvmStatic var timer: CountDownTimer? = null
    }
}
