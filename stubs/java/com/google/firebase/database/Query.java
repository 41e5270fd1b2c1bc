// Stand-in for Firebase Realtime Database (not served by any Maven registry this build can
// reach): a location, optionally narrowed to the children whose child orderByChild equals
// equalTo. Listeners are called on the main thread, first with the current value, then after
// each change of it.
package com.google.firebase.database;

public class Query {
    final String path;
    final String orderByChild;
    final Object equalTo;
    final boolean filtered;

    Query(String path, String orderByChild, Object equalTo, boolean filtered) {
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
        this.filtered = filtered;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public Query orderByChild(String child) {
        return new Query(path, Store.normalize(child), equalTo, filtered);
    }

    public Query equalTo(String value) {
        return new Query(path, orderByChild, value, true);
    }

    public Query equalTo(double value) {
        return new Query(path, orderByChild, Store.toStored(value), true);
    }

    public Query equalTo(boolean value) {
        return new Query(path, orderByChild, value, true);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // No security rules are checked, so onCancelled is never called here; the real SDK calls
        // it when a read is denied.
        Store.get().addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Store.get().addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        Store.get().removeListener(path, listener);
    }
}
