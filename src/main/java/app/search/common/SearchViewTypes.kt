package app.search.common

/** Row types of the keyword search results. */
const val VIEW_TYPE_SEARCH_HEADER = 200
const val VIEW_TYPE_SEARCH_PROGRAM = 201
const val VIEW_TYPE_SEARCH_PODCAST = 202
const val VIEW_TYPE_SEARCH_CLIP = 203
const val VIEW_TYPE_SEARCH_INSTAGRAM = 204
const val VIEW_TYPE_SEARCH_AD = 205
