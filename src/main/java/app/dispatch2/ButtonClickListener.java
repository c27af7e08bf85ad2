/*
 * Sends a view click to one of four static methods on c_2, passing the stored target and the
 * clicked view. Modes 0, 1 and 2 pick a, b and c, and any other mode falls back to d.
 */
package app.dispatch2;

import android.view.View;

import com.naver.gfpsdk.internal.mediation.nda.fullscreen.c_2;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final c_2 target;

    public ButtonClickListener(c_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            default:
                c_2.d(target, v);
                return;
            case 0:
                c_2.a(target, v);
                return;
            case 1:
                c_2.b(target, v);
                return;
            case 2:
                c_2.c(target, v);
        }
    }
}
