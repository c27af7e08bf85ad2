package com.selrelix.zenneto.viewmodels

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of one channel page of the home pager: its channel, the loaded key visual and the heart
 * picture that the like animation flies.
 */
class OnairViewModel : ViewModel() {
    val channel = MutableLiveData<String?>()
    val keyVisual = MutableLiveData<Drawable?>()
    val heartDrawable = MutableLiveData<Drawable?>()
}
