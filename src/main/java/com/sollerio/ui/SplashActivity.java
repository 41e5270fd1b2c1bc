/*
 * Decides at launch whether an anonymous Firebase sign-in must run before the home screen opens. A
 * cold start and a reused instance both pass their intent to handleIntent. handleIntent first
 * stores any incoming link under the "deep_url" preference. It then either reuses the stored
 * "access_token" or calls signIn. Every path, including a failed sign-in, ends in openHome, which
 * starts MainActivity and finishes this activity.
 */
package com.sollerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.sollerio.app.Root;
import com.sollerio.util.Util;

/**
 * The launcher. Keeps a notification's "url" (or the link the app was opened with) for
 * MainActivity, signs in when no token or first-run mark is stored, then hands over to MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        handleIntent(getIntent());
    }

    /**
     * Notification taps reuse this activity (SINGLE_TOP | CLEAR_TOP).
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one the
        // activity was first launched with.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // MainActivity routes prefs "deep_url" and clears it.
        String url = intent.getStringExtra("url");
        // The "url" extra wins and the intent's data URI is only a fallback. For example, an
        // intent with both a "url" extra and a data URI stores the extra.
        if (TextUtils.isEmpty(url) && intent.getData() != null) {
            url = intent.getData().toString();
        }
        if (!TextUtils.isEmpty(url)) {
            // The value is written only when non-empty, so an intent with neither a "url" extra
            // nor data leaves an earlier "deep_url" untouched.
            Util.saveString("deep_url", url);
        }

        // Log-out from the profile clears SPLASHINTRO but keeps the token: sign in afresh then too.
        if (TextUtils.isEmpty(Util.getStringValue("access_token")) || TextUtils.isEmpty(Util.getStringValue("SPLASHINTRO"))) {
            signIn();
        } else {
            // Both values are stored, so no network call is made. The shared Root.ACCESS_TOKEN is
            // filled from the stored token through getTokenValue.
            Root.ACCESS_TOKEN = Util.getTokenValue("access_token");
            openHome();
        }
    }

    /**
     * The signed-in account's token becomes the API token.
     */
    private void signIn() {
        // The listener is tied to this activity through the Task API, so it is removed when the
        // activity stops before the task completes.
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(this, task -> {
            FirebaseUser user = task.isSuccessful() && task.getResult() != null ? task.getResult().getUser() : null;
            if (user == null) {
                Util.showErrorLog("Sign-in failed");
                // On failure nothing is saved and "SPLASHINTRO" stays unset, so the check in
                // handleIntent signs in again on the next launch. MainActivity still opens.
                openHome();
                return;
            }
            // Passing false returns the current ID token without forcing a refresh.
            user.getIdToken(false).addOnCompleteListener(this, tokenTask -> {
                if (tokenTask.isSuccessful() && tokenTask.getResult() != null
                        && !TextUtils.isEmpty(tokenTask.getResult().getToken())) {
                    String token = tokenTask.getResult().getToken();
                    // The token is saved first because Root.ACCESS_TOKEN is read back from the
                    // stored value, not assigned from the local variable.
                    Util.saveString("access_token", token);
                    Root.ACCESS_TOKEN = Util.getTokenValue("access_token");
                    // MainActivity saves the profile and greets the user once.
                    Util.isProfileAPiCalled = true;
                    // The only first-run mark: cleared at logout.
                    Util.saveString("SPLASHINTRO", "true");
                } else {
                    // With no token, neither key is written, so the next launch takes the sign-in
                    // path again.
                    Util.showErrorLog("No token from sign-in");
                }
                openHome();
            });
        });
    }

    private void openHome() {
        // A fresh MainActivity reads the deep link in onCreate.
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task instead of
        // stacking a second one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing removes this activity from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }
}
