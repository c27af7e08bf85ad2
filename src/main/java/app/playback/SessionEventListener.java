/*
 * Single-method callback for a named session event with a Bundle of arguments.
 */
package app.playback;

import android.os.Bundle;

public interface SessionEventListener {
   void onSessionEvent(String event, Bundle args);
}
