/*
 * Accepts every ad list, including an empty one, by always returning true.
 */
package ad.core

import com.naver.gfpsdk.internal.Ad

object AlwaysTrueListPredicate : (List<Ad>) -> Boolean {
	override fun invoke(it: List<Ad>): Boolean {
		return true
	}
}
