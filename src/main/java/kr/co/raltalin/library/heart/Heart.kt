package kr.co.raltalin.library.heart

import android.graphics.drawable.Drawable

/**
 * One heart to float up a HeartsLayout: the picture it shows.
 */
class Heart(val drawable: Drawable)
