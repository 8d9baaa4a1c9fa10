/*
 * Contract for session queries and sign-out; implementations supply all of the behaviour.
 */
package tech.cylato.ui.login;

public interface LoginActions
{

    void signOut();

    String getEmail();

    boolean isVerified();

    String getToken();

    boolean hasAccount();
}
