package tech.cylato.ui.panel;

import androidx.lifecycle.t_2;

public interface PanelHost {

    /**
     * A listener passed to attach has the same type that detach takes back.
     */
    void attach(t_2 owner, PanelCloseListener closeListener);

    void detach(PanelCloseListener closeListener);
}
