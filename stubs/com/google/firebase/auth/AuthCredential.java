/*
 * Stand-in for Firebase Auth's credential, part of the sign-in stand-in: it carries the Google id
 * token.
 */
package com.google.firebase.auth;

public class AuthCredential {

    private final String mIdToken;

    AuthCredential(String idToken) {
        mIdToken = idToken;
    }

    String getIdToken() {
        return mIdToken;
    }
}
