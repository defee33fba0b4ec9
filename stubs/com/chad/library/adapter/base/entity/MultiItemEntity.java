// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: an item that tells
// BaseMultiItemQuickAdapter which registered layout (addItemType) it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
