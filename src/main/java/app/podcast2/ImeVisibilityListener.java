/*
 * Callback that receives whether the on-screen keyboard is shown and its height.
 */
package app.podcast2;

public interface ImeVisibilityListener {
   void onImeVisibilityChanged(boolean isVisible, int imeHeight);
}
