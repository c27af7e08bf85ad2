/*
 * Forwards a companion ad click to the static method b_2.a, passing the renderer stored at
 * construction.
 */
package app.dispatch2;

import com.naver.gfpsdk.internal.mediation.nda.fullscreen.b_2;

import app.ui.events.ClickListener;

public final class CompanionClickListener implements ClickListener {
    public final b_2 renderer;

    public CompanionClickListener(b_2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onCompanionAdClick() {
        b_2.a(renderer);
    }
}
