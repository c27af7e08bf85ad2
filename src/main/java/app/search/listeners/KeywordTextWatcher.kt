/*
 * Switches the search field's look depending on whether it holds any text. With text, the left
 * icon becomes the standard search icon and the delete button is shown. When the field is emptied,
 * the alternate icon is used, the delete button and result area are removed, and the recent-search
 * area is shown instead. Only afterTextChanged does any work.
 */
package app.search.listeners

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment
import androidx.core.content.res.ResourcesCompat

/**
 * TextWatcher implementation for the search keyword EditText
 */
class KeywordTextWatcher(val keywordFragment: SearchKeywordFragment) : TextWatcher {
    @Override
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    @Override
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    @Override
    override fun afterTextChanged(editable: Editable) {
        val ic_search_origin: Drawable?
        val ic_search_etc: Drawable?
        if (editable.length > 0) {
            ic_search_origin = ResourcesCompat.getDrawable(keywordFragment.getResources(), R.drawable.ic_ic_search_origin, null)
            // The safe calls mean nothing changes if the fragment's binding is gone. The drawable
            // is placed on the left at its own intrinsic size.
            keywordFragment.binding?.etSearchKeywordInput?.setCompoundDrawablesWithIntrinsicBounds(
                ic_search_origin,
                null,
                null,
                null
            )
            keywordFragment.binding?.ivSearchKeywordDelete?.setVisibility(View.VISIBLE)
        } else {
            keywordFragment.getResources().getConfiguration().uiMode
            ic_search_etc = ResourcesCompat.getDrawable(keywordFragment.getResources(), R.drawable.ic_ic_search_origin_etc, null)
            keywordFragment.binding?.etSearchKeywordInput?.setCompoundDrawablesWithIntrinsicBounds(
                ic_search_etc,
                null,
                null,
                null
            )
            keywordFragment.binding?.ivSearchKeywordDelete?.setVisibility(View.GONE)
            // GONE removes the result area from layout rather than just hiding it, while the
            // recent area is made visible.
            keywordFragment.binding?.llSearchKeywordResult?.setVisibility(View.GONE)
            keywordFragment.binding?.llSearchKeywordRecent?.setVisibility(View.VISIBLE)
        }
    }
}
