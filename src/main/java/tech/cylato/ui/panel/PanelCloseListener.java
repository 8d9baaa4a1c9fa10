/*
 * Callback with a single onClose method, the type PanelHost takes in attach and detach.
 */
package tech.cylato.ui.panel;

public interface PanelCloseListener {
    void onClose();
}
