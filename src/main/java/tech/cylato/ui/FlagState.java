/*
 * Holds a Compose composition local carrying a Boolean flag, which reads as false wherever no
 * ancestor provides a value.
 */
package tech.cylato.ui;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class FlagState {
    private static final ProvidableCompositionLocal<Boolean> STATE;

    static {
        // The default lambda runs only for reads with no provider, and structural equality
        // compares provided values with equals rather than identity.
        STATE = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), () -> defaultFlag());
    }

    private static final boolean defaultFlag() {
        return false;
    }

    public static final ProvidableCompositionLocal<Boolean> getState() {
        return STATE;
    }
}
