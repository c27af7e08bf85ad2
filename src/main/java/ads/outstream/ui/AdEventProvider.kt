package ads.outstream.ui

/**
 * An event of an ad view (ad, icon, non-linear or companion event) that the views dispatch to their host.
 */
interface AdEventProvider
