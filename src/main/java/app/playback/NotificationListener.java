/*
 * Single-method callback that receives a Notification object.
 */
package app.playback;

import android.app.Notification;

public interface NotificationListener {
   void onGetNotification(Notification notification);
}
