/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * Told the whole value at a location: once when added, then after each change under it. Called on
 * the main thread.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
