/*
 * Launches the app as the home screen would: an ACTION_MAIN, CATEGORY_LAUNCHER intent limited to
 * this package is resolved through the package manager, and the activity it names is built with
 * that same intent. The test then checks that this is SignInActivity with the Google sign-in
 * button visible, draws the whole window into a bitmap and saves it as a PNG.
 */
package br.com.valdaro.simerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import br.com.valdaro.simerapp.activity.SignInActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the manifest's launcher activity, launched as the system would, shows the sign-in
 * screen. The screen is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherShowsSignIn() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; with no launcher activity in the manifest the list is empty and
        // get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent start = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // The class is loaded by the resolved name, so the test follows the manifest; visible()
        // attaches the window so the decor view is laid out and has a size to draw.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), start).setup().visible().get();

        assertTrue(activity instanceof SignInActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sign_in_google).getVisibility());

        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size in pixels, and xhdpi gives two pixels
        // per dp.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target directory, so it must already exist under
        // the working directory.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
