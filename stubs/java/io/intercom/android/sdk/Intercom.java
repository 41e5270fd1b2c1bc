package io.intercom.android.sdk;

/**
 * Stand-in for the Intercom SDK's client, with the one call the app makes (log-out). The served
 * SDK (intercom-sdk-base 14) can't be built here: its resources need Material 1.6 styles and
 * attributes that do not link with Debian's aapt 1 against the Material 1.2.1 the app uses.
 * It keeps whether a user is logged in; there is no Intercom service to tell.
 */
public class Intercom {

    private static final Intercom CLIENT = new Intercom();

    private boolean loggedIn = true;

    public static Intercom client() {
        return CLIENT;
    }

    public void logout() {
        loggedIn = false;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
