// Stand-in for Firebase Realtime Database (not served by any Maven registry this build can
// reach): one in-memory database shared by the whole process (see Store). Nothing persists or
// leaves the process.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        // Needs no initialized FirebaseApp, unlike the real getInstance, which throws without one.
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(Store.normalize(path));
    }
}
