/*
 * Stores BookRecord values as one JSON string in PreferenceStore under storageKey; each change
 * loads the whole list, edits a copy and writes it back through saveAll.
 */
package app.books

import util.PreferenceStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.ArrayList
import util.StringDecoder

object BookStore {
  @JvmField
  val storageKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

  @JvmField
  val gson = Gson()
  @JvmField
  val listType: Type = object : TypeToken<List<BookRecord>>() {}.type

  @JvmStatic
  fun takeAll(): List<BookRecord> {
    // Loads before removing, so a second call returns an empty list.
    return loadAll().also {
      PreferenceStore.getInstance().remove(storageKey)
    }
  }

  @JvmStatic
  fun clear() {
    PreferenceStore.getInstance().remove(storageKey)
  }

  @JvmStatic
  fun removeBook(id: Int, version: Int) {
    // A zero in either argument leaves storage unchanged.
    if (id == 0 || version == 0) return
    val current = loadAll()
    val next = current.filterNot { it.info.year == id && it.info.bookId == version }
    saveAll(next)
  }

  @JvmStatic
  fun upsert(entry: BookRecord) {
    val current = loadAll().toMutableList()
    // A record with the same isbn is replaced in place; otherwise the entry is appended.
    val index = current.indexOfFirst { it.info.isbn == entry.info.isbn }
    if (index >= 0) {
      current[index] = entry
    } else {
      current.add(entry)
    }
    saveAll(current)
  }

  fun loadAll(): List<BookRecord> {
    val raw = PreferenceStore.getInstance().getString(storageKey, "")
    if (raw.isNullOrEmpty()) return ArrayList()
    // Malformed JSON or a null parse result yields an empty list.
    return runCatching { gson.fromJson<List<BookRecord>>(raw, listType) ?: ArrayList() }
      .getOrElse { ArrayList() }
  }

  fun saveAll(entries: List<BookRecord>) {
    // An empty list removes the key, which loadAll reads back as empty.
    if (entries.isEmpty()) {
      PreferenceStore.getInstance().remove(storageKey)
      return
    }
    PreferenceStore.getInstance().put(storageKey, gson.toJson(entries))
  }
}
