package app.chat.model;

/**
 * Represents a job that can be identified and cancelled,
 * and that also acts as a builder.
 */
public interface Job extends Entity, Builder, Cancellable {

}
