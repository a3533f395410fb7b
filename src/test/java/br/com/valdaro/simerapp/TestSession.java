package br.com.valdaro.simerapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

/**
 * Signs in the local account, as the sign-in screen does, for tests of the screens behind it.
 */
public final class TestSession {

    private TestSession() {
    }

    /** Returns the signed-in uid. */
    public static String signIn() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("local:usuario@local", null));
        shadowOf(Looper.getMainLooper()).idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}
