// Stand-in for Firebase Auth (not served by any Maven registry this build can reach): the
// signed-in account.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The account's token: the API stand-in's user token, given to the run as the system
     * property sollerio.token.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored and no token is issued; if the property is unset, the token is
        // null.
        return Tasks.forResult(new GetTokenResult(System.getProperty("sollerio.token")));
    }
}
