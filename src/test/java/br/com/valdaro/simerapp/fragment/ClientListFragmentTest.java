/*
 * Tests the client list fragment inside MainActivity for the uid that TestSession.signIn returns,
 * reaching it through the drawer's clients entry. Clients are written under users/<uid>/clients
 * keyed by CPF. Photos are written as files under firebase-storage/<uid>/clients/<cpf>/ in the
 * app's files directory, or through storedImage. The tests cover name ordering, CPF formatting,
 * the photo or initial-letter avatar, the detail and form intents, and the empty and offline
 * messages. They also count the database listeners held as data changes and as the view is
 * detached and reattached, and check that a rebound row never keeps an earlier client's image.
 */
package br.com.valdaro.simerapp.fragment;

import static br.com.valdaro.simerapp.ClientFixtures.client;
import static br.com.valdaro.simerapp.TestSession.click;
import static br.com.valdaro.simerapp.TestSession.idle;
import static br.com.valdaro.simerapp.TestSession.put;
import static br.com.valdaro.simerapp.TestSession.storedImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.valdaro.simerapp.BoundClicks;
import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.TestSession;
import br.com.valdaro.simerapp.activity.ClientAddOrEditActivity;
import br.com.valdaro.simerapp.activity.ClientDetailActivity;
import br.com.valdaro.simerapp.activity.MainActivity;
import br.com.valdaro.simerapp.model.Client;

import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientListFragmentTest {

    private String uid;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Runs before each test, so every test reads and writes under the uid that signIn returns.
        BoundClicks.enable();
        uid = TestSession.signIn();
    }

    private void openClientsFromDrawer() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        click(activity.findViewById(R.id.nav_clients));
    }

    /** How many listeners the database stand-in holds. */
    private static int listeners() throws Exception {
        // Reads FirebaseDatabase's private repo field and the size of its registrations list by
        // reflection, so it depends on those field names. The count is only compared between
        // moments within one test, never against a fixed number.
        Field repo = FirebaseDatabase.class.getDeclaredField("repo");
        repo.setAccessible(true);
        Object tree = repo.get(FirebaseDatabase.getInstance());
        Field registrations = tree.getClass().getDeclaredField("registrations");
        registrations.setAccessible(true);
        return ((List<?>) registrations.get(tree)).size();
    }

    private TextView errorMsg() {
        return (TextView) activity.findViewById(R.id.tv_error_msg);
    }

    @Test
    public void listsClientsByNameWithCpfAndPhotoOrLetter() throws Exception {
        // Key (CPF) order is the reverse of name order.
        put("users/" + uid + "/clients/12345678901", client("bruno Lima", "12345678901"));
        Client ana = client("Ana Souza", "98765432100");
        // Ana has a photo value and a file at her path, so her row shows no letter and the detail
        // intent carries that file's URI. Bruno has neither and gets a drawn initial.
        ana.setPhoto("stored");
        put("users/" + uid + "/clients/98765432100", ana);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase-storage/" + uid + "/clients/98765432100/client_photo.jpg");
        photo.getParentFile().mkdirs();
        // Only the file's existence matters here, so it is created empty.
        new FileOutputStream(photo).close();

        openClientsFromDrawer();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_client);

        assertEquals(View.GONE, errorMsg().getVisibility());
        assertEquals(2, list.getChildCount());
        // Ana comes first even though her key 98765432100 sorts after 12345678901. "bruno Lima"
        // sorts after "Ana Souza" whether or not case is ignored.
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("Ana Souza", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());
        // The 11-digit CPF is shown grouped 3.3.3-2, e.g. 98765432100 as 987.654.321-00.
        assertEquals("CPF: 987.654.321-00", ((TextView) first.findViewById(R.id.txt_cpf)).getText().toString());
        assertNull(((ImageView) first.findViewById(R.id.img_letter)).getDrawable());
        assertEquals("bruno Lima", ((TextView) second.findViewById(R.id.txt_name)).getText().toString());
        Drawable letter = ((ImageView) second.findViewById(R.id.img_letter)).getDrawable();
        // The letter drawable is drawn onto a 48x48 canvas so the shadow can report the text it
        // drew: "B", upper-cased from "bruno".
        Canvas canvas = new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        letter.draw(canvas);
        assertEquals("B", shadowOf(canvas).getDrawnTextEvent(0).text);

        // The row hands its client, with the photo's download URL, to the detail screen.
        click(first);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra is a Parceler wrapper. The unwrapped client's photo holds the local file's URI
        // rather than the stored value "stored".
        Client sent = Parcels.unwrap(detail.getParcelableExtra("client"));
        assertEquals(Uri.fromFile(photo).toString(), sent.getPhoto());
    }

    @Test
    public void noClientsShowsEmptyMessageAndFabOpensForm() {
        openClientsFromDrawer();
        // With no clients the error view shows the empty-list string and the progress bar is gone,
        // meaning loading has finished.
        assertEquals(View.VISIBLE, errorMsg().getVisibility());
        assertEquals(activity.getString(R.string.msg_no_clients), errorMsg().getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        click(activity.findViewById(R.id.fab));
        assertEquals(ClientAddOrEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsNoInternetMessage() {
        put("users/" + uid + "/clients/98765432100", client("Bruno", "98765432100"));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so even though a client exists no
        // rows are shown.
        shadowOf(manager).setActiveNetworkInfo(null);

        openClientsFromDrawer();
        assertEquals(View.VISIBLE, errorMsg().getVisibility());
        assertEquals("Sem conexão com a internet.", errorMsg().getText().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_client)).getChildCount());
    }

    @Test
    public void changesAddNoListenersAndTheViewTakesItsOwnAway() throws Exception {
        put("users/" + uid + "/clients/12345678901", client("Bruno", "12345678901"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // before is read once MainActivity is up but the list is not yet open, and open once the
        // list is showing. Detaching must return the count to before, and reattaching must return
        // it to open.
        int before = listeners();
        click(activity.findViewById(R.id.nav_clients));
        int open = listeners();
        // Each change rebuilds the adapter; the query's listener and the replaced adapters' go.
        put("users/" + uid + "/clients/98765432100", client("Ana", "98765432100"));
        put("users/" + uid + "/clients/55555555555", client("Carla", "55555555555"));
        // Checked after two writes, not one, so a listener left behind by each rebuilt adapter
        // would push the count above open.
        assertEquals(open, listeners());

        // The same fragment's view goes and comes back, e.g. off and on the back stack.
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(R.id.content_frame);
        fragments.beginTransaction().detach(fragment).commitNow();
        assertEquals(before, listeners());
        fragments.beginTransaction().attach(fragment).commitNow();
        // idle() after attach lets the new query deliver all three clients before the rows are
        // counted.
        idle();
        assertEquals(open, listeners());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_client)).getChildCount());
    }

    @Test
    public void aRowBoundAgainShowsOnlyItsNewClientsImage() throws Exception {
        Client ana = client("Ana", "98765432100");
        ana.setPhoto("stored");
        put("users/" + uid + "/clients/98765432100", ana);
        storedImage(uid + "/clients/98765432100/client_photo.jpg", 20, 20, Color.RED);
        put("users/" + uid + "/clients/12345678901", client("Bruno", "12345678901"));
        openClientsFromDrawer();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_client);
        ImageView anaPhoto = (ImageView) list.getChildAt(0).findViewById(R.id.img);
        // The photo loads asynchronously, so this polls up to 100 rounds of 20 ms before asserting
        // it arrived.
        for (int i = 0; i < 100 && anaPhoto.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(anaPhoto.getDrawable());

        // Bruno's row is bound to Ana (a photo), then to Bruno again (a letter).
        RecyclerView.Adapter adapter = list.getAdapter();
        ClientListFragment.ClientHolder row = (ClientListFragment.ClientHolder) list.findViewHolderForAdapterPosition(1);
        // Binding Bruno's holder to Ana and back to Bruno shows each bind replaces the previous
        // client's photo or letter instead of keeping both.
        adapter.onBindViewHolder(row, 0);
        idle();
        assertNotNull(row.mPhoto.getDrawable());
        assertNull(row.mPhotoLetter.getDrawable());
        adapter.onBindViewHolder(row, 1);
        assertNull(row.mPhoto.getDrawable());
        assertNotNull(row.mPhotoLetter.getDrawable());

        // Ana's photo URL arrives after the row went back to Bruno.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        idle();
        assertNull(row.mPhoto.getDrawable());
    }
}
