/*
 * Stand-in for Google Sign-In's Auth entry point: Google's sign-in service can't be had here. The
 * sign-in intent opens LocalSignInActivity, which signs in the one local account.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.LocalSignInActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    public static final class GoogleSignInApi {

        public Intent getSignInIntent(GoogleApiClient client) {
            if (!client.hasApi(GOOGLE_SIGN_IN_API)) {
                throw new IllegalStateException("GoogleApiClient has no GOOGLE_SIGN_IN_API");
            }
            return new Intent(client.getContext(), LocalSignInActivity.class);
        }

        /**
         * The account the sign-in screen returned, or a failed result when it returned none.
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            GoogleSignInAccount account = null;
            if (data != null && data.getStringExtra(LocalSignInActivity.EXTRA_ID_TOKEN) != null) {
                account = new GoogleSignInAccount(data.getStringExtra(LocalSignInActivity.EXTRA_ID_TOKEN));
            }
            return new GoogleSignInResult(account);
        }
    }
}
