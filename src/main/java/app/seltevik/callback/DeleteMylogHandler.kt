package app.seltevik.callback

import app.appbar.PlaylistAdapter
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity
import kotlin.Unit
import retrofit2.Call

/**
 * Mode 0 expects a SelteVikActivity owner with a String payload. Any other mode expects a
 * PlaylistAdapter owner with a Call payload. Any mismatch throws ClassCastException.
 */
class DeleteMylogHandler(private val owner: Any, private val index: Int, private val mode: Int) :
    Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                var response = p1 as String
                val activity = owner as SelteVikActivity
                // Both log views drop the entry before a reload after 100 ms.
                activity.selteVikView?.deleteMylog(index)
                activity.secondaryLogView?.deleteMylog(index)
                activity.reload(100)
            }
            else -> {
                var response = p1 as Call<*>
                val adapter = owner as PlaylistAdapter
                adapter.items?.let{

                    // Checks the index against the upper bound, so an index past the end is
                    // ignored. A negative index still throws.
                    if(it.size > index){
                        it[index].viewLyrics= false;

                    }
                }

            }
        }
    }
}
