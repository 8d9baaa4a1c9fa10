/*
 * Single-method interface whose isEnabled reports whether a preference is on.
 */
package tech.cylato.ui.preferences;

public interface BooleanPreference {
    boolean isEnabled();
}
