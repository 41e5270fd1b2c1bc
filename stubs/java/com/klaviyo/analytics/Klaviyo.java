// Stand-in for the Klaviyo analytics SDK (not served by any Maven registry this build can
// reach). Like the SDK's Kotlin object it is reached through INSTANCE; it keeps the profile and
// push token it is given and sends nothing.
package com.klaviyo.analytics;

import android.content.Context;

public final class Klaviyo {
    public static final Klaviyo INSTANCE = new Klaviyo();

    private String apiKey;
    private String externalId;
    private String email;
    private String pushToken;

    private Klaviyo() {
    }

    /**
     * applicationContext is ignored and nothing is set up, whereas the SDK needs the context to
     * start; the key is only kept.
     */
    public Klaviyo initialize(String apiKey, Context applicationContext) {
        this.apiKey = apiKey;
        return this;
    }

    public Klaviyo setExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public String getExternalId() {
        return externalId;
    }

    public Klaviyo setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public Klaviyo setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    public String getPushToken() {
        return pushToken;
    }

    /** Forgets the profile (ids and e-mail); the push token belongs to the device and stays. */
    public Klaviyo resetProfile() {
        externalId = null;
        email = null;
        return this;
    }
}
