/*
 * Part of the stand-ins for Firebase (Auth, Realtime Database and Storage), used because the real
 * services can't be had here: finds the running application, whose context the stand-ins key
 * their data to (a new application means a new, empty database and its own files folder).
 *
 * The application comes from android.app.ActivityThread.currentApplication(), read by reflection:
 * it answers on a device and under Robolectric, which makes a new Application for each test.
 */
package com.google.firebase.provider;

import android.content.Context;

public final class FirebaseAppContext {

    private FirebaseAppContext() {
    }

    public static Context get() {
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application != null) {
                return application;
            }
        } catch (Exception e) {
            throw new IllegalStateException("No current application", e);
        }
        throw new IllegalStateException("No current application");
    }
}
