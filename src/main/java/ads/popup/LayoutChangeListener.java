package ads.popup;

import android.view.View;

/**
 * Sizes the research popup's sheet again whenever its view is laid out, so the image follows the
 * screen width.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final ResearchPopupSheet fragment;

    public LayoutChangeListener(ResearchPopupSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        fragment.adjustSheetLayout();
    }
}
