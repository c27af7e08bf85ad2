package ads.video.dispatch

import app.adapter.SwitchDispatcher

/** The tagged callback is the app's SwitchDispatcher, whose window-insets branch the tag selects. */
typealias TaggedCallback = SwitchDispatcher
