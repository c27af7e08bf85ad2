/*
 * Holds one entry of a search response as read by Jackson. Each upper-case JSON key, plus the
 * lower-case "mnu_list" and "cst_list" arrays, is bound to a nullable property, and dates, times,
 * counts and flags all stay raw strings with no parsing or checks. Instances fill the RESULT list
 * of SearchTotaltem.
 */
package com.selrelix.zenneto.ui.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped instead of failing the read, and since every parameter defaults to
 * null, a key missing from the JSON leaves its property null. When writing, NON_EMPTY drops null
 * values, empty strings and empty lists.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class SearchTotalResultItem(
	@JsonProperty("CHR_NM") val chrNm: String? = null,
	@JsonProperty("PGM_SYP") val pgmSyp: String? = null,
	@JsonProperty("BRD_WEEK") val brdWeek: String? = null,
	@JsonProperty("mnu_list") val mnuList: List<Any>? = null,
	@JsonProperty("BRD_END_DD") val brdEndDd: String? = null,
	@JsonProperty("INFO_LINK") val infoLink: String? = null,
	@JsonProperty("PGM_KWD") val pgmKwd: String? = null,
	@JsonProperty("BRD_END_TM") val brdEndTm: String? = null,
	@JsonProperty("BRD_CNT") val brdCnt: String? = null,
	@JsonProperty("BRD_BEG_DD") val brdBegDd: String? = null,
	@JsonProperty("HOM_URL") val homUrl: String? = null,
	@JsonProperty("MNU_LINK") val mnuLink: String? = null,
	@JsonProperty("END_YN") val endYn: String? = null,
	@JsonProperty("PGM_ID") val pgmId: String? = null,
	@JsonProperty("VOD_ID") val vodId: String? = null,
	@JsonProperty("BRD_BEG_TM") val brdBegTm: String? = null,
	@JsonProperty("CST_NM") val cstNm: String? = null,
	@JsonProperty("PGM_NM") val pgmNm: String? = null,
	@JsonProperty("cst_list") val cstList: List<CstListItem>? = null,
	@JsonProperty("PGM_SCT") val pgmSct: String? = null,
	@JsonProperty("EX1") val ex1: String? = null,
	@JsonProperty("IMG_URL2") val imgUrl2: String? = null,
	@JsonProperty("CHR_ID") val chrId: String? = null,
	@JsonProperty("VOD_MNU_URL") val vodMnuUrl: String? = null
){
	override fun toString(): String {
		// Lists fields in declaration order, with null fields printed as "null". Lists print
		// through their own toString, so mnuList shows whatever objects Jackson built for its
		// untyped elements, and cstList shows each CstListItem's own text.
		return "SearchTotalResultItem(chrNm=" +
				chrNm +
				", pgmSyp=" +
				pgmSyp +
				", brdWeek=" +
				brdWeek +
				", mnuList=" +
				mnuList +
				", brdEndDd=" +
				brdEndDd +
				", infoLink=" +
				infoLink +
				", pgmKwd=" +
				pgmKwd +
				", brdEndTm=" +
				brdEndTm +
				", brdCnt=" +
				brdCnt +
				", brdBegDd=" +
				brdBegDd +
				", homUrl=" +
				homUrl +
				", mnuLink=" +
				mnuLink +
				", endYn=" +
				endYn +
				", pgmId=" +
				pgmId +
				", vodId=" +
				vodId +
				", brdBegTm=" +
				brdBegTm +
				", cstNm=" +
				cstNm +
				", pgmNm=" +
				pgmNm +
				", cstList=" +
				cstList +
				", pgmSct=" +
				pgmSct +
				", ex1=" +
				ex1 +
				", imgUrl2=" +
				imgUrl2 +
				", chrId=" +
				chrId +
				", vodMnuUrl=" +
				vodMnuUrl +
				")"
	}
}
