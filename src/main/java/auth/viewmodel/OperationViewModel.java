package auth.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import resource.GonggamActivity;

public abstract class OperationViewModel extends InitializableViewModel{

    /**
     * Holds only the latest result, and observers that subscribe later still receive it.
     */
    public final MutableLiveData<Object> operationLiveData = new MutableLiveData<>();

    public OperationViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Set the value of the operation live data held by this ViewModel.
     *
     * @param resource the resource this ViewModel should provide
     */
    public final void postOperation(@NonNull Object resource) {
        // LiveData.setValue must run on the main thread and throws if called from any other
        // thread.
        operationLiveData.setValue(resource);
    }

    /**
     * Subclasses may override this to change the result before it is posted.
     */
    public void handleResult(@NonNull GonggamActivity<?> result){
        postOperation(result);
    }

    /**
     * Get the internal {@link LiveData} representing the state of operation that this ViewModel
     * handles. This can be observed to determine what status the signin flow is currently in.
     *
     * @return the data that this ViewModel consumes
     */
    @NonNull
    public LiveData<Object> getOperation() {
        return operationLiveData;
    }

}
