/*
 * Orders share configs by sort in ascending order. A null sort counts as Int.MAX_VALUE, so sorts
 * 3, null and 1 come out as 1, 3, null.
 */
package app.history

import cc.pelrimex.tool.model.bean.ShareMiniProgramConfigBean

/**
 * 分享配置排序比较器：使用 null → Int.MAX_VALUE 将 null 排序置于末尾
 */
class ShareSortComparator : Comparator<ShareMiniProgramConfigBean> {

    override fun compare(a: ShareMiniProgramConfigBean, b: ShareMiniProgramConfigBean): Int {
        val sortA = a.sort ?: Int.MAX_VALUE
        val sortB = b.sort ?: Int.MAX_VALUE
        return compareValues(sortA, sortB)
    }
}
