/*
 * Stand-in for Firebase Auth's sign-in result, part of the sign-in stand-in.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
