/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * On a class: stored keys that match none of its properties are skipped without a warning when
 * the database reads the class back from a snapshot.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
