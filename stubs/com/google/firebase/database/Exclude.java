/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * Marks a getter, setter or public field that the database leaves out when it turns an object
 * into stored data and back.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
