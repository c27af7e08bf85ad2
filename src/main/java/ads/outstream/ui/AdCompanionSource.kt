package ads.outstream.ui

/**
 * What an ad view is set up with: the resolved VAST ad (for the player's controls) or one of its
 * companions (for the companion views).
 */
interface AdCompanionSource
