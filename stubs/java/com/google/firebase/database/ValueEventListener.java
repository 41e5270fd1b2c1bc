// Stand-in for Firebase Realtime Database (not served by any Maven registry this build can
// reach): receives the value at a location, then again whenever it changes.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
