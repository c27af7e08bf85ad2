/*
 * Wraps one collection of search results; its counts stay unparsed strings, and its RESULT array
 * is read into SearchTotalResultItem objects.
 */
package com.selrelix.zenneto.ui.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class SearchTotaltem(
	@JsonProperty("COLLCOUNT") val collCount: String? = null,
	@JsonProperty("COLLNAME") val collName: String? = null,
	@JsonProperty("COUNT") val count: String? = null,
	@JsonProperty("RESULT") val result: List<SearchTotalResultItem>? = null
){
	override fun toString(): String {
		// Null fields print as "null", and result prints each item through
		// SearchTotalResultItem.toString.
		return "SearchTotaltem(collCount=" + collCount + ", collName=" + collName + ", count=" + count + ", result=" + result + ")"
	}
}
