/*
 * Singleton holding both InvalidFile lambdas, each wrapped once at class load by c_2.c with its
 * own integer key and false.
 */
package tech.cylato.ui;

import kotlin.jvm.functions.Function2;

public final class InvalidFileScreenComposables {
    public static final InvalidFileScreenComposables INSTANCE = new InvalidFileScreenComposables();

    private static H5.n_2 lambda1 = androidx.compose.runtime.internal.c_2.c(-1158786087, false, InvalidFileLambda1.INSTANCE);

    /**
     * Only lambda1 has a getter in this class.
     */
    private static Function2 lambda2 = androidx.compose.runtime.internal.c_2.c(2064199510, false, InvalidFileLambda2.INSTANCE);

    public final H5.n_2 getLambda1() {
        return lambda1;
    }
}
