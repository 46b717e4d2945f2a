// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): an item with sub-items at a level.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    List<T> getSubItems();

    int getLevel();
}
