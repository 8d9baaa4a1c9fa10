/*
 * An Identifiable type that also exposes a String name and an Entity config.
 */
package app.chat.model;

public interface Container extends Identifiable {

    public String getName();

    public Entity getConfig();
}
