/*
 * Wraps a BookInfo with timestamps; addedAt defaults to creation time in milliseconds.
 */
package app.books

data class BookRecord(
  val info: BookInfo,
  val lastOpened: Long,
  val scrollFraction: Float,
  val addedAt: Long = System.currentTimeMillis()
)
