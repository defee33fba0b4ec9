/*
 * Immutable value type; author, publisher, language, format and cover may be null.
 */
package app.books

data class BookInfo(
  val isbn: String,
  val bookId: Int,
  val year: Int,
  val author: String?,
  val publisher: String?,
  val language: String?,
  val format: String?,
  val cover: String?,
  val position: Int,
  val currentPage: Int,
  val progress: Int
)
