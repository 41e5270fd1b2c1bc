/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications and hands refreshed
 * push tokens to Klaviyo. onMessageReceived reads the data payload and the notification payload
 * separately and calls showNotification once for each that is present, so a message carrying both
 * posts two notifications. showNotification creates the channel, can download a large image with
 * Glide, and attaches a tap intent that opens SplashActivity with the message URL as an extra.
 * Whether the app is in the foreground, read from the running process list, sets the channel
 * importance, priority and lock screen visibility.
 */
package com.sollerio.ui.custom;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.firebase.messaging.RemoteMessage;
import com.klaviyo.analytics.Klaviyo;
import com.sollerio.R;
import com.sollerio.ui.SplashActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    /**
     * These fields live on the service instance across messages. title and body act as fallbacks
     * when a later data payload omits them, and are null before the first one.
     */
    String url;
    String title;
    String body;
    String imageUrl;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (!data.isEmpty()) {
            url = data.get("url");

            title = data.getOrDefault("title", title); // Fallback to default if not present
            body = data.getOrDefault("body", body); // Fallback to default if not present
            // A missing image_url gives null, which showNotification treats the same as an empty
            // string.
            imageUrl = data.get("image_url");
            showNotification(title, body, imageUrl, url);
        }

        // Handle notification payload if present
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getImageUrl() != null) {
                // The URL is passed as empty here, so a tap opens the splash screen with an empty
                // url extra.
                showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getImageUrl().toString(), "");

            } else {
                showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), "", "");
            }
        }
    }

    private void showNotification(String title, String body, String imageUrl, String url) {
        // The app name serves as both channel ID and channel name.
        String channelId = getResources().getString(R.string.app_name);

        // Create notification channel
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(
                channelId,
                getResources().getString(R.string.app_name),
                isAppInForeground() ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_HIGH
        );
        // The channel is created before each notification, so it exists even for the very first
        // message.
        notificationManager.createNotificationChannel(channel);

        // Ensure notification sound is set to default
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Create notification builder
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri) // Set default notification sound
                .setPriority(isAppInForeground() ? NotificationCompat.PRIORITY_LOW : NotificationCompat.PRIORITY_HIGH)
                .setVisibility(isAppInForeground() ? NotificationCompat.VISIBILITY_PRIVATE : NotificationCompat.VISIBILITY_PUBLIC);

        // Load image if available
        if (imageUrl != null && !imageUrl.isEmpty()) {
            FutureTarget<Bitmap> futureTarget = Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .submit();

            try {
                // Blocks the thread running onMessageReceived until Glide finishes or fails; on
                // failure the text style below is used instead.
                Bitmap bitmap = futureTarget.get(); // This will block until the image is loaded
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
            } catch (ExecutionException | InterruptedException e) {
                // In case of an error, fallback to simple text style
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
                e.printStackTrace();
            }
        } else {
            // If there's no image, just use the text style
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        }

        // Creating Intent
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, an existing SplashActivity is brought forward
        // and receives the intent instead of a second copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("url", url);

        // The cast keeps only the low 32 bits of the millisecond clock, so the value can be
        // negative. It only has to differ between notifications, so that FLAG_UPDATE_CURRENT does
        // not overwrite an earlier pending intent's url extra.
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(
                getApplicationContext(),
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Set default small icon for the notification
        // This icon replaces the launcher icon set on the builder above.
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground);

        notificationBuilder.setContentIntent(contentIntent);

        // Show the notification
        // A second clock read, so the notification ID may differ from the request code. It only
        // needs to be distinct per notification.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A process counts as this app when its name equals the package name. If no process
        // matches, the app is treated as being in the background.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; a merely visible app or one running a service
                // is treated as being in the background.
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Each new token goes to Klaviyo so that pushes can reach this device.
        Klaviyo.INSTANCE.setPushToken(token);
    }
}
