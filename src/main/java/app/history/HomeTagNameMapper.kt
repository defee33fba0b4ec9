/*
 * Function object that maps a HomeTagItem to its name, for use as a label selector.
 */
package app.history

import cc.pelrimex.tool.model.bean.HomeTagItem

object HomeTagNameMapper : (HomeTagItem) -> CharSequence {

    override fun invoke(item: HomeTagItem): CharSequence = item.name
}
