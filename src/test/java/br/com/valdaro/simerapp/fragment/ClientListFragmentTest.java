package br.com.valdaro.simerapp.fragment;

import static br.com.valdaro.simerapp.ClientFixtures.client;
import static br.com.valdaro.simerapp.TestSession.click;
import static br.com.valdaro.simerapp.TestSession.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import java.io.File;
import java.io.FileOutputStream;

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
        BoundClicks.enable();
        uid = TestSession.signIn();
    }

    private void openClientsFromDrawer() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        click(activity.findViewById(R.id.nav_clients));
    }

    private TextView errorMsg() {
        return (TextView) activity.findViewById(R.id.tv_error_msg);
    }

    @Test
    public void listsClientsByNameWithCpfAndPhotoOrLetter() throws Exception {
        // Key (CPF) order is the reverse of name order.
        put("users/" + uid + "/clients/12345678901", client("bruno Lima", "12345678901"));
        Client ana = client("Ana Souza", "98765432100");
        ana.setPhoto("stored");
        put("users/" + uid + "/clients/98765432100", ana);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase-storage/" + uid + "/clients/98765432100/client_photo.jpg");
        photo.getParentFile().mkdirs();
        new FileOutputStream(photo).close();

        openClientsFromDrawer();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_client);

        assertEquals(View.GONE, errorMsg().getVisibility());
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("Ana Souza", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("CPF: 987.654.321-00", ((TextView) first.findViewById(R.id.txt_cpf)).getText().toString());
        assertNull(((ImageView) first.findViewById(R.id.img_letter)).getDrawable());
        assertEquals("bruno Lima", ((TextView) second.findViewById(R.id.txt_name)).getText().toString());
        Drawable letter = ((ImageView) second.findViewById(R.id.img_letter)).getDrawable();
        Canvas canvas = new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        letter.draw(canvas);
        assertEquals("B", shadowOf(canvas).getDrawnTextEvent(0).text);

        // The row hands its client, with the photo's download URL, to the detail screen.
        click(first);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientDetailActivity.class.getName(), detail.getComponent().getClassName());
        Client sent = Parcels.unwrap(detail.getParcelableExtra("client"));
        assertEquals(Uri.fromFile(photo).toString(), sent.getPhoto());
    }

    @Test
    public void noClientsShowsEmptyMessageAndFabOpensForm() {
        openClientsFromDrawer();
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
        shadowOf(manager).setActiveNetworkInfo(null);

        openClientsFromDrawer();
        assertEquals(View.VISIBLE, errorMsg().getVisibility());
        assertEquals("Sem conexão com a internet.", errorMsg().getText().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_client)).getChildCount());
    }
}
