/*
 * Robolectric UI tests that drive the profile tab, the settings screen and its tabs, avatar
 * upload, log-out and the hidden staging switch through MainActivity, then check the result in the
 * views and on the server through raw OkHttp calls. The helpers build on each other: openProfile
 * picks the profile item in the bottom navigation, openSettings taps the gear on that view, and
 * account and page then search the settings fragment's children for a resumed page. The tests
 * share static state, Util.isProdApi and the values saved through Util, so the @After hook
 * restores production mode and drains the main looper after every test.
 */
package com.sollerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.klaviyo.analytics.Klaviyo;
import com.sollerio.AppTest;
import com.sollerio.R;
import com.sollerio.ui.fragment.AccountFragment;
import com.sollerio.ui.fragment.EditProfileFragment;
import com.sollerio.ui.fragment.MembershipFragment;
import com.sollerio.ui.fragment.ProfileFragment;
import com.sollerio.ui.fragment.SupportFragment;
import com.sollerio.util.Util;
import com.yalantis.ucrop.UCropActivity;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    @After
    public void backToProduction() {
        // tenTapsOnTheVersionSwitchToStagingOnThisMachine leaves this static flag false, and every
        // test run after it would stay on staging without this reset.
        Util.isProdApi = true;
        // runs ButterKnife's posted re-enable of clicks, which is static across tests
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileTabShowsTheUserAndFollowedArtists() {
        // openProfile returns only after ProfileFragment is current and has a view, so every
        // lookup below runs on the profile layout.
        View root = openProfile(launch(null));
        waitFor(() -> root.findViewById(R.id.artist_view).isShown());
        // This view holds the two initials of the first and last names asserted on the next two
        // lines.
        assertEquals("RV", text(root, R.id.user_name_view));
        assertEquals("Robin", text(root, R.id.user_full_name));
        assertEquals("Vale", text(root, R.id.user_last_name));
        assertEquals("robinvale", text(root, R.id.view_username));
        assertEquals("App version 3.6.1", text(root, R.id.view_app_version));
        assertFalse(root.findViewById(R.id.access_view).isShown());
        View row = ((RecyclerView) root.findViewById(R.id.recycler_follow_artist_list)).getChildAt(0);
        assertEquals("The Quiet Tides", text(row, R.id.view_artist_name));
        // The artist is already followed, so the follow button unfollows it: the section hides at
        // once and is asserted without waiting, while the server side is polled through GET
        // me/following until that artist id is gone.
        row.findViewById(R.id.follow_view).performClick();
        assertFalse(root.findViewById(R.id.artist_view).isShown());
        waitFor(() -> !get("me/following").contains("art-tides"));
    }

    @Test
    public void settingsHaveAccountAndSupportTabsWithoutPlan() {
        MainActivity main = launch(null);
        TabLayout tabs = openSettings(main).getView().findViewById(R.id.tabLayout);
        // With no plan set there are only two tabs; membershipTabOpensTheMembershipPage shows that
        // a plan puts Membership at index 1 instead.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Account", tabs.getTabAt(0).getText().toString());
        assertEquals("Support", tabs.getTabAt(1).getText().toString());
        // The bottom navigation is hidden while settings are open and returns once the check mark
        // or back arrow leads back to the profile.
        assertFalse(main.findViewById(R.id.navigation).isShown());
    }

    @Test
    public void accountSavesTheNameAndShowsTheCheckMark() {
        MainActivity main = launch(null);
        View root = account(main).getView();
        assertEquals("Robin", text(root, R.id.user_fname_editview));
        assertEquals("Vale", text(root, R.id.user_lname_editview));
        assertEquals("robinvale", text(root, R.id.user_name_editview));
        assertEquals("robin.vale@example.test", text(root, R.id.email_editview));
        ((EditText) root.findViewById(R.id.user_fname_editview)).setText("Robyn");
        // Editing any field reveals the save control; the check mark only appears after the server
        // accepts the change.
        assertTrue(root.findViewById(R.id.view_save_changes).isShown());
        root.findViewById(R.id.layout_save).performClick();
        waitFor(() -> root.findViewById(R.id.ll_checked_layout).isShown());
        // The saved FULLNAME joins the new first name and the unchanged last name with one space,
        // and the server copy is checked separately in the raw JSON.
        assertEquals("Robyn Vale", Util.getStringValue("FULLNAME"));
        assertTrue(profile().contains("\"first_name\":\"Robyn\""));
        // The check mark leaves the settings screen, as its back arrow does.
        root.findViewById(R.id.ll_checked_layout).performClick();
        waitFor(() -> current(main) instanceof ProfileFragment && current(main).getView() != null);
        assertTrue(main.findViewById(R.id.navigation).isShown());
    }

    @Test
    public void accountRefusesAnOverlongNameWithoutACall() {
        // Eleven copies of a five-letter word give 55 characters, over the 50-character limit
        // named in the toast.
        String longName = "Robin".repeat(11);
        // The overlong name is written to the server directly so that the account form loads it as
        // its starting value.
        call("PUT", "me", "{\"first_name\":\"" + longName + "\"}");
        View root = account(launch(null)).getView();
        assertEquals(longName, text(root, R.id.user_fname_editview));
        ((EditText) root.findViewById(R.id.user_name_editview)).setText("robyn");
        root.findViewById(R.id.layout_save).performClick();
        // The toast is asserted at once, with no waitFor, so it comes from the app's own check and
        // not from a server reply.
        assertEquals("First and last name can be at most 50 characters", ShadowToast.getTextOfLatestToast());
        assertTrue(root.findViewById(R.id.view_save_text).isShown());
        // The server username is still the old one, which shows that no PUT was sent.
        assertTrue(profile().contains("\"username\":\"robinvale\""));
    }

    @Test
    public void accountShowsTheServersRefusal() {
        View root = account(launch(null)).getView();
        ((EditText) root.findViewById(R.id.user_name_editview)).setText("robin vale");
        root.findViewById(R.id.layout_save).performClick();
        waitFor(() -> "Username can only contain letters, numbers, periods and underscores".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(root.findViewById(R.id.view_save_text).isShown());
        assertFalse(root.findViewById(R.id.ll_checked_layout).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        // The gallery read permission is granted before the tap, so the chooser dialog comes up
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = launch(null);
        AccountFragment account = account(main);
        View navAvatar = main.findViewById(R.id.profile_image);
        // The avatar in the navigation stays hidden until the profile has an image.
        assertFalse(navAvatar.isShown());
        account.getView().findViewById(R.id.parent_view).performClick();
        // Item 0 of the chooser dialog starts the gallery pick that is read back below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // An 800 by 600 PNG is written to the cache directory before the pick result points at it.
        File picked = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the file uri from ACTION_PICK makes the app start the cropper, the second
        // activity for result.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // The cropping activity really runs here, and its own result code and intent are handed
        // back to main, so the app gets the cropped file exactly as it would from the cropper.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Both the server profile and the locally saved PROFILEURL are polled, because the upload
        // and the save finish after the crop result returns; the next line checks that the two
        // agree.
        waitFor(() -> profile().contains("/cdn/stubcloud/image/upload/"));
        waitFor(() -> Util.getStringValue("PROFILEURL").contains("/avatars/user-7001/avatar_"));
        assertTrue(profile().contains(Util.getStringValue("PROFILEURL")));
        // Leaving settings by the back arrow rebuilds the profile, where both the profile image
        // and the navigation avatar must now be shown.
        current(main).getView().findViewById(R.id.btn_back_holedr_view).performClick();
        waitFor(() -> current(main) instanceof ProfileFragment && current(main).getView() != null);
        assertTrue(current(main).getView().findViewById(R.id.profile_image_view).isShown());
        assertTrue(navAvatar.isShown());
    }

    @Test
    public void membershipTabOpensTheMembershipPage() {
        // The plan is set before launch so the settings screen builds the Membership tab at index
        // 1.
        stub.setPlan("plus");
        MainActivity main = launch(null);
        TabLayout tabs = openSettings(main).getView().findViewById(R.id.tabLayout);
        assertEquals("Membership", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        View root = page(main, MembershipFragment.class).getView();
        root.findViewById(R.id.manage_subscription_view).performClick();
        // Managing the subscription leaves the app with an ACTION_VIEW intent for the web page
        // instead of showing an in-app dialog.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.app.example/settings/membership", web.getDataString());
    }

    @Test
    public void supportTabOpensAndClosesEachPage() {
        MainActivity main = launch(null);
        TabLayout tabs = openSettings(main).getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        View root = page(main, SupportFragment.class).getView();
        // rows and urls are parallel arrays: the row at index i must open a dialog whose WebView
        // last loaded urls[i].
        int[] rows = {R.id.support_help_center, R.id.support_contact_us, R.id.support_terms, R.id.support_privacy};
        String[] urls = {"https://support.app.example/hc", "https://support.app.example/hc/requests/new",
                "https://www.app.example/terms", "https://www.app.example/privacy"};
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            // Each click shows a new dialog, so the latest dialog is the one for the current row.
            Dialog web = ShadowDialog.getLatestDialog();
            assertTrue(web.isShowing());
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
            web.findViewById(R.id.close_btn).performClick();
            assertFalse(web.isShowing());
        }
    }

    @Test
    public void logOutFromAccountResetsAndRestarts() {
        MainActivity main = launch(null);
        View root = account(main).getView();
        // A Klaviyo identity is set before log-out so the test can see it cleared afterwards.
        Klaviyo.INSTANCE.setExternalId("user-7001").setEmail("robin.vale@example.test");
        root.findViewById(R.id.layout_log_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The log-out row only asks for confirmation; the sign-out happens on this confirm button.
        dialog.findViewById(R.id.view_logout).performClick();
        assertFalse(dialog.isShowing());
        // The token and avatar URL are stored as empty strings, not removed.
        assertEquals("", Util.getStringValue("access_token"));
        assertEquals("", Util.getStringValue("PROFILEURL"));
        assertNull(Klaviyo.INSTANCE.getExternalId());
        assertFalse(Intercom.client().isLoggedIn());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logOutRowOnTheProfileSignsOut() {
        MainActivity main = launch(null);
        // Unlike the account row, the profile row signs out with no confirmation dialog, so its
        // effects are asserted right after the click.
        openProfile(main).findViewById(R.id.layout_log_out).performClick();
        assertEquals("", Util.getStringValue("SUB"));
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The launcher takes its first-run flow: it signs in afresh and marks the first run again.
        assertEquals("", Util.getStringValue("SPLASHINTRO"));
        // Starting the launcher with the restart intent runs its first-run flow, which sets
        // SPLASHINTRO to "true" again.
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        waitFor(() -> "true".equals(Util.getStringValue("SPLASHINTRO")));
    }

    @Test
    public void tenTapsOnTheVersionSwitchToStagingOnThisMachine() {
        MainActivity main = launch(null);
        View version = openProfile(main).findViewById(R.id.view_app_version);
        // The looper is drained after every tap so each click is taken before the next one.
        for (int i = 0; i < 10; i++) {
            version.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Staging Mode", ShadowToast.getTextOfLatestToast());
        assertFalse(Util.isProdApi);
        assertTrue(main.isFinishing());
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // FULLNAME is cleared so that the next launch proves it fetched the profile again, now
        // from staging.
        Util.saveString("FULLNAME", "");
        launch(null);
        waitFor(() -> "Robin Vale".equals(Util.getStringValue("FULLNAME")));
    }

    @Test
    public void slowTapsOnTheVersionAfterSettingsStayOnProduction() {
        MainActivity main = launch(null);
        openSettings(main);
        // Visiting settings and pressing back first shows the switch still needs quick taps on the
        // rebuilt profile view.
        main.onBackPressed();
        waitFor(() -> current(main) instanceof ProfileFragment && current(main).getView() != null);
        View version = current(main).getView().findViewById(R.id.view_app_version);
        for (int i = 0; i < 10; i++) {
            version.performClick();
            // Taps 2.1 seconds apart never add up to the switch, so ten of them leave production
            // on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        }
        assertTrue(Util.isProdApi);
    }

    /**
     * Selecting the bottom-navigation item swaps in ProfileFragment; waiting for its view keeps
     * callers from reading a layout that is not yet inflated.
     */
    private static View openProfile(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.item_profile);
        waitFor(() -> current(main) instanceof ProfileFragment && current(main).getView() != null);
        return current(main).getView();
    }

    private static Fragment openSettings(MainActivity main) {
        // The gear on the profile opens EditProfileFragment, the host of the settings tabs.
        openProfile(main).findViewById(R.id.image_setting).performClick();
        waitFor(() -> current(main) instanceof EditProfileFragment && current(main).getView() != null);
        return current(main);
    }

    private static AccountFragment account(MainActivity main) {
        // With no plan, the Account page is the first tab and is shown without selecting it.
        openSettings(main);
        return page(main, AccountFragment.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // A one-element array carries the match out of the lambda, because a captured local must
        // be effectively final.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : current(main).getChildFragmentManager().getFragments()) {
                // Only a resumed child counts, so a page that was created but is not yet shown is
                // skipped; when several match, the last in the list wins.
                if (type.isInstance(f) && f.isResumed()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        // The unchecked cast holds because only instances of type are stored.
        return (T) found[0];
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if it is
        // missing under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String profile() {
        // Returns the raw JSON body of GET me, which the tests search as plain text.
        return get("me");
    }

    private String get(String path) {
        return call("GET", path, null);
    }

    private String call(String method, String path, String json) {
        // A null json means a request without a body, as GET needs.
        RequestBody body = json == null ? null : RequestBody.create(json, MediaType.get("application/json"));
        // The token goes in the query string after the path, so path must carry no query of its
        // own.
        Request request = new Request.Builder().url(stub.apiBase() + path + "?access_token=" + stub.token())
                .method(method, body).build();
        // try-with-resources closes the response; an IOException becomes an AssertionError so the
        // test fails instead of having to declare the exception.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
