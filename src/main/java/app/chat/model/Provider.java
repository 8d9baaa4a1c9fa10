/*
 * Declares getFactory, which hands back a ChatRequest to the caller.
 */
package app.chat.model;

public interface Provider {
    
    ChatRequest getFactory();
}
