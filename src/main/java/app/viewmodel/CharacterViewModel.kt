/*
 * Exposes liveData and isChecked as untyped MutableLiveData, initially holding no value.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CharacterViewModel: ViewModel() {

    var liveData = MutableLiveData<Any>()

    var isChecked = MutableLiveData<Any>()
}
