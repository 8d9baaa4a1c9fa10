/*
 * An unchecked exception whose message is always "Network error.". The text is kept in its own
 * field and returned by getMessage instead of being passed to the superclass.
 */
package tech.cylato.ui.login2;

import org.jetbrains.annotations.NotNull;

public final class NetworkException extends RuntimeException {
    @NotNull
    private final String message;

    /**
     * This override makes the fixed text visible through getMessage, and through toString, which
     * builds on it.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    public NetworkException() {
        message = "Network error.";
    }
}
