/*
 * Receives Firebase Cloud Messaging pushes and stores refreshed registration tokens. A push with a
 * non-empty data payload is read into strings, with missing keys mostly becoming empty text. When
 * this app's screen is in the foreground, the fields go out as a local RECEIVE_PUSH broadcast.
 * Otherwise a system notification is posted, and tapping it opens IntroAct with those fields. An
 * image URL from the message's notification part is downloaded on the spot and shown as a big
 * picture, and new tokens go to the KEY_PUSH_TOKEN preference.
 */
package com.selrelix.zenneto.etc;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.playlist.CompatUtil;
import app.playlist.NetworkUtil;
import app.playlist.Prefs;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.activities.IntroAct;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class FcmService extends FirebaseMessagingService {

    @Override
    public void onDeletedMessages()
    {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);

        // Messages without a data payload are dropped here even when they carry a notification
        // part, so every field below comes from the data map.
        if (! (remoteMessage.getData().size() > 0))
        {
            return ;
        }

        if (remoteMessage.getData() == null)
        {
            return ;
        }

        String title = remoteMessage.getData().containsKey("title") ? remoteMessage.getData().get("title") : "";
        String startTime = remoteMessage.getData().containsKey("startTime") ? remoteMessage.getData().get("startTime") : "";

        String message = remoteMessage.getData().containsKey("message") ? remoteMessage.getData().get("message") : "";
        String vodId = remoteMessage.getData().containsKey("vodId") ? remoteMessage.getData().get("vodId") : "";
        String type = remoteMessage.getData().containsKey("type") ? remoteMessage.getData().get("type") : "";
        String programName = remoteMessage.getData().containsKey("programName") ? remoteMessage.getData().get("programName") : "";
        // endTime is never read from the message and is always passed on as empty text. channelId
        // is the only key with a non-empty default, the literal text channelId.
        String endTime = "";

        String channelId = remoteMessage.getData().containsKey("channelId") ? remoteMessage.getData().get("channelId") : "channelId";
        String link_type = remoteMessage.getData().containsKey("link_type") ? remoteMessage.getData().get("link_type") : "";
        String link_data = remoteMessage.getData().containsKey("link_data") ? remoteMessage.getData().get("link_data") : "";
        // 이미지 파일 가져오기
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        String imageUri = null;
        // imageUri stays null unless the message has a notification part with a non-empty image
        // URL. This also means notification is non-null wherever getBody is read for the picture
        // summary.
        if (notification != null && notification.getImageUrl() != null && NetworkUtil.isNotEmpty(notification.getImageUrl().toString())
        ) {
            imageUri = notification.getImageUrl().toString();
        }

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Checks only the top task. When it belongs to this package and the app is in the
        // foreground, the push is handed to the running UI through a local broadcast and no
        // system notification is shown.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        String myPackage = getPackageName();
        if (runningTasks != null && !(runningTasks.size() == 0))
        {
            String activityPackage = runningTasks.get(0).topActivity.getPackageName();

            if (NetworkUtil.isNotEmpty(activityPackage))
            {
                ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(processInfo);
                // getMyMemoryState fills in this process's importance. Both a matching top-task
                // package and foreground importance are needed; any other case falls through to
                // the system notification.
                if (myPackage.equals(activityPackage) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                {
                    // 앱이 실행중이다.
                    // 로컬 broadcast 로 전송
                    Intent intentNoti = new Intent("RECEIVE_PUSH");
                    // This broadcast also carries imgUrl, link_type and link_data, which the
                    // notification path does not pass to IntroAct.
                    intentNoti.putExtra("title", title);
                    intentNoti.putExtra("message", message);
                    intentNoti.putExtra("type", type);
                    intentNoti.putExtra("imgUrl", imageUri);
                    intentNoti.putExtra("vodId", vodId);
                    intentNoti.putExtra("programName", programName);
                    intentNoti.putExtra("startTime", startTime);
                    intentNoti.putExtra("endTime", endTime);
                    intentNoti.putExtra("channelId", channelId);
                    intentNoti.putExtra("link_type", link_type);
                    intentNoti.putExtra("link_data", link_data);

                    LocalBroadcastManager.getInstance(this).sendBroadcast(intentNoti);
                    return;
                }
            }
        }

        //앱이 실행중이지 않다. Front 에 진을 보내야한다.
        Intent intentData = new Intent(this, IntroAct.class);
        // fromPush is set only on this path, and the extras here leave out the image URL,
        // link_type and link_data.
        intentData.putExtra("fromPush", true);
        intentData.putExtra("message", message);
        intentData.putExtra("type", type);
        intentData.putExtra("vodId", vodId);
        intentData.putExtra("programName", programName);
        intentData.putExtra("startTime", startTime);
        intentData.putExtra("endTime", endTime);
        intentData.putExtra("channelId", channelId);
        intentData.putExtra("title", title);


        Bundle bundle = new Bundle();

        intentData.putExtras(bundle);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses an earlier matching PendingIntent but
        // replaces its extras with this push's data.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0,
                        intentData, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The builder and the channel created below use the same string resource as channel id, so
        // on Android O and later the notification is posted to that channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id));

        builder.
                setContentTitle(title). // 푸시 상단 타이틀
                setContentText(message). // 푸시 메세지
                setAutoCancel(true).
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)). // 알림음 설정
                setContentIntent(pendingIntent). //알림을 눌렀을 때 실행할 인텐트 설정.
                setContentInfo(title).
                setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)). // 왼쪽 이미지
                setSmallIcon(R.drawable.noti_only_logo); // realra 아이콘

        int color = getColor(R.color.noti_icon_color2);

        builder.setColor(color);

        // 이미지 파일 가져오기
        try {
        // The image is downloaded synchronously before the notification is shown, so a slow server
        // delays it. An IOException, including a malformed URL, is only printed, and the
        // notification goes out without a picture.
        if (NetworkUtil.isNotEmpty(imageUri) && imageUri != null && !"".equals(imageUri)) {
            URL url = new URL(imageUri);
            Bitmap image = null;
            URLConnection conn = url.openConnection();
            // try-with-resources closes the stream, and finally disconnects an HTTP connection
            // even when reading fails.
            try (InputStream is = conn.getInputStream()) {
                //해당 URL로부터 이미지를 가져와 Bitmap으로 변환
                image = BitmapFactory.decodeStream(is);
            } finally {
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(notification.getBody()));
        }
        } catch (IOException e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // O 이상 부터 NotificationChannel 및 Notification Badge 생성
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            CompatUtil.doNothing();
            // Creating a channel whose id already exists keeps the vibration, light and badge
            // settings it was first created with. Only its name and description are updated.
            NotificationChannel notificationChannel = CompatUtil.createDefaultChannel( getString(R.string.default_notification_channel_id), getString(R.string.default_notification_channel_id));

            // Each push overwrites the channel description with its own message text.
            notificationChannel.setDescription(message);
            CompatUtil.enableBadge(notificationChannel);
            CompatUtil.queryBadge(notificationChannel);
            CompatUtil.enableChannelLights(notificationChannel);
            CompatUtil.setLightColorRed(notificationChannel);
            CompatUtil.enableChannelVibration(notificationChannel);
            long[] vibrate = {100, 200, 300, 400, 500};
            notificationChannel.setVibrationPattern(vibrate);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The fixed id 0 means each new push replaces the notification left by the previous one.
        notificationManager.notify(0, builder.build());
    }

    @Override
    public void onNewToken(String token)
    {
        // Stores the new token under KEY_PUSH_TOKEN, replacing any earlier one.
        super.onNewToken(token);

        // SharedPreferences 에 token 저장.
        Prefs.putString("KEY_PUSH_TOKEN", token, getApplicationContext());
    }
}
