/*
 * Immutable key value; version may be null, all other fields required.
 */
package app.books

data class BookKey(
  val id: String,
  val title: String,
  val version: Int?,
  val path: String,
  val label: String
)
