// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

/** An item that names its row type for BaseMultiItemQuickAdapter. */
public interface MultiItemEntity {
    int getItemType();
}
