/*
 * Builds AboutActivity, checks that the shown version is "1.0", then taps the website entry and
 * expects an ACTION_VIEW intent whose data is the website_target_work string.
 */
package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import br.com.valdaro.simerapp.BoundClicks;
import br.com.valdaro.simerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndOpensWebsite() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.txt_app_version)).getText().toString());

        // Turns the shared ButterKnife click switch back on before the tap, so a switch left off
        // by an earlier test cannot swallow it.
        BoundClicks.enable();
        activity.findViewById(R.id.open_website_target).performClick();
        idle();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(activity.getString(R.string.website_target_work), site.getDataString());
    }
}
