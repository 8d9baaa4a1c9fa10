package tech.cylato.ui;

import androidx.compose.runtime.I0_2;
import androidx.compose.runtime.x_2;

public abstract class FlagState {
    private static final I0_2 STATE;

    static {
        // Created once at class initialisation; the supplier yields false, so the flag starts off.
        STATE = x_2.d(null, () -> defaultFlag(), 1, null);
    }

    private static final boolean defaultFlag() {
        return false;
    }

    public static final I0_2 getState() {
        return STATE;
    }
}
