// Stand-in for Firebase Realtime Database (not served by any Maven registry this build can
// reach): a path in the in-memory Store. Writes apply at once; the returned Task is complete.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, null, null, false);
    }

    /** null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "");
    }

    public DatabaseReference child(String pathString) {
        // No key is checked, so segments holding . # $ [ or ] are accepted here, whereas the real
        // child() throws DatabaseException for them.
        String child = Store.normalize(pathString);
        return new DatabaseReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** A child with a new chronologically ordered unique key. */
    public DatabaseReference push() {
        return child(Store.pushKey());
    }

    /** Beans are stored by their public getters and fields, as maps; null removes the value. */
    public Task<Void> setValue(Object value) {
        Store.get().set(path, Store.toStored(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        Store.get().set(path, null);
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return "stand-in-db:/" + path;
    }
}
