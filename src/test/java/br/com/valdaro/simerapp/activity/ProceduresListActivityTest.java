/*
 * Robolectric tests of a client's procedure list: each test signs in, writes procedures under
 * users/<uid>/clients/<cpf>/procedures and opens the list with the parceled client. The tests
 * check that rows come only from that client's node, that a row or the FAB opens the procedure
 * screen with the right extras, and that the list follows the node only between resume and pause.
 * The last test checks that a procedure returned by the procedure screen is the one later passed
 * to the gallery through the symmetry dialog.
 */
package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.ClientFixtures.client;
import static br.com.valdaro.simerapp.TestSession.click;
import static br.com.valdaro.simerapp.TestSession.idle;
import static br.com.valdaro.simerapp.TestSession.put;
import static br.com.valdaro.simerapp.TestSession.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.valdaro.simerapp.BoundClicks;
import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.TestSession;
import br.com.valdaro.simerapp.model.Client;
import br.com.valdaro.simerapp.model.Procedure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProceduresListActivityTest {

    /**
     * The signed-in uid, the first segment of every path written here.
     */
    private String uid;
    /**
     * Its CPF selects which procedures node the list reads.
     */
    private final Client client = client("Ana Souza", "12345678901");

    @Before
    public void setUp() {
        BoundClicks.enable();
        uid = TestSession.signIn();
    }

    /**
     * Kept so tests can pause, resume and destroy the list that open() built.
     */
    private ActivityController<ProceduresListActivity> controller;

    private ProceduresListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProceduresListActivity.class)
                .putExtra("client", Parcels.wrap(client));
        // open() does not idle, so callers idle when they need the database answer delivered.
        controller = Robolectric.buildActivity(ProceduresListActivity.class, intent).setup().visible();
        return controller.get();
    }

    /**
     * Only the technique is set, which is enough for a row and for counting adapter items.
     */
    private void putProcedure(String key, String technique) {
        Procedure procedure = new Procedure();
        procedure.setTechnique(technique);
        put("users/" + uid + "/clients/12345678901/procedures/" + key, procedure);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheClientsProceduresAndOpensOne() {
        Procedure procedure = new Procedure();
        procedure.setTechnique("Microblading");
        procedure.setDate("5/3/2024");
        put("users/" + uid + "/clients/12345678901/procedures/p1", procedure);
        // The same procedure under another CPF must not appear, which the single row below
        // confirms.
        put("users/" + uid + "/clients/98765432100/procedures/p2", procedure);

        ProceduresListActivity activity = open();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.txt_empty_procedure).getVisibility());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.procedures_recycler);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Microblading", text(row, R.id.txt_name));
        assertEquals("5/3/2024", text(row, R.id.txt_date));

        // A tap on a row starts ProceduresActivity with that row's procedure, whose uid is its key
        // p1, and with the same client.
        click(row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProceduresActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", ((Procedure) Parcels.unwrap(next.getParcelableExtra("procedure"))).getUid());
        assertEquals("12345678901", ((Client) Parcels.unwrap(next.getParcelableExtra("client"))).getCpf());
    }

    @Test
    public void noProceduresShowsEmptyTextAndFabOpensNewOne() {
        ProceduresListActivity activity = open();
        // With nothing stored, the empty text is shown and the progress bar hidden.
        click(activity.findViewById(R.id.fab));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty_procedure).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProceduresActivity.class.getName(), next.getComponent().getClassName());
        // The FAB starts the procedure screen with no procedure extra, which is create mode.
        assertNull(next.getParcelableExtra("procedure"));
    }

    @Test
    public void listListensOnlyWhileShownAndStopsWhenClosed() {
        putProcedure("p1", "Microblading");
        ProceduresListActivity activity = open();
        idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.procedures_recycler);
        RecyclerView.Adapter first = list.getAdapter();

        // While paused, the p2 write leaves the same adapter in place, so the listener was removed
        // on pause.
        controller.pause();
        putProcedure("p2", "Shadow");
        idle();
        assertSame(first, list.getAdapter());
        // Resume attaches a new adapter that already holds both records.
        controller.resume();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The replaced adapter no longer follows the node.
        putProcedure("p3", "Lábios");
        idle();
        // The old adapter keeps two items while the current one has three.
        assertEquals(2, first.getItemCount());
        assertEquals(3, list.getAdapter().getItemCount());

        // After destroy, clearing the node does not bring up the empty text, so no listener
        // remains.
        controller.pause().stop().destroy();
        put("users/" + uid + "/clients/12345678901/procedures", null);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.txt_empty_procedure).getVisibility());
    }

    @Test
    public void procedureReturnedByItsScreenStaysTheOneTheGalleryGets() {
        putProcedure("p1", "Microblading");
        putProcedure("p2", "Shadow");
        ProceduresListActivity activity = open();
        idle();
        // Opens the first row. The chosen procedure then comes back as the result of the procedure
        // screen.
        click(row((RecyclerView) activity.findViewById(R.id.procedures_recycler), 0));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        Procedure chosen = Parcels.unwrap(opened.getParcelableExtra("procedure"));
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK,
                new Intent().putExtra("procedure", Parcels.wrap(chosen)));
        // A later write reloads the list, and the returned procedure must survive that reload.
        putProcedure("p3", "Lábios");
        idle();

        // Called directly to open the symmetry dialog, whose gallery choice forwards the kept
        // procedure.
        activity.showDialogSymmetry();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_galeria));
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(chosen.getUid(), ((Procedure) Parcels.unwrap(gallery.getParcelableExtra("procedure"))).getUid());
    }
}
