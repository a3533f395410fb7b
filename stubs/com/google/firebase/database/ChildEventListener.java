/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * Told about the children of a location one at a time, in the query's order: each existing child
 * as added when the listener is added, then every child added, changed, removed or moved.
 * previousChildName is the key of the child just before it in that order (null for the first).
 * Called on the main thread.
 */
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
