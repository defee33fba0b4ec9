/*
 * Two constants: MOVIE has ordinal 0 and SERIES has ordinal 1.
 */
package app.history

/** 影视筛选列表的类别（MovieListFragment 的参数） */
enum class MovieCategory {
    MOVIE,
    SERIES,
}
