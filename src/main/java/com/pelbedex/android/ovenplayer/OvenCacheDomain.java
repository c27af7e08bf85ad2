package com.pelbedex.android.ovenplayer;

/**
 * Integer ids for the two cache domains.
 */
public class OvenCacheDomain
{
	/** Cache Domain Internal : 0 */
	public static final int CACHE_DOMAIN_INTERNAL = 0;
	/** Cache Domain External : 1 */
	public static final int CACHE_DOMAIN_EXTERNAL = 1;
}
