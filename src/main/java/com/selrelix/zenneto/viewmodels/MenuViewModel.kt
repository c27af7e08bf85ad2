package com.selrelix.zenneto.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The menu tab's state shared by its screens: the My page's tab (0 recent plays, 1 downloads,
 * 2 subscriptions, 3 likes).
 */
class MenuViewModel : ViewModel() {
    val tabIndex = MutableLiveData<Int>()
}
