/*
 * Empty singleton with a private constructor, reachable only through INSTANCE.
 */
package tech.cylato.ui;

public final class UiHolder {
    public static final UiHolder INSTANCE = new UiHolder();

    private UiHolder() {
    }
}
