package ads.outstream.ui

import android.os.Parcelable

/**
 * What a video ad's view is set up with (AdViewHost.initialize): the selected ad for the player's
 * own views, a resolved companion for a companion view.
 */
interface AdCompanionSource : Parcelable
