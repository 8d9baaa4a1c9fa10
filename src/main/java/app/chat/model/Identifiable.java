/*
 * Declares getId, returning an InteractionId; Builder, Container and Entity extend it.
 */
package app.chat.model;

public interface Identifiable {

    InteractionId getId();
}
