// Stand-in for Firebase Realtime Database (not served by any Maven registry this build can
// reach): thrown when a stored value cannot be read back into the asked type.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
