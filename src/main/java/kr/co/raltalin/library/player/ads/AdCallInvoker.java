/*
 * Two-argument Kotlin function that forwards a Retrofit Call and a String, together with its
 * stored tag, to one of two tracking-success handlers chosen by kind.
 */
package kr.co.raltalin.library.player.ads;

import kotlin.jvm.functions.Function2;

import retrofit2.Call;

public final class AdCallInvoker implements Function2 {
    public final int kind;
    public final String tag;

    public AdCallInvoker(String str, int i) {
        this.kind = i;
        this.tag = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 goes to AdHelper and every other value goes to PreRollAdPlayer; the unchecked
        // casts throw ClassCastException on other argument types.
        switch (this.kind) {
            case 0:
                return AdHelper.onTrackingEventSuccess(this.tag, (Call) obj, (String) obj2);
            default:
                return PreRollAdPlayer.logTrackEventSuccess(this.tag, (Call) obj, (String) obj2);
        }
    }
}
