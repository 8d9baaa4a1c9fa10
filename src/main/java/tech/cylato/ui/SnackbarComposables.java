/*
 * Singleton exposing one composable lambda, created at class load by passing SnackbarLambda1 to
 * c_2.c with a fixed key and false.
 */
package tech.cylato.ui;

import kotlin.jvm.functions.Function2;

public final class SnackbarComposables {
    public static final SnackbarComposables INSTANCE = new SnackbarComposables();

    private static Function2 lambda1 = androidx.compose.runtime.internal.c_2.c(-755058826, false, SnackbarLambda1.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
