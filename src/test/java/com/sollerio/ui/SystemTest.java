/*
 * Robolectric tests of app-wide behaviour: a push data message turned into a notification whose
 * tap leads through SplashActivity to the search screen, hand-off of the push token to Klaviyo,
 * the start-up permission request, a connectivity broadcast closing the payment overlay, and the
 * event card's add-to-calendar flow. The calendar flow registers the nested Calendar provider
 * under the calendar authority, so the app's duplicate check and the insert done by the test meet
 * in one in-memory list of titles. Server data is read back as JSON through event and compared
 * with the intent the app builds.
 */
package com.sollerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.firebase.messaging.RemoteMessage;
import com.klaviyo.analytics.Klaviyo;
import com.sollerio.AppTest;
import com.sollerio.R;
import com.sollerio.ui.custom.FirebaseMessagingService;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.ui.fragment.SearchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class SystemTest extends AppTest {

    @Test
    public void dataMessageNotifiesAndItsTapOpensThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = File.createTempFile("push", ".png");
        image.deleteOnExit();
        // ImageIO writes a 64 by 32 PNG on the JVM side, and its file uri is sent as image_url so
        // that the service can load a picture for the notification.
        ImageIO.write(new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", image);
        // Everything travels in the data map, with no notification payload, so the service builds
        // the notification itself.
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("url", "https://app.example/?page=search&text=tides")
                .addData("title", "Tides tonight")
                .addData("body", "Doors open at eight")
                .addData("image_url", Uri.fromFile(image).toString())
                .build();
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        // FCM hands messages to the service off the main thread.
        Thread fcm = new Thread(() -> service.onMessageReceived(message));
        fcm.start();
        // Waiting for the thread to end makes sure the notification is posted before it is read.
        waitFor(() -> !fcm.isAlive());

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals(app.getString(R.string.app_name), n.getChannelId());
        assertEquals("Tides tonight", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Doors open at eight", n.extras.getString(Notification.EXTRA_TEXT));
        // The BigPictureStyle template shows the image from image_url was used.
        assertEquals("android.app.Notification$BigPictureStyle", n.extras.getString(Notification.EXTRA_TEMPLATE));

        // Sending the content intent starts SplashActivity, which in turn starts MainActivity with
        // the link; the lambda stores that intent in next[0] as it polls.
        n.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Running pending transactions commits the fragment the link asks for before it is looked
        // up.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof SearchFragment);

        service.onNewToken("fcm-token-1");
        // onNewToken hands the new token to Klaviyo as its push token.
        assertEquals("fcm-token-1", Klaviyo.INSTANCE.getPushToken());
    }

    @Test
    public void startAsksForNotificationsAndLosingTheNetworkSaysSo() {
        MainActivity main = launch(null);
        // The first permission asked at start is the notification permission.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // No Play Store here: Play's update check fails and the app goes on.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> "Update check failed".equals(l.msg)));
        assertFalse(main.isFinishing());

        main.showPaymentView();
        Dialog overlay = ShadowDialog.getLatestDialog();
        // A connectivity broadcast while a network is still active must leave the overlay open;
        // only the broadcast after the network is cleared closes it and shows the no-internet
        // toast.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(overlay.isShowing());

        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> !overlay.isShowing());
        assertEquals(main.getString(R.string.label_no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventCardAddsToCalendarOnce() throws Exception {
        // Registering Calendar under CalendarContract.AUTHORITY routes the app's queries and
        // inserts on Events.CONTENT_URI to its list of titles.
        Robolectric.buildContentProvider(Calendar.class).create(CalendarContract.AUTHORITY);
        MainActivity main = launch("https://app.example/?page=event&id=ev-upcoming-paid");
        EventCardFragment card = (EventCardFragment) main.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        waitFor(() -> card.getView() != null && card.getView().findViewById(R.id.addtocalendar_view).isShown());
        View add = card.getView().findViewById(R.id.addtocalendar_view);

        add.performClick();
        // The first tap only asks for the calendar permissions, with request code 1.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        // Draining the started activities leaves only the insert intent for the read after the
        // permission result.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission screens asked so far
        }

        String[] perms = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        shadowOf(main.getApplication()).grantPermissions(perms);
        // The result is delivered by hand with request code 1, which makes the app go on to build
        // the insert intent.
        main.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent insert = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        String title = insert.getStringExtra(CalendarContract.Events.TITLE);
        JsonObject event = event("ev-upcoming-paid");
        assertEquals(event.get("event_name").getAsString(), title);
        long begin = insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        long end = insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0);
        // The begin time must lie within one minute of the event's start, and the end within one
        // minute of three hours later, 3 times 3,600,000 ms or 10,800,000 ms.
        long start = Instant.parse(event.get("event_stream_starts_at").getAsString()).toEpochMilli();
        assertTrue(Math.abs(begin - start) < 60_000);
        assertTrue(Math.abs(end - begin - 3 * 3600_000L) < 60_000);

        // Saved in the calendar app: the next tap finds it.
        ContentValues row = new ContentValues();
        row.put(CalendarContract.Events.TITLE, title);
        // Inserting a row with the same title through the resolver gives the app's next query a
        // match.
        main.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, row);
        // ButterKnife takes the next click once the main looper has run.
        ShadowLooper.idleMainLooper();
        add.performClick();
        // No activity is started on the second tap; only the already-added toast appears.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.event_already_added), ShadowToast.getTextOfLatestToast());
    }

    private JsonObject event(String id) throws Exception {
        // Fetches events/{id} with the token in the query string and returns the "data" object of
        // the reply, read as UTF-8.
        URL url = new URL(stub.apiBase() + "events/" + id + "?access_token=" + stub.token());
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** The device calendar: event rows by title. */
    public static class Calendar extends ContentProvider {
        /**
         * Titles in insertion order; duplicates are kept.
         */
        private final List<String> titles = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String title : titles) {
                if (title.equals(args[0])) {
                    cursor.addRow(new Object[]{title});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            titles.add(values.getAsString(CalendarContract.Events.TITLE));
            // The id is the list size after the add, so the first row gets id 1.
            return ContentUris.withAppendedId(uri, titles.size());
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: no type is reported and delete and update
            // affect no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
