/*
 * Base view model that runs onInitialize at most once per lifetime and keeps the argument of the
 * first init call. compareAndSet lets only one caller win, so repeated or concurrent init calls
 * after the first do nothing.
 */
package auth.viewmodel;

import android.app.Application;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableViewModel extends androidx.lifecycle.AndroidViewModel {

    public final AtomicBoolean initialized = new AtomicBoolean();
    // Arguments
    public Object value;

    public InitializableViewModel(@NonNull Application application) {

        super(application);
    }

    @CallSuper
    public void init(Object arguments) {
        if (initialized.compareAndSet(false, true)) {
            // The argument is stored before onInitialize so subclasses can read it there.
            value = arguments;
            onInitialize();
        }
    }

    public final Object getValue() {
        return value;
    }

    public void onInitialize() {}

    @Override
    public void onCleared() {
        // allow init to run again
        initialized.set(false);
    }
}
