// Stand-in for an obfuscated delayed task of the profile installer (its library is not in the project): it would
// write the app's baseline profile; there is none here, so running it does nothing.
package O0;

import android.content.Context;

public final class ContextDelayedTask implements Runnable {
    private final Context context;
    private final int kind;

    public ContextDelayedTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
