/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * The database is an in-memory tree that starts empty for each application: getInstance gives
 * the same instance while the application (FirebaseAppContext) stays the same, and a new, empty
 * one when it changes.
 */
package com.google.firebase.database;

import android.content.Context;

import com.google.firebase.provider.FirebaseAppContext;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Context context;
    private final Repo repo = new Repo();

    private FirebaseDatabase(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseDatabase getInstance() {
        Context context = FirebaseAppContext.get();
        if (instance == null || instance.context != context) {
            instance = new FirebaseDatabase(context);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repo, new String[0]);
    }
}
