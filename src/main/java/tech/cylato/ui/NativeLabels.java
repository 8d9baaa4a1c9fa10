/*
 * Exposes the constant label string Native through a static getter.
 */
package tech.cylato.ui;

public abstract class NativeLabels {
    private static final String LABEL = "Native";

    public static final String getLabel() {
        return LABEL;
    }
}
