/*
 * Declares cancel, whose result is itself a Cancellable.
 */
package app.chat.model;

public interface Cancellable {

    public Cancellable cancel();
}
