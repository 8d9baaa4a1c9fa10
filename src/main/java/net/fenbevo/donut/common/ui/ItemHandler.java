/*
 * A callback with one method, onItemClick, which receives the Item involved.
 */
package net.fenbevo.donut.common.ui;

import app.common.Item;

public interface ItemHandler {
    void onItemClick(Item item);
}
