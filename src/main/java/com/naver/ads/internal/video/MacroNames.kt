/*
 * Gathers string constants used as macro keys and lists them in KEYS, so callers can iterate over
 * them or test membership without naming each constant. Almost every constant's value is its name
 * without the _KEY suffix. UNSET_KEY and RANDOM_LOWER_KEY are the two that differ, and UNSET_KEY
 * is the only constant left out of KEYS.
 */
package com.naver.ads.internal.video

object MacroNames {
    /**
     * This constant is not in KEYS, so KEYS.contains(UNSET_KEY) is false. Its value cannot equal
     * any key below, since those are made of letters only.
     */
    const val UNSET_KEY = "-1"

    const val ADCATEGORIES_KEY = "ADCATEGORIES"
    const val ADCOUNT_KEY = "ADCOUNT"
    const val ADPLAYHEAD_KEY = "ADPLAYHEAD"
    const val ADSERVINGID_KEY = "ADSERVINGID"
    const val ADTYPE_KEY = "ADTYPE"
    const val APIFRAMEWORKS_KEY = "APIFRAMEWORKS"
    const val APPBUNDLE_KEY = "APPBUNDLE"
    const val ASSETURI_KEY = "ASSETURI"
    const val BLOCKEDADCATEGORIES_KEY = "BLOCKEDADCATEGORIES"
    const val BREAKMAXADLENGTH_KEY = "BREAKMAXADLENGTH"
    const val BREAKMAXADS_KEY = "BREAKMAXADS"
    const val BREAKMAXDURATION_KEY = "BREAKMAXDURATION"
    const val BREAKMINADLENGTH_KEY = "BREAKMINADLENGTH"
    const val BREAKMINDURATION_KEY = "BREAKMINDURATION"
    const val BREAKPOSITION_KEY = "BREAKPOSITION"
    const val CACHEBUSTING_KEY = "CACHEBUSTING"
    const val CLICKPOS_KEY = "CLICKPOS"
    const val CLICKTYPE_KEY = "CLICKTYPE"
    const val CLIENTUA_KEY = "CLIENTUA"
    const val CONTENTID_KEY = "CONTENTID"
    const val CONTENTPLAYHEAD_KEY = "CONTENTPLAYHEAD"
    const val CONTENTURI_KEY = "CONTENTURI"
    const val DEVICEIP_KEY = "DEVICEIP"
    const val DEVICEUA_KEY = "DEVICEUA"
    const val DOMAIN_KEY = "DOMAIN"
    const val EXTENSIONS_KEY = "EXTENSIONS"
    const val GDPRCONSENT_KEY = "GDPRCONSENT"
    const val IFA_KEY = "IFA"
    const val IFATYPE_KEY = "IFATYPE"
    const val INVENTORYSTATE_KEY = "INVENTORYSTATE"
    const val LATLONG_KEY = "LATLONG"
    const val LIMITADTRACKING_KEY = "LIMITADTRACKING"
    const val MEDIAMIME_KEY = "MEDIAMIME"
    const val MEDIAPLAYHEAD_KEY = "MEDIAPLAYHEAD"
    const val OMIDPARTNER_KEY = "OMIDPARTNER"
    const val PAGEURL_KEY = "PAGEURL"
    const val PLACEMENTTYPE_KEY = "PLACEMENTTYPE"
    const val PLAYERCAPABILITIES_KEY = "PLAYERCAPABILITIES"
    const val PLAYERSIZE_KEY = "PLAYERSIZE"
    const val PLAYERSTATE_KEY = "PLAYERSTATE"
    const val PODSEQUENCE_KEY = "PODSEQUENCE"
    const val RANDOM_KEY = "RANDOM"
    /**
     * String comparison is case-sensitive, so this lowercase spelling is a separate entry in KEYS.
     * A membership test for "random" succeeds only because of it, and no other key has a lowercase
     * twin.
     */
    const val RANDOM_LOWER_KEY = "random"
    const val REGULATIONS_KEY = "REGULATIONS"
    const val SERVERSIDE_KEY = "SERVERSIDE"
    const val SERVERUA_KEY = "SERVERUA"
    const val TIMESTAMP_KEY = "TIMESTAMP"
    const val TRANSACTIONID_KEY = "TRANSACTIONID"
    const val UNIVERSALADID_KEY = "UNIVERSALADID"
    const val VASTVERSIONS_KEY = "VASTVERSIONS"
    const val VERIFICATIONVENDORS_KEY = "VERIFICATIONVENDORS"
    const val REASON_KEY = "REASON"
    const val ERRORCODE_KEY = "ERRORCODE"

    /**
     * Holds the 53 key constants declared above, that is all of them except UNSET_KEY, in
     * declaration order with REASON and ERRORCODE last. Because it is a List, contains walks the
     * entries one by one. Every entry is distinct, so each key is reported once when iterating.
     */
    val KEYS = listOf(
        ADCATEGORIES_KEY,
        ADCOUNT_KEY,
        ADPLAYHEAD_KEY,
        ADSERVINGID_KEY,
        ADTYPE_KEY,
        APIFRAMEWORKS_KEY,
        APPBUNDLE_KEY,
        ASSETURI_KEY,
        BLOCKEDADCATEGORIES_KEY,
        BREAKMAXADLENGTH_KEY,
        BREAKMAXADS_KEY,
        BREAKMAXDURATION_KEY,
        BREAKMINADLENGTH_KEY,
        BREAKMINDURATION_KEY,
        BREAKPOSITION_KEY,
        CACHEBUSTING_KEY,
        CLICKPOS_KEY,
        CLICKTYPE_KEY,
        CLIENTUA_KEY,
        CONTENTID_KEY,
        CONTENTPLAYHEAD_KEY,
        CONTENTURI_KEY,
        DEVICEIP_KEY,
        DEVICEUA_KEY,
        DOMAIN_KEY,
        EXTENSIONS_KEY,
        GDPRCONSENT_KEY,
        IFA_KEY,
        IFATYPE_KEY,
        INVENTORYSTATE_KEY,
        LATLONG_KEY,
        LIMITADTRACKING_KEY,
        MEDIAMIME_KEY,
        MEDIAPLAYHEAD_KEY,
        OMIDPARTNER_KEY,
        PAGEURL_KEY,
        PLACEMENTTYPE_KEY,
        PLAYERCAPABILITIES_KEY,
        PLAYERSIZE_KEY,
        PLAYERSTATE_KEY,
        PODSEQUENCE_KEY,
        RANDOM_KEY,
        RANDOM_LOWER_KEY,
        REGULATIONS_KEY,
        SERVERSIDE_KEY,
        SERVERUA_KEY,
        TIMESTAMP_KEY,
        TRANSACTIONID_KEY,
        UNIVERSALADID_KEY,
        VASTVERSIONS_KEY,
        VERIFICATIONVENDORS_KEY,
        REASON_KEY,
        ERRORCODE_KEY
    )
}
