/*
 * Passes a positive dialog click on to the research popup sheet as onPositiveClicked with an empty
 * string, dropping the data it was given; negative and cancel clicks do nothing.
 */
package ads.popup;

import app.dialog.DialogListener;

public final class DialogCallbackAdapter implements DialogListener {
    public final ResearchPopupSheet fragment;

    public DialogCallbackAdapter(ResearchPopupSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClicked(Object data) {
        fragment.onPositiveClicked("");
    }

    @Override
    public void onNegativeClicked() {
    }

    @Override
    public void onCanceled() {
    }
}
