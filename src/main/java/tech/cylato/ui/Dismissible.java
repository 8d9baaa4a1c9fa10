/*
 * Single-method contract for anything that can be dismissed on request.
 */
package tech.cylato.ui;

public interface Dismissible {
    public void dismiss();
}
