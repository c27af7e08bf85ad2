/*
 * Callback contract that receives a single boolean flag whenever the login state changes.
 */
package app.login.callback;

public interface LoginChangedListener {
    void onLoginStateChanged(boolean isLoggedIn);
}
