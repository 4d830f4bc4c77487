/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served; the served 3.x has another
 * package): a small working replacement of just the members this app calls. An item that tells its row type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
