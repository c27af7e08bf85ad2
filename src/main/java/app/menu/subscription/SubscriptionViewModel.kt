package app.menu.subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem

/**
 * Holds the subscribed programs that the My page's subscription list shows, shared by the
 * activity's fragments.
 */
class SubscriptionViewModel : ViewModel() {
    val liveData = MutableLiveData<ArrayList<ProgramsItem>?>()
}
