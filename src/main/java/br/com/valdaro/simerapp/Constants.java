package br.com.valdaro.simerapp;

/**
 * Interface defining constants used by the app.
 */
public interface Constants {

    /**
     * Base64 text of a public key.
     */
    String ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * isHaveTechniques reads the "prefs" store, not this name.
     */
    String SHARED_PREFERENCES_KEY = "Simer";
    String DEFAULT_LIST_COURSES = "courses";
    String DEFAULT_LIST_TECHNIQUES = "techniques";
}
