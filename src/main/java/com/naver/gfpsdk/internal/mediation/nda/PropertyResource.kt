/*
 * Keyed string property whose color getter reparses value on every read.
 */
package com.naver.gfpsdk.internal.mediation.nda

import app.concurrent.ColorUtils

data class PropertyResource(
    override val key: String,
    val value: String
) : Keyed {
    val color: Int get() = ColorUtils.parseRGBAColor(value)
}
