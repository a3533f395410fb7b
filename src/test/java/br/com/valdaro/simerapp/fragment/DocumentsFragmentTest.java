/*
 * Robolectric tests for the documents screen, which is opened from the navigation drawer before
 * each test, and for its toolbar share action. One test ticks some checkboxes and checks that the
 * share chooser wraps a send-multiple intent whose streams are real PDF files. The other checks
 * that sharing with nothing ticked starts no activity and shows a toast instead.
 */
package br.com.valdaro.simerapp.fragment;

import static br.com.valdaro.simerapp.TestSession.click;
import static br.com.valdaro.simerapp.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;

import br.com.valdaro.simerapp.BoundClicks;
import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentsFragmentTest {

    private MainActivity activity;

    @Before
    public void openDocumentsFromDrawer() {
        BoundClicks.enable();
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The drawer item is clicked as a user would, so each test starts on the documents screen
        // with every checkbox unticked.
        activity.findViewById(R.id.nav_documents).performClick();
        idle();
    }

    /**
     * Runs the toolbar's share item directly through the menu, so the item need not be laid out or
     * visible.
     */
    private void share() {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
    }

    @Test
    public void sharesTheTickedPdfs() throws Exception {
        click(activity, R.id.check_anamnese);
        click(activity, R.id.check_procedure);
        click(activity, R.id.check_procedure); // ticked and unticked again: not shared
        click(activity, R.id.check_explanation);
        share();

        // The started activity is the chooser, and the actual send intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<String> names = new ArrayList<>();
        for (Uri uri : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            File file = new File(uri.getPath());
            names.add(file.getName());
            // ISO-8859-1 turns each byte into one char, so the file's first bytes can be compared
            // with the "%PDF-" header every PDF file starts with.
            assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        }
        // The expected names are the raw resource ids followed by ".pdf", in this exact order. The
        // procedure file is absent because its box was unticked again.
        assertEquals(Arrays.asList(R.raw.anamnese + ".pdf", R.raw.esclarecimentos + ".pdf"), names);
    }

    @Test
    public void sharingNoneSaysSo() {
        share();

        // Null means that no activity, and so no chooser, was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.toast_empty_documents), ShadowToast.getTextOfLatestToast());
    }
}
