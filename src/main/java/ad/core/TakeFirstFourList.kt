/*
 * Cuts an ad list down to its first four ads; shorter lists come back whole.
 */
package ad.core

import com.naver.gfpsdk.internal.Ad

object TakeFirstFourList : (List<Ad>) -> List<Ad> {
	override fun invoke(it: List<Ad>): List<Ad> {
		return it.take(4)
	}
}
