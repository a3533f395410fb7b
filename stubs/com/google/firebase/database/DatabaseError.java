/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * An error handed to onCancelled or to a CompletionListener.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
