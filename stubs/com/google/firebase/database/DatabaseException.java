/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * Thrown for a bad path or key, a value that can't be stored, or stored data that can't be read as
 * the class asked for.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
