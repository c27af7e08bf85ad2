/*
 * Base view holder built on a data binding whose root is the item view; subclasses return that
 * binding as their own concrete type.
 */
package app.player.listeners

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder(val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun getActivity(context: Context): Activity? {
        var context: Context? = context
        // Unwraps context wrappers one level at a time until an Activity appears, and returns null
        // if the chain ends before one is found.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    abstract fun castViewDataBinding(): ViewDataBinding
}
