/*
 * Pairs a BookKey with an Android View as one immutable value.
 */
package app.books

data class BookBinding(
  val key: BookKey,
  val view: android.view.View
)
