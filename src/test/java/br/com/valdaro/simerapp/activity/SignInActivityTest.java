/*
 * Robolectric tests of the Google sign-in screen: a successful sign-in leaves a current user and
 * opens the home screen, while a cancelled result or a failed connection restores the sign-in
 * content. The first test answers the screen's for-result request by building the activity named
 * in that request and returning whatever result it sets.
 */
package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import br.com.valdaro.simerapp.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * Built, set up and resumed fresh before each test.
     */
    private SignInActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    @Test
    public void signInWithGoogleOpensHomeSignedIn() {
        // A tap swaps the content for the progress bar while sign-in runs.
        activity.findViewById(R.id.btn_sign_in_google).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The started activity is found by class name from the request's component and set up, so
        // it can produce its own result.
        Activity chooser = Robolectric.buildActivity(loadActivity(request.intent), request.intent).setup().get();
        // That activity's result code and intent are handed back to the sign-in screen as its
        // answer.
        shadowOf(activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Idle lets the authentication finish before the user is checked.
        idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser().getUid());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void cancelledSignInRestoresButtonAndSaysSo() {
        activity.findViewById(R.id.btn_sign_in_google).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result carries no data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_loaded).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // A cancelled sign-in shows the sign_in_failed toast and leaves no user signed in.
        assertEquals(activity.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void failedConnectionRestoresSignInContent() {
        activity.findViewById(R.id.btn_sign_in_google).performClick();
        // Called directly with SERVICE_MISSING rather than through a real client callback.
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_loaded).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadActivity(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class fails the test instead of being thrown as a checked exception.
            throw new AssertionError(e);
        }
    }
}
