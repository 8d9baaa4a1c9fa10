/*
 * Exposes one snackbar content lambda through a getter. It is built once by c_2.c from the key
 * -1204120025 and SnackbarLambda1, so every call returns the same instance.
 */
package tech.cylato.ui.history

import androidx.compose.runtime.internal.c_2
import functions.ButtonContentFunction

public object SnackbarComposables {
    private val snackbarLambda: ButtonContentFunction = c_2.c(
        -1204120025,
        false,
        SnackbarLambda1
    )

    public fun getSnackbarLambda(): ButtonContentFunction {
        return snackbarLambda
    }
}
