/*
 * Stand-in for Fabric (io.fabric.sdk.android), which is not served here. Starting the kits does
 * nothing: no crash reports are sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
