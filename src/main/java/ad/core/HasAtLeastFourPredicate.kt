/*
 * Accepts an ad list only when it holds four or more ads, so three ads fail.
 */
package ad.core

import com.naver.gfpsdk.internal.Ad

object HasAtLeastFourPredicate : (List<Ad>) -> Boolean {
	override fun invoke(it: List<Ad>): Boolean {
		return it.count() >= 4
	}
}
