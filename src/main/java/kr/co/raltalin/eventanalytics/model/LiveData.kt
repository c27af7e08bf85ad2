/*
 * Pairs a nullable title with nullable LiveProgramData; both fields stay mutable.
 */
package kr.co.raltalin.eventanalytics.model

data class LiveData (var title: String?, var program: LiveProgramData?)
