/*
 * Accepts an ad list only when its size is at least four; an empty list fails.
 */
package ad.core

import com.naver.gfpsdk.internal.Ad

object HasFourOrMorePredicate : (List<Ad>) -> Boolean {
	override fun invoke(it: List<Ad>): Boolean {
		return it.size >= 4
	}
}
