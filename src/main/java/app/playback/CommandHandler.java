/*
 * Single-method contract for session commands: receive extras and a result receiver.
 */
package app.playback;

import android.os.Bundle;
import android.os.ResultReceiver;

public interface CommandHandler {
   void handle(Bundle extras, ResultReceiver resultReceiver);
}
