/*
 * Wraps one mutable Int list, kept by reference, so later changes to it stay visible.
 */
package cc.pelrimex.tool.model.bean.queryBean

data class BindLikeParam(
    val labelIdList: MutableList<Int>
)
