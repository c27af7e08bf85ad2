/*
 * A function object that runs the owner's base dispatchDraw on the canvas captured at
 * construction; it ignores the canvas passed to invoke.
 */
package ui.layout

import android.graphics.Canvas

internal class DispatchDrawAction : (Canvas) -> Unit {

    private val owner: ClipPathDelegate
    private val canvas: Canvas

    constructor(owner: ClipPathDelegate, canvas: Canvas) {
        this.owner = owner
        this.canvas = canvas
    }

    override fun invoke(it: Canvas) {
        owner.superDispatchDrawDispatcher.dispatchDraw(canvas)
    }
}
