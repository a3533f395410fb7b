/*
 * Checks the client detail screen, built from a client parcel under the "client" extra: how it
 * fills its text fields and how its toolbar menu hands the client on to the edit form.
 */
package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.ClientFixtures.client;
import static br.com.valdaro.simerapp.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.TestSession;
import br.com.valdaro.simerapp.model.Client;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientDetailActivityTest {

    private Client client;
    private ClientDetailActivity activity;

    @Before
    public void setUp() {
        TestSession.signIn();
        // The fixture sets no date, street or district, so those fields must show the fallback
        // text; telephone and cellphone differ in length to exercise both phone masks.
        client = client("Ana Souza", "12345678901");
        client.setTelephone("1132654321");
        client.setCellphone("11987654321");
        client.getAddress().setCity("Campinas");
        client.getAddress().setUf("SP");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientDetailActivity.class)
                .putExtra("client", Parcels.wrap(client));
        activity = Robolectric.buildActivity(ClientDetailActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFieldsWithFallbacksAndMaskedPhones() {
        assertEquals("Ana Souza", activity.getSupportActionBar().getTitle());
        assertEquals("Não cadastrado", text(R.id.txt_date));
        // Ten digits are masked as (11)3265-4321 and eleven as (11)98765-4321; city and UF are
        // joined with a spaced dash.
        assertEquals("(11)3265-4321", text(R.id.txt_phone));
        assertEquals("(11)98765-4321", text(R.id.txt_cellphone));
        assertEquals("Não cadastrado", text(R.id.txt_street));
        assertEquals("Não cadastrado", text(R.id.txt_district));
        assertEquals("Campinas - SP", text(R.id.txt_city_uf));
    }

    @Test
    public void editMenuOpensTheFormWithTheClientAndCloses() {
        // Queued main-thread work runs first so the toolbar's menu is in place before its item is
        // read.
        idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.edit_client).isVisible());
        menu.performIdentifierAction(R.id.edit_client, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientAddOrEditActivity.class.getName(), next.getComponent().getClassName());
        // The form receives the same client under "client_edit", and the detail screen closes
        // behind it.
        assertEquals("12345678901", ((Client) Parcels.unwrap(next.getParcelableExtra("client_edit"))).getCpf());
        assertTrue(activity.isFinishing());
    }
}
