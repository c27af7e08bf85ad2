package app.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selrelix.zenneto.ui.search.model.Curation

/**
 * The search tab's curation answer, shared by SearchFragment and its curation and recommended
 * keyword pages; it stays while the activity lives, so the tab asks the server once.
 */
class SearchCurationViewModel : ViewModel() {
    val searchData = MutableLiveData<Curation>()

    fun getSearchData(): Curation? = searchData.value

    fun setSearchData(curation: Curation?) {
        searchData.value = curation
    }
}
