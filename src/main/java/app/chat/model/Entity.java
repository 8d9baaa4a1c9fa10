/*
 * Marks identifiable types as entities and adds nothing beyond getId from Identifiable.
 */
package app.chat.model;

public interface Entity extends Identifiable{

}
