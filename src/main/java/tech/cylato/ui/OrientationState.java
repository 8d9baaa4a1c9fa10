package tech.cylato.ui;

import androidx.compose.runtime.I0_2;
import androidx.compose.runtime.x_2;

public abstract class OrientationState {
    private static final I0_2 STATE;

    static {
        // Created once at class initialisation; the supplier given here yields Portrait.
        STATE = x_2.d(null, () -> defaultOrientation(), 1, null);
    }

    private static final Orientation defaultOrientation() {
        return Orientation.Portrait;
    }

    public static final I0_2 getState() {
        return STATE;
    }
}
