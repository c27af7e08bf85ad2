/*
 * Mutable pair of a header title and its sort value.
 */
package com.selrelix.zenneto.viewmodels

data class HeaderSortModel(var title: String, var sort: String)
