/*
 * Pairs a BookInfo with an Android View as one immutable value.
 */
package app.books

data class BookCard(
  val info: BookInfo,
  val view: android.view.View
)
