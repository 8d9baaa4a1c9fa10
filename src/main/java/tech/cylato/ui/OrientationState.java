/*
 * Composition local carrying the current Orientation, which reads as Portrait wherever no ancestor
 * provides one.
 */
package tech.cylato.ui;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class OrientationState {
    private static final ProvidableCompositionLocal<Orientation> STATE;

    static {
        // The default lambda runs only for reads with no provider, and structural equality
        // compares provided orientations with equals.
        STATE = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), () -> defaultOrientation());
    }

    private static final Orientation defaultOrientation() {
        return Orientation.Portrait;
    }

    public static final ProvidableCompositionLocal<Orientation> getState() {
        return STATE;
    }
}
