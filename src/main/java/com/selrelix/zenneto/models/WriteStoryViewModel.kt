package com.selrelix.zenneto.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Holds the title and description being written. Both are kept in SavedStateHandle, so they
 * survive process recreation.
 */
class WriteStoryViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        private const val KEY_TITLE       = "title"
        private const val KEY_DESCRIPTION = "description"
    }

    /**
     * Starts as an empty string when nothing was saved.
     */
    private val _title: MutableLiveData<String> = savedStateHandle.getLiveData(KEY_TITLE, "")
    val title: LiveData<String> = _title

    private val _description: MutableLiveData<String> = savedStateHandle.getLiveData(KEY_DESCRIPTION, "")
    val description: LiveData<String> = _description

    /**
     * LiveData.setValue must be called on the main thread. A value already held is not set again,
     * so the screen's fields and their observers do not loop.
     */
    fun updateTitle(text: String) {
        if (_title.value != text) _title.value = text
    }

    fun updateDescription(text: String) {
        if (_description.value != text) _description.value = text
    }

}
