/*
 * Pairs a child's observer entry with an id, such as its adapter position or child index.
 */
package com.naver.gfpsdk.internal.mediation.nda

import visibility.ViewObserverEntry

data class ViewObserverEntryWithId(
    val id: Int,
    val entry: ViewObserverEntry
)
