/*
 * Keeps at most the first four ads; for example, a list of six gives four.
 */
package ad.core

import com.naver.gfpsdk.internal.Ad

object TakeFourList : (List<Ad>) -> List<Ad> {
	override fun invoke(it: List<Ad>): List<Ad> {
		return it.take(4)
	}
}
