/*
 * Holds the sort choices a list header offers and which one is selected: an ArrayMap from index to
 * HeaderSortModel, plus a selected-index event. setSortList installs the option table for a
 * content type, given either as a string or as a view-type constant, and resets the selection.
 * getSort turns the selection into its API sort key, and createSortTitleList turns the table into
 * display titles. Both readers rely on the table's keys running from 0 to size-1.
 */
package com.selrelix.zenneto.viewmodels

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.podcast2.SingleLiveEvent
import app.player.listeners.VIEW_TYPE_PODCAST_CATEGORY_PROGRAM_LIST_HEADER
import app.player.listeners.VIEW_TYPE_PODCAST_TAB_PAGE_INSTAGRAM_POST_LIST
import app.player.listeners.VIEW_TYPE_PODCAST_TAB_PAGE_VIDEO_CLIP_LIST

class SortOptionViewModel : ViewModel() {


    /**
     * Starts at index 0 when first accessed.
     */
    val sortSelectedData: SingleLiveEvent<Int> by lazy {
        SingleLiveEvent<Int>().apply {
            value = 0
        }
    }

    val sortButtonClickData: SingleLiveEvent<Any> by lazy {
        SingleLiveEvent<Any>()
    }

    /**
     * Starts as an empty map, so getSort returns an empty string and the title list is empty until
     * setSortList runs.
     */
    val sortMapData: MutableLiveData<ArrayMap<Int, HeaderSortModel>?> by lazy {
        MutableLiveData<ArrayMap<Int, HeaderSortModel>?>().apply {
            value = ArrayMap()
        }
    }


    fun getSelectedSortIndex(): Int {
        // A null value falls back to index 0.
        return sortSelectedData.value ?: 0
    }

    fun setSelectedSortIndex(index: Int) {
        sortSelectedData.value = index
    }

    fun getSort(): String {
        // Returns an empty string when the map is null, when the index has no entry, or when the
        // entry has no sort. Example: after setSortList("instagram") with index 1, this yields
        // "like_count".
        return sortMapData.value?.get(getSelectedSortIndex())?.sort ?: ""
    }

    fun createSortTitleList(): ArrayList<String> {
        val titleList = ArrayList<String>()
        val list = sortMapData.value
        list?.let {
            // it[i] looks up by key, not by position, so entries are found only because every
            // table uses keys 0 to size-1. Null items and null titles are skipped, so the list can
            // be shorter than the map.
            for (i in 0 until it.size) {
                val item = it[i]
                item?.let {
                    it.title?.let {
                        titleList.add(it)
                    }
                }

            }
        }
        return titleList
    }



    /**
     * With emitEvent false the current index is kept even if the new table lacks it. For example,
     * index 3 from a category list followed by setSortList("instagram", false) makes getSort
     * return an empty string.
     */
    fun setSortList(type: String, emitEvent: Boolean = true) {
        when (type) {
            "video_clips" -> {
                if (emitEvent)
                    // The index is set before the new table is assigned, so anything that reads
                    // getSort in between still sees the previous table.
                    setSelectedSortIndex(0)

                sortMapData.value = ArrayMap<Int, HeaderSortModel>().apply {
                    put(0, HeaderSortModel("최신순", "new"))
                    put(1, HeaderSortModel("업로드순", "upload"))
                    put(2, HeaderSortModel("조회수순", "view"))
                }
            }
            "instagram" -> {
                if (emitEvent)
                    setSelectedSortIndex(0)

                sortMapData.value = ArrayMap<Int, HeaderSortModel>().apply {
                    put(0, HeaderSortModel("최신순", "timestamp"))
                    put(1, HeaderSortModel("좋아요순", "like_count"))
                }
            }
            "category_programs", "category_programs_onair" -> {
                if (emitEvent)
                    // Category lists start on index 2, which holds the "new" key.
                    setSelectedSortIndex(2)

                sortMapData.value = ArrayMap<Int, HeaderSortModel>().apply {
                    put(0, HeaderSortModel("조회수순", "viewcnt"))
                    put(1, HeaderSortModel("좋아요순", "like"))
                    put(2, HeaderSortModel("최신순", "new"))
                    put(3, HeaderSortModel("가나다순", "title"))
                }
            }
            else -> {
                if (emitEvent)
                    setSelectedSortIndex(0)

                // Unmatched types get the same titles as video_clips, but the third key is
                // "viewcnt" rather than "view".
                sortMapData.value = ArrayMap<Int, HeaderSortModel>().apply {
                    put(0, HeaderSortModel("최신순", "new"))
                    put(1, HeaderSortModel("업로드순", "upload"))
                    put(2, HeaderSortModel("조회수순", "viewcnt"))
                }
            }
        }

    }

    /**
     * Mirrors the string overload: the category header matches "category_programs", the video clip
     * and instagram view types match their string types, and any other value gets the default
     * table. Unlike the string overload, it always resets the selection.
     */
    fun setSortList(viewType: Int) {
        when (viewType) {
            VIEW_TYPE_PODCAST_CATEGORY_PROGRAM_LIST_HEADER -> {
                setSelectedSortIndex(2)

                sortMapData.value = ArrayMap<Int, HeaderSortModel>().apply {
                    put(0, HeaderSortModel("조회수순", "viewcnt"))
                    put(1, HeaderSortModel("좋아요순", "like"))
                    put(2, HeaderSortModel("최신순", "new"))
                    put(3, HeaderSortModel("가나다순", "title"))
                }
            }
            VIEW_TYPE_PODCAST_TAB_PAGE_VIDEO_CLIP_LIST -> {
                setSelectedSortIndex(0)

                sortMapData.value = ArrayMap<Int, HeaderSortModel>().apply {
                    put(0, HeaderSortModel("최신순", "new"))
                    put(1, HeaderSortModel("업로드순", "upload"))
                    put(2, HeaderSortModel("조회수순", "view"))
                }
            }
            VIEW_TYPE_PODCAST_TAB_PAGE_INSTAGRAM_POST_LIST -> {
                setSelectedSortIndex(0)

                sortMapData.value = ArrayMap<Int, HeaderSortModel>().apply {
                    put(0, HeaderSortModel("최신순", "timestamp"))
                    put(1, HeaderSortModel("좋아요순", "like_count"))
                }
            }
            else -> {
                setSelectedSortIndex(0)

                sortMapData.value = ArrayMap<Int, HeaderSortModel>().apply {
                    put(0, HeaderSortModel("최신순", "new"))
                    put(1, HeaderSortModel("업로드순", "upload"))
                    put(2, HeaderSortModel("조회수순", "viewcnt"))
                }
            }

        }
    }
}
