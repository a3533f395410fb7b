/*
 * Shows the sign-in screen, with a Google sign-in button that shows a spinner and then calls
 * signIn. An auth state listener, built in onCreate, is attached in onStart and removed in onStop.
 * While attached it only logs whether a user is signed in. A failed Google API connection calls
 * hideProgress, which restores the content.
 */
package br.com.valdaro.simerapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class SignInActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "SignInActivity";
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.content_loaded)
    LinearLayout mContentLoaded;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private FirebaseAuth mFirebaseAuth;
    private SimerApp app;
    private FirebaseAuth.AuthStateListener mAuthListener;
    @BindView(R.id.activity_sign_in)
    RelativeLayout activitySignIn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        app = (SimerApp) getApplication();
        getIntent();

        mFirebaseAuth = FirebaseAuth.getInstance();

        // Builds mAuthListener before onStart runs, so the listener attached there is non-null.
        configAuthListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFirebaseAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the same instance that onStart added, so no auth callbacks arrive while the
        // screen is stopped.
        if (mAuthListener != null) {
            mFirebaseAuth.removeAuthStateListener(mAuthListener);
        }
    }

    /**
     * On Click Sign In Button
     */
    @OnClick(R.id.btn_sign_in_google)
    void onClickSignIn() {
        // The spinner replaces the content before signIn starts, so the button cannot be tapped
        // again while it runs.
        showProgress();
        signIn();
    }

    private void configAuthListener() {
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                // Both branches only log. Nothing here navigates or changes the views.
                if (user != null) {
                    // User is signed in
                    Log.d(TAG, "onAuthStateChanged:signed_in:" + user.getUid());

                } else {
                    // User is signed out
                    Log.d(TAG, "onAuthStateChanged:signed_out");
                }
            }
        };
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        hideProgress();
    }

    private void showProgress() {
        // INVISIBLE keeps the content's layout space, so the screen does not shift while the
        // spinner shows.
        mContentLoaded.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Runs BaseActivity's own hideProgress first, then swaps this screen's content and spinner
        // back.
        super.hideProgress();
        mContentLoaded.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }
}
