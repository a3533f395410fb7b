/*
 * Stand-in for Google's account chooser, part of the sign-in stand-in: Google's sign-in service
 * can't be had here. It signs in the one local account at once and returns it, with an id token
 * that names it.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LocalSignInActivity extends Activity {

    public static final String EXTRA_ID_TOKEN = "id_token";
    private static final String LOCAL_ACCOUNT = "usuario@local";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(EXTRA_ID_TOKEN, "local:" + LOCAL_ACCOUNT);
        setResult(RESULT_OK, data);
        finish();
    }
}
