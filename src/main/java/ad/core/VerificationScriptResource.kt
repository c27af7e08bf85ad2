/*
 * Pairs a vendor key and verification parameters with a script URL that is parsed during
 * construction.
 */
package ad.core

import java.net.MalformedURLException
import java.net.URL
import java.security.InvalidParameterException

class VerificationScriptResource(
	val vendorKey: String,
	val verificationParameters: String,
	mJavaScriptResourceUrl: String
) {
	/**
	 * A malformed URL string makes construction fail with InvalidParameterException instead of
	 * MalformedURLException.
	 */
	val resourceUrl: URL = try {
		URL(mJavaScriptResourceUrl)
	} catch (e: MalformedURLException) {
		throw InvalidParameterException("Not ready to read omid verification script - " + e.message)
	}
}
