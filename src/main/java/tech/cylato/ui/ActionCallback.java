/*
 * Callback contract with paired start and stop notifications for an action.
 */
package tech.cylato.ui;

public interface ActionCallback {
    public void onStart();

    public void onStop();
}
