/*
 * Two sealed ad events, icon viewed and icon clicked, each carrying the resolved icon it concerns.
 */
package ads.outstream.ui

import com.naver.ads.video.vast.ResolvedIcon

sealed class IconEvent(val resolvedIcon: ResolvedIcon) : AdEventProvider {

    class IconViewed(resolvedIcon: ResolvedIcon) : IconEvent(resolvedIcon)

    class IconClicked(resolvedIcon: ResolvedIcon) : IconEvent(resolvedIcon)

}
