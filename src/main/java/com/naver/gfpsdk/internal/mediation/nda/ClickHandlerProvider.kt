/*
 * Contract for any type that exposes a ClickHandler through a read-only property.
 */
package com.naver.gfpsdk.internal.mediation.nda

import app.concurrent.ClickHandler

interface ClickHandlerProvider {
    val clickHandler: ClickHandler
}
