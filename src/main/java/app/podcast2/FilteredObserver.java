package app.podcast2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class FilteredObserver implements Observer {
    public final int kind;

    public final MutableLiveData liveData;

    public final Observer delegate;

    public FilteredObserver(MutableLiveData liveData, Observer delegate, int kind) {
        super();
        this.kind = kind;
        this.liveData = liveData;
        this.delegate = delegate;
    }

    // kind 0 passes a value on once and clears the flag; any other kind passes it on while the flag is set
    @Override
    public final void onChanged(Object value){
        switch(kind){
            case 0:
                if (((SingleLiveEvent)liveData).changed.compareAndSet(true, false)) {
                    delegate.onChanged(value);
                }
                return;
            default:
                if (((PendingLiveEvent)liveData).pending.get()) {
                    delegate.onChanged(value);
                }
                return;
        }
    }
}
