/*
 * Drives the client form screen under Robolectric against a signed-in test session, checking what
 * it writes at users/<uid>/clients/<CPF> and the photo file under the app's files directory. Each
 * test opens the screen through open, either empty for adding or with a client parcel under
 * "client_edit" for editing, then types, taps and reads the stored node back. A successful save
 * finishes the screen, and deleting asks first through a dialog. The day and month pickers are
 * checked through pick, which drives one picker dialog from opening to confirm.
 */
package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.ClientFixtures.client;
import static br.com.valdaro.simerapp.ClientFixtures.photo;
import static br.com.valdaro.simerapp.TestSession.click;
import static br.com.valdaro.simerapp.TestSession.idle;
import static br.com.valdaro.simerapp.TestSession.put;
import static br.com.valdaro.simerapp.TestSession.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.valdaro.simerapp.BoundClicks;
import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.TestSession;
import br.com.valdaro.simerapp.model.Client;
import br.com.valdaro.simerapp.viewcustom.ExtendedNumberPicker;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClientAddOrEditActivityTest {

    /**
     * The CPF is both a form input and the last key of the client's node, so path and storedPhoto
     * both depend on it.
     */
    private static final String CPF = "12345678901";
    private String uid;
    private String path;
    private ClientAddOrEditActivity activity;

    @Before
    public void setUp() {
        BoundClicks.enable();
        // Sign-in runs before each test so the node path can be built from the uid it returns.
        uid = TestSession.signIn();
        path = "users/" + uid + "/clients/" + CPF;
    }

    /**
     * A null client opens the add form; otherwise the client travels as a Parceler parcel under
     * "client_edit". idle lets queued main-thread work finish before the test looks at the views.
     */
    private void open(Client editing) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientAddOrEditActivity.class);
        if (editing != null) {
            intent.putExtra("client_edit", Parcels.wrap(editing));
        }
        activity = Robolectric.buildActivity(ClientAddOrEditActivity.class, intent).setup().get();
        idle();
    }

    private TextView field(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * The file where the test expects the client's photo to be uploaded, under the files directory
     * and keyed by uid and CPF.
     */
    private File storedPhoto() {
        return new File(activity.getFilesDir(), "firebase-storage/" + uid + "/clients/" + CPF + "/client_photo.jpg");
    }

    /** Opens the day or month picker, picks value and returns the picker's largest number. */
    private int pick(int rowId, int value) {
        click(activity.findViewById(rowId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ExtendedNumberPicker picker = (ExtendedNumberPicker) dialog.findViewById(R.id.number_picker);
        picker.setValue(value);
        click(dialog.findViewById(R.id.btn_yes));
        // A closed dialog shows the choice was accepted; the test below compares the returned
        // maximum with 12 and 31 to confirm which picker opened.
        assertFalse(dialog.isShowing());
        return picker.getMaxValue();
    }

    @Test
    public void addRefusesEmptyNameThenSavesClientAndGalleryPhoto() throws Exception {
        open(null);
        // A new client shows no delete row. Saving with a CPF but no name puts the error on the
        // name field and writes nothing.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_delete_client).getVisibility());
        field(R.id.id_cpf).setText(CPF);
        field(R.id.txt_save).performClick();
        assertEquals("Informe o nome do cliente", field(R.id.id_full_name).getError().toString());
        assertNull(read(path).getValue());

        field(R.id.id_full_name).setText("Ana Souza");
        field(R.id.id_cellphone).setText("11987654321");
        // The photo comes from a pick intent; feeding photo(3) back as its result makes the saved
        // copy three bytes long, which the length check below relies on.
        click(activity.findViewById(R.id.btn_update_photo));
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(photo(3)));

        click(field(R.id.txt_save));
        Client stored = read(path).getValue(Client.class);
        assertEquals("Ana Souza", stored.getName());
        assertEquals("11987654321", stored.getCellphone());
        // Address fields left untouched are stored as an empty street and no UF, and the stored
        // photo value is the file URI of the uploaded copy.
        assertEquals("", stored.getAddress().getStreet());
        assertNull(stored.getAddress().getUf());
        assertEquals(3, storedPhoto().length());
        assertEquals(Uri.fromFile(storedPhoto()).toString(), stored.getPhoto());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editPrefillsAndUpdatesTheClientKeepingItsProcedures() {
        Client client = client("Ana Souza", CPF);
        client.setCellphone("11987654321");
        client.getAddress().setUf("SP");
        put(path, client);
        put(path + "/procedures/p1/photo_before", "file:/before.jpg");

        open(client);
        // Edit mode relabels the button, shows the cellphone masked as (11)98765-4321, selects the
        // stored UF and locks the CPF, which names the stored node.
        assertEquals("Atualizar", field(R.id.txt_save).getText().toString());
        assertEquals("(11)98765-4321", field(R.id.id_cellphone).getText().toString());
        assertFalse(field(R.id.id_cpf).isEnabled());
        assertEquals("SP", ((Spinner) activity.findViewById(R.id.id_uf)).getSelectedItem());

        field(R.id.id_full_name).setText("Ana Lima");
        click(field(R.id.txt_save));
        Client stored = read(path).getValue(Client.class);
        assertEquals("Ana Lima", stored.getName());
        // The masked cellphone is stored back as bare digits, and the procedures child written
        // before opening survives, so the update does not replace the whole node.
        assertEquals("11987654321", stored.getCellphone());
        assertEquals("SP", stored.getAddress().getUf());
        assertEquals("file:/before.jpg", read(path + "/procedures/p1/photo_before").getValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAsksThenRemovesClientAndPhoto() throws Exception {
        Client client = client("Ana Souza", CPF);
        put(path, client);
        open(client);
        // The photo file is made after opening, so the delete has a real file to remove.
        storedPhoto().getParentFile().mkdirs();
        new FileOutputStream(storedPhoto()).close();

        click(activity.findViewById(R.id.linear_delete_client));
        // The first tap only asks; the node stays until the dialog's positive button is tapped.
        assertNotNull(read(path).getValue());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(read(path).getValue());
        assertFalse(storedPhoto().exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dayAndMonthPickersWriteTheirNumber() {
        open(null);
        // Each pick writes the bare number it chose into its text field.
        assertEquals(12, pick(R.id.linear_month, 7));
        assertEquals("7", field(R.id.id_month).getText().toString());
        assertEquals(31, pick(R.id.linear_day, 25));
        assertEquals("25", field(R.id.id_day).getText().toString());
    }
}
