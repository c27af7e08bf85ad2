/*
 * Serves two roles keyed on one boolean. As a listener-set event it forwards the flag to one of
 * three static handlers chosen by kind. As a character predicate it tests characters against the
 * quoting style that the flag selects.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.f00;
import com.google.android.exoplayer2.util.ListenerSet;

import escaping.CharPredicate;

public final class DispatchFilter implements ListenerSet.Event, CharPredicate {
    public final int kind;
    public final boolean quoted;

    public DispatchFilter(boolean quoted, int kind) {
        this.kind = kind;
        this.quoted = quoted;
    }

    @Override
    public final void invoke(Object listener) {

        // Kinds 0 and 1 reach bi.a and bi.b, and any other kind goes to the nested handler; a
        // listener of another type throws ClassCastException.
        switch (kind) {
            case 0:
                bi.a(this.quoted, (f00.g_2) listener);
                return;
            case 1:
                bi.b(this.quoted, (f00.g_2) listener);
                return;
            default:
                bi.c_2.a(this.quoted, (f00.g_2) listener);
                return;
        }
    }

    // Accepts characters that may stay unescaped inside a quoted value.
    @Override
    public final boolean test(char c) {
        // NUL and ampersand are refused whatever the flag.
        if (c == 0 || c == '&') {
            return false;
        }
        // When quoted is true the single quote is refused and a double quote passes; when false it
        // is the reverse.
        return this.quoted ? c != '\'' : c != '\"';
    }
}
