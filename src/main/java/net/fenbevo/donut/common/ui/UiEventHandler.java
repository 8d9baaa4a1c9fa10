/*
 * Declares onEvent, which receives an ItemHandler rather than an event object.
 */
package net.fenbevo.donut.common.ui;

public interface UiEventHandler {
    public void onEvent(ItemHandler handler);
}
