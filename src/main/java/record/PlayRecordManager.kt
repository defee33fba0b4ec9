package record

import util.PreferenceStore

/**
 * Play records of series, one key per series id in their own store. Callers only drop a record
 * (when a home-feed video has played to the end), refresh before a feed page loads and sync after
 * login; where records come from is not shown by any caller, so refresh and sync have nothing to load yet.
 */
object PlayRecordManager {
    private const val STORE_NAME = "play_record"

    fun removeRecord(seriesId: Int) {
        PreferenceStore.named(STORE_NAME).remove(seriesId.toString())
    }

    fun refreshRecords() {
    }

    fun sync() {
    }
}
