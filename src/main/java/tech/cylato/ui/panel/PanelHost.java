/*
 * Takes a LifecycleOwner with a close listener in attach, and the listener alone in detach.
 */
package tech.cylato.ui.panel;

import androidx.lifecycle.LifecycleOwner;

public interface PanelHost {

    void attach(LifecycleOwner owner, PanelCloseListener closeListener);

    void detach(PanelCloseListener closeListener);
}
