/*
 * Stand-in for Firebase Auth's Google provider, part of the sign-in stand-in.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
