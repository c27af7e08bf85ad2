/*
 * Immutable click record: click type, optional screen name and optional parameter.
 */
package kr.co.raltalin.eventanalytics.model

data class ClickUserModel(
    val clickType: ClickType,
    val screenName: String? = "",
    val parameter: ParameterModel? = null
)
