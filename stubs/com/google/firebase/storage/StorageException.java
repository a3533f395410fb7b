/*
 * Stand-in for Firebase Storage, used because the real service can't be had here. The failure of
 * a storage Task: no object at the location, or the data to upload could not be read or kept.
 */
package com.google.firebase.storage;

public class StorageException extends Exception {

    StorageException(String message) {
        super(message);
    }

    StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
