/*
 * Forwards a page-view transition to the RaasLogger singleton, and does nothing when the context
 * is null.
 */
package analytics.raas

import android.content.Context

class PageViewLogger {
    companion object{
        val TAG = "MyClass"

        fun sendPV(context: Context?, newPage:String, prevPage:String) {
            context?.let {
                RaasLogger.getInstance().sendPV(context, newPage, prevPage)
            }
        }
    }

}
