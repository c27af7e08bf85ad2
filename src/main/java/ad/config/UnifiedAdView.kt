/*
 * Ad view extending UserAgentUtils; its builder subclass returns itself as builder.
 */
package ad.config

import android.content.Context

class UnifiedAdView(
    unifiedAdApi: TimerRestartAction
): UserAgentUtils(unifiedAdApi) {

    internal class UnifiedAdViewBuilder(
        context: Context,
        adParam: AdParam
    ): Builder(context, adParam) {
        override val builder: UnifiedAdViewBuilder get() = this
    }
}
