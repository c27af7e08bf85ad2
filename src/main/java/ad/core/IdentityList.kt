/*
 * Hands back the very same ad list it was given, as a no-op list transform.
 */
package ad.core

import com.naver.gfpsdk.internal.Ad

object IdentityList : (List<Ad>) -> List<Ad> {
	override fun invoke(it: List<Ad>): List<Ad> {
		return it
	}
}
