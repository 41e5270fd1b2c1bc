/*
 * Gathers static helpers and static mutable state used across screens. Screens read and write the
 * public static fields directly, while durable values go through one private preferences file via
 * getPrefs. The rest are helpers: logging and analytics hooks, a JWT signer that also stores its
 * token, view animations, Glide image loading with a URL rewrite, UTC-to-local time display, a
 * single static countdown timer, and writes of order records into Firebase Realtime Database under
 * the stored user id.
 */
package com.sollerio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.model.response.OrderRequestModel;
import com.sollerio.model.response.atoz.AToZResponse;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.watchlist.response.DataItem;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.VideoDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.RenderScriptBlur;
import io.sentry.Sentry;

/**
 * App-wide state shared between screens, the preferences store, and small UI, time and image
 * helpers.
 */
public class Util {

    /**
     * Log tag shared by both showErrorLog overloads.
     */
    private static final String TAG = "Sollerio";
    private static final String PREFS = "sollerio_prefs";
    /**
     * The quoted T and Z are literals, so no offset is parsed; parseUtc supplies UTC through the
     * formatter's time zone.
     */
    private static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    // Card types the browse adapters know how to draw.
    private static final List<String> CARD_TYPES = Arrays.asList(
            "hero", "wide", "portrait", "circle", "continue", "genre", "standard", "landscape");

    /**
     * Mutable static lists; AppTest swaps in new empty lists before each test so nothing carries
     * over.
     */
    public static List<AToZResponse> aToZList = new ArrayList<>();
    public static List<DataItem> items = new ArrayList<>();
    public static MainActivity homeScreenInstance;

    public static String eventId;
    public static String channel;
    /**
     * Starts as an empty string rather than null, unlike eventId, channel and sessionUUID, which
     * stay null until assigned.
     */
    public static String STGUSERID = "";
    public static String BEACON_URL = "";
    public static String JWT_TOKEN = "";
    public static String sessionUUID;
    public static String token = "";

    public static int navigationCount = 1;

    /**
     * isProdApi, isPublishable and isContinueWatching start true; every other flag here starts
     * false.
     */
    public static boolean isProdApi = true;
    public static boolean isProfileAPiCalled;
    public static boolean isAppUpdateAvailable;
    // True at start so the first onResume of MainActivity selects home (MainActivity resets it so).
    public static boolean isContinueWatching = true;
    public static boolean isNavClick;
    public static boolean isLogout;
    public static boolean isLoggedin;
    public static boolean isFromLandscape;
    public static boolean isStreamExit;
    public static boolean isStreamPage;
    public static boolean isAToZPage;
    public static boolean isGenrePage;
    public static boolean isFromNative;
    public static boolean checkdirection;
    public static boolean isEventPage;
    public static boolean isPaymentInitiated;
    public static boolean isPipEnabled;
    public static boolean isPlayerOpened;
    public static boolean isAnimVisible;
    public static boolean isPublishable = true;
    public static boolean isProductAvailable;
    public static boolean isStreamOnDemand;

    /**
     * Only one countdown exists at a time: countDownStart stops the previous one first, and
     * onFinish clears this field.
     */
    private static CountDownTimer countDownTimer;

    // ---- preferences ----

    private static SharedPreferences getPrefs() {
        // Looks the file up on every call through Root's application context, so these helpers
        // work without an Activity but need Root.getInstance() to return an instance with a
        // context.
        return Root.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after this sees the new value.
        getPrefs().edit().putString(key, value).apply();
    }

    public static String getStringValue(String key) {
        // A missing key reads as an empty string, never null.
        return getPrefs().getString(key, "");
    }

    public static void saveBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValue(String key) {
        // A missing key reads as false.
        return getPrefs().getBoolean(key, false);
    }

    public static Set<String> getSet(String key) {
        // Unlike the other getters, a missing key gives null, so callers must check for it; the
        // returned set should not be modified in place.
        return getPrefs().getStringSet(key, null);
    }

    public static void saveSet(String key, Set<String> value) {
        getPrefs().edit().putStringSet(key, value).apply();
    }

    public static void clearKey(String key) {
        getPrefs().edit().remove(key).apply();
    }

    /**
     * The signed-in user's token, cached in {@link #token} after the first read.
     */
    public static String getToken() {
        // Null or empty triggers a read of access_token; if that key is absent the cache stays
        // empty and the next call reads again.
        if (token == null || token.isEmpty()) {
            token = getStringValue("access_token");
        }
        return token;
    }

    /**
     * Re-reads the token from the preferences into the cache (empty after a logout).
     */
    public static String getTokenValue(String key) {
        // Unlike getToken, this always reads, overwriting the cached value with whatever the key
        // holds now.
        token = getStringValue(key);
        return token;
    }

    // ---- logging, analytics ----

    public static void showErrorLog(String message) {
        // Concatenating with an empty string turns a null message into the text null instead of
        // passing null to Log.e.
        Log.e(TAG, "" + message);
    }

    public static void showErrorLog(Throwable throwable) {
        // Logs the stack trace too; a throwable with no message is logged as null.
        Log.e(TAG, "" + throwable.getMessage(), throwable);
    }

    public static void captureSentryException(String message) {
        // Wraps the text in a fresh Exception so Sentry records it as an error carrying the stack
        // trace of this call site.
        Sentry.captureException(new Exception(message));
    }

    public static void setGAAnalytics(String eventName, Bundle bundle) {
        FirebaseAnalytics.getInstance(Root.getInstance().getContext()).logEvent(eventName, bundle);
    }

    // ---- JWT for the beacon calls ----

    /**
     * Signs a token for the beacon API (subject and the comma-separated event ids) and keeps it in
     * {@link #JWT_TOKEN}, which RequestInterceptor sends.
     */
    public static String getJWTToken(Algorithm algorithm, String subject, String eventIds) {
        // Claims are the subject, e holding the event ids, and issued-at set to now; no expiry is
        // set, and each call overwrites the static field, so the last token signed is the one
        // kept.
        JWT_TOKEN = JWT.create()
                .withSubject(subject)
                .withClaim("e", eventIds)
                .withIssuedAt(new Date())
                .sign(algorithm);
        return JWT_TOKEN;
    }

    // ---- UI ----

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Passing null skips the completion callback; flush then writes the cookie store's current
        // state to disk.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public static void vibration(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A 100 ms one-shot at the device's default strength; triggerHapticFeedback below is the
        // same at 20 ms, and both need API 26 for VibrationEffect.
        vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public static void triggerHapticFeedback(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public static int getDeviceHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the metrics from the default display of the activity's window manager and returns
        // the height in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static BlurAlgorithm getBlurAlgorithm(Context context) {
        // Creates a new RenderScript-backed blur on every call; nothing is cached here.
        return new RenderScriptBlur(context);
    }

    /**
     * Fades the view out once; the view is back at full opacity when the animation ends.
     */
    public static void fadeOutAnimation(View view, long duration) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        // startAnimation leaves visibility unchanged, so the view is still VISIBLE afterwards.
        view.startAnimation(animation);
    }

    /**
     * Fades the layout out and hides it, restoring its alpha for the next time it is shown.
     */
    public static void fadeOutLayout(View view) {
        view.animate().alpha(0f).setDuration(300).withEndAction(() -> {
            // Hides the view only after the 300 ms fade; the alpha reset must follow, or a later
            // setVisibility(VISIBLE) would show a transparent view.
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        }).start();
    }

    public static void animateShrinkAndRun(View view, Runnable action) {
        // The action runs only when the 150 ms shrink ends, and the view stays at 95% scale until
        // resetScale is called.
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(150).withEndAction(action).start();
    }

    public static void resetScale(View view, long duration) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
    }

    // ---- text ----

    /**
     * "John Doe" gives "JD"; a single name gives its first letter, no name gives "".
     */
    public static String getShortNameInitials(String fullName) {
        // Trimming first keeps leading spaces from producing an empty first token; a blank name
        // still splits to one empty token, which the check below handles, and a null name throws
        // here.
        String[] names = fullName.trim().split("\\s+");
        StringBuilder initials = new StringBuilder();
        if (!names[0].isEmpty()) {
            initials.append(names[0].charAt(0));
            if (names.length > 1) {
                // Takes the last word, so middle names are skipped: three words still give two
                // letters.
                initials.append(names[names.length - 1].charAt(0));
            }
        }
        // Uppercased in the device locale, so results can differ for locale-specific letters.
        return initials.toString().toUpperCase(Locale.getDefault());
    }

    public static String capitalizeFirstLetter(String original) {
        if (original == null || original.isEmpty()) {
            return original;
        }
        // Uppercases only the first char, in the default locale; for example nova becomes Nova.
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    // ---- cards ----

    /**
     * Keeps the rails whose card_type the adapters draw.
     */
    public static List<Datum> filterByCardTypes(List<Datum> list) {
        List<Datum> filtered = new ArrayList<>();
        for (Datum datum : list) {
            // Null card types are skipped before contains; matching is exact and case-sensitive,
            // and rails keep their order. A null list throws.
            if (datum.getCardType() != null && CARD_TYPES.contains(datum.getCardType())) {
                filtered.add(datum);
            }
        }
        return filtered;
    }

    // ---- images (Cloudinary-style URLs: the transform goes after "/upload") ----

    private static String transformUrl(String url, String transformPath) {
        if (url == null) {
            return null;
        }
        // Pattern.quote makes /upload literal, and quoteReplacement keeps any $ or backslash in
        // transformPath literal; only the first occurrence is replaced, and a URL without /upload
        // comes back unchanged. For example, .../image/upload/v1/a.jpg with /upload/w_300 becomes
        // .../image/upload/w_300/v1/a.jpg.
        return url.replaceFirst(Pattern.quote("/upload"), Matcher.quoteReplacement(transformPath));
    }

    public static void showImage(Context context, String url, ImageView imageView, String transformPath, int placeholder) {
        // One drawable serves both as the placeholder while loading and as the error image; ALL
        // caches both the fetched file and the resized result.
        Glide.with(context)
                .load(transformUrl(url, transformPath))
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void showLogoImage(Context context, String url, ImageView imageView, String transformPath) {
        Glide.with(context)
                .load(transformUrl(url, transformPath))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void showCarouselLogoImage(Context context, String url, ImageView imageView, String transformPath) {
        // Same as showLogoImage apart from a cross-fade from the previous drawable.
        Glide.with(context)
                .load(transformUrl(url, transformPath))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Warms the cache so the next screen shows the image at once.
     */
    public static void showPreLoadImage(Context context, String url, String transformPath) {
        // preload fetches into the caches without a target; a later load only hits them if it uses
        // the same transformed URL.
        Glide.with(context)
                .load(transformUrl(url, transformPath))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload();
    }

    // ---- time (the API sends UTC as yyyy-MM-dd'T'HH:mm:ss'Z'; the user sees local time) ----

    private static Date parseUtc(String isoTime) throws ParseException {
        // A new formatter on every call because SimpleDateFormat is not thread-safe; Locale.US
        // keeps parsing of the API text independent of the device locale.
        SimpleDateFormat format = new SimpleDateFormat(UTC_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Throws ParseException when the text does not match the pattern; every caller below
        // catches it.
        return format.parse(isoTime);
    }

    private static String formatLocal(Date date, String pattern) {
        // Formats in the device's default time zone and locale, which is what turns the UTC
        // instant into local time.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The device zone's short name, e.g. "PST".
     */
    public static String getZone() {
        TimeZone zone = TimeZone.getDefault();
        // The standard or daylight name is chosen by the current moment, not by any event date
        // shown next to it.
        return zone.getDisplayName(zone.inDaylightTime(new Date()), TimeZone.SHORT);
    }

    public static String getLocalToUTCDate(Date date, String pattern) {
        // Locale.US and the UTC zone mirror parseUtc, so a Date formatted with the API pattern
        // comes back as API-style text.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Date and time of the event; with no second view both go into the first.
     */
    public static void showLocalTime(String prefix, String isoTime, TextView dateView, TextView timeView) {
        try {
            Date date = parseUtc(isoTime);
            // h:mm a gives a 12-hour time with its AM/PM marker, followed by the zone short name,
            // as in 7:30 PM PST.
            String time = formatLocal(date, "h:mm a") + " " + getZone();
            // With one view, date and time share it, separated by a bullet; with two views, the
            // date gains the weekday and the time goes on its own.
            if (timeView == null) {
                dateView.setText(prefix + formatLocal(date, "MMM d, yyyy") + " \u2219 " + time);
            } else {
                dateView.setText(prefix + formatLocal(date, "EEE, MMM d"));
                timeView.setText(time);
            }
        } catch (Exception e) {
            // Parse failures and null views both end up here: the error is logged and the views
            // keep their old text.
            showErrorLog(e);
        }
    }

    public static void showLocalDate(Context context, String isoTime, TextView textView) {
        try {
            textView.setText(formatLocal(parseUtc(isoTime), "MMM d, yyyy"));
        } catch (Exception e) {
            showErrorLog(e);
        }
    }

    public static void showHeroOnDemandTime(String prefix, String isoTime, TextView dateView, TextView timeView) {
        try {
            Date date = parseUtc(isoTime);
            // Unlike showLocalTime with two views, the date here carries the year and no weekday.
            dateView.setText(prefix + formatLocal(date, "MMM d, yyyy"));
            timeView.setText(formatLocal(date, "h:mm a") + " " + getZone());
        } catch (Exception e) {
            showErrorLog(e);
        }
    }

    public static void showUpcomingTicketTime(Context context, String isoTime, TextView textView) {
        try {
            Date date = parseUtc(isoTime);
            textView.setText(formatLocal(date, "EEE, MMM d") + " \u2219 " + formatLocal(date, "h:mm a") + " " + getZone());
        } catch (Exception e) {
            showErrorLog(e);
        }
    }

    /**
     * Time left until isoTime, e.g. "Expires in 3 days", "Expires in 5 hours".
     */
    public static void showEventTime(String prefix, String isoTime, TextView textView) {
        try {
            // Clamped at zero, so a past time shows 0 minutes instead of a negative count.
            long left = Math.max(0, parseUtc(isoTime).getTime() - System.currentTimeMillis());
            long days = TimeUnit.MILLISECONDS.toDays(left);
            long hours = TimeUnit.MILLISECONDS.toHours(left);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(left);
            String remaining;
            // Only the largest nonzero unit is shown, and it is truncated: 1 day 23 hours reads 1
            // day, and 90 minutes reads 1 hour.
            if (days > 0) {
                remaining = days + (days == 1 ? " day" : " days");
            } else if (hours > 0) {
                // No modulo is needed because days is 0 here, so the hours stay below 24.
                remaining = hours + (hours == 1 ? " hour" : " hours");
            } else {
                remaining = minutes + (minutes == 1 ? " minute" : " minutes");
            }
            // A space is inserted after the prefix here, unlike the other time helpers, which
            // expect it inside the prefix.
            textView.setText(prefix + " " + remaining);
        } catch (Exception e) {
            showErrorLog(e);
        }
    }

    public static String showPastTicketTime(String prefix, String isoTime) {
        try {
            return prefix + formatLocal(parseUtc(isoTime), "MMM d, yyyy");
        } catch (Exception e) {
            showErrorLog(e);
            // On failure the caller gets an empty string instead of the error.
            return "";
        }
    }

    /**
     * A position in the show, in seconds, as "m:ss" or "h:mm:ss".
     */
    public static void updateRemainingTime(int time, TextView textView) {
        // Integer division: 3725 s gives 1:02:05 and 125 s gives 2:05; minutes are zero-padded
        // only when hours are shown.
        int hours = time / 3600;
        int minutes = (time % 3600) / 60;
        int seconds = time % 60;
        if (hours > 0) {
            textView.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
        } else {
            textView.setText(String.format(Locale.US, "%d:%02d", minutes, seconds));
        }
    }

    /**
     * Counts down to target in the day/hour/minute/second views. When it ends, the show opens as
     * WaitingRoomActivity does it and the activity finishes.
     */
    public static void countDownStart(Date target, TextView days, TextView hours, TextView mins, TextView secs,
                                      TextView label, String labelText, Activity activity, String eventId) {
        // Cancels any earlier countdown first, so two timers cannot drive these views or open the
        // detail screen twice.
        stopCountDown();
        label.setText(labelText);
        long diff = target.getTime() - System.currentTimeMillis();
        // A target already in the past returns after setting only the label: no timer starts, the
        // digit views keep their text, and onFinish never runs.
        if (diff <= 0) {
            return;
        }
        // Ticks every second with the time remaining; for example, 90061000 ms shows 01 days, 01
        // hours, 01 minutes and 01 seconds, with the modulos splitting it into units.
        countDownTimer = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Days get no modulo, so beyond 99 days the view shows three digits.
                days.setText(String.format(Locale.US, "%02d", TimeUnit.MILLISECONDS.toDays(millisUntilFinished)));
                hours.setText(String.format(Locale.US, "%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24));
                mins.setText(String.format(Locale.US, "%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60));
                secs.setText(String.format(Locale.US, "%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
            }

            @Override
            public void onFinish() {
                // Cleared first, so a later stopCountDown does not try to cancel a timer that has
                // already finished.
                countDownTimer = null;
                Intent intent = new Intent(activity, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("EVENT_ID", eventId);
                intent.putExtras(bundle);
                intent.putExtra("live", false);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing after the fade transition removes the countdown screen from the back
                // stack.
                activity.finish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Stops the running countdown, if any.
     */
    public static void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // ---- unfinished orders in Firebase: localSaveOrder/Android/<USERID>/<item id> ----

    public static void addToFirebase(MainActivity activity, OrderRequestModel model, FirebaseDatabase database) {
        // Flattens the model into a map of plain values; numOfTry is widened to long, the type the
        // database hands back for whole numbers.
        Map<String, Object> order = new HashMap<>();
        order.put("eventName", model.getEventName());
        order.put("id", model.getId());
        order.put("order_id", model.getOrder_id());
        order.put("payment_id", model.getPayment_id());
        order.put("token", model.getToken());
        order.put("vendor", model.getVendor());
        order.put("numOfTry", (long) model.getNumOfTry());
        // Keyed by the USERID preference and the model's id, so saving the same id again replaces
        // the earlier record.
        database.getReference("localSaveOrder").child("Android")
                .child(getStringValue("USERID")).child(model.getId())
                .setValue(order);
    }

    public static void deleteFromFirebase(MainActivity activity, FirebaseDatabase database, String itemId) {
        // Removes the record at the same path addToFirebase used, so itemId must be the id it was
        // saved under, with USERID unchanged since then.
        database.getReference("localSaveOrder").child("Android")
                .child(getStringValue("USERID")).child(itemId)
                .removeValue();
    }
}
