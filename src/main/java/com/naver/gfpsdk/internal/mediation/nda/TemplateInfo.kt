/*
 * Describes a template by an integer view type and a name.
 */
package com.naver.gfpsdk.internal.mediation.nda

interface TemplateInfo {
    val viewType: Int
    val name: String
}
