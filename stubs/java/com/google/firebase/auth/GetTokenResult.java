// Stand-in for Firebase Auth (not served by any Maven registry this build can reach): a token
// handed out for the signed-in account.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
