/*
 * Adapts a Kotlin no-argument function to the dialog listener. Only a positive click runs it;
 * negative clicks and cancels do nothing.
 */
package app.callbacks;

import app.dialog.DialogListener;

import kotlin.jvm.functions.Function0;

public final class ActionCallbackListener implements DialogListener {
    public final Function0 action;
    
    public ActionCallbackListener(Function0 action) {
        this.action = action;
    }
    
    @Override
    public void onPositiveClicked(Object data) {
        action.invoke();
    }
    
    @Override
    public void onNegativeClicked() {
    }
    
    @Override
    public void onCanceled() {
    }
}
