/*
 * Declares one boolean query, isEnabled, for the types that implement it.
 */
package app.chat.model;

public interface Checkable {

    boolean isEnabled();
}
