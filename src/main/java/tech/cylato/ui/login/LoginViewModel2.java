/*
 * A ViewModel holding one Compose snapshot flag, showing, which starts false. Composables that
 * read it recompose when it changes, and structural equality means setting the same value again
 * triggers nothing.
 */
package tech.cylato.ui.login;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

public final class LoginViewModel2 extends ViewModel {
    private final MutableState showing = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

    public final boolean getShowing() {
        return (Boolean)this.showing.getValue();
    }

    public final void setShowing(boolean value) {
        this.showing.setValue(value);
    }
}
