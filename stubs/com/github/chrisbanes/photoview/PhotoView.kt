// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry reached here serves:
// a plain ImageView without pinch-zoom, enough for ImageViewerDialog to show its image.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle)
