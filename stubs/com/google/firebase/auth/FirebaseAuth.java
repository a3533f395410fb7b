/*
 * Stand-in for Firebase Auth, part of the sign-in stand-in: the real service can't be had here.
 * A Google credential signs in the account its id token names, under a uid derived from that token,
 * so the same account always gets the same uid. State is kept per application; listeners are
 * called on the main looper.
 */
package com.google.firebase.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.provider.FirebaseAppContext;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> mListeners = new ArrayList<>();
    private FirebaseUser mCurrentUser;

    private FirebaseAuth(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseAuth getInstance() {
        Context context = FirebaseAppContext.get();
        if (instance == null || instance.mContext != context) {
            instance = new FirebaseAuth(context);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public Task<AuthResult> signInWithCredential(final AuthCredential credential) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                String uid = UUID.nameUUIDFromBytes(credential.getIdToken().getBytes(Charset.forName("UTF-8")))
                        .toString().replace("-", "");
                mCurrentUser = new FirebaseUser(uid);
                for (AuthStateListener listener : new ArrayList<>(mListeners)) {
                    listener.onAuthStateChanged(FirebaseAuth.this);
                }
                source.setResult(new AuthResult() {
                });
            }
        });
        return source.getTask();
    }

    /**
     * The listener is called once with the current state, then on each sign-in.
     */
    public void addAuthStateListener(@NonNull final AuthStateListener listener) {
        mListeners.add(listener);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListeners.contains(listener)) {
                    listener.onAuthStateChanged(FirebaseAuth.this);
                }
            }
        });
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        mListeners.remove(listener);
    }

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth);
    }
}
