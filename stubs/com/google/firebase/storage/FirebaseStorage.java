/*
 * Stand-in for Firebase Storage, used because the real service can't be had here. Objects are
 * kept as files under the application's files folder, in <filesDir>/firebase-storage/<path>.
 * getInstance gives the same instance while the application (FirebaseAppContext) stays the same,
 * and a new one when it changes.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.provider.FirebaseAppContext;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    final Context context;
    final File root;
    /** Tasks complete on the main looper. */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseStorage(Context context) {
        this.context = context;
        this.root = new File(context.getFilesDir(), "firebase-storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        Context context = FirebaseAppContext.get();
        if (instance == null || instance.context != context) {
            instance = new FirebaseStorage(context);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }
}
