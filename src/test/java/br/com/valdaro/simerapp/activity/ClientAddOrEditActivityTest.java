package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.ClientFixtures.click;
import static br.com.valdaro.simerapp.ClientFixtures.client;
import static br.com.valdaro.simerapp.ClientFixtures.idle;
import static br.com.valdaro.simerapp.ClientFixtures.put;
import static br.com.valdaro.simerapp.ClientFixtures.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.TestSession;
import br.com.valdaro.simerapp.model.Client;
import br.com.valdaro.simerapp.viewcustom.ExtendedNumberPicker;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.function.Supplier;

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

    private static final String CPF = "12345678901";
    private String uid;
    private String path;

    @Before
    public void setUp() {
        uid = TestSession.signIn();
        path = "users/" + uid + "/clients/" + CPF;
    }

    private ClientAddOrEditActivity open(Client editing) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientAddOrEditActivity.class);
        if (editing != null) {
            intent.putExtra("client_edit", Parcels.wrap(editing));
        }
        ClientAddOrEditActivity activity = Robolectric.buildActivity(ClientAddOrEditActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private File storedPhoto() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase-storage/" + uid + "/clients/" + CPF + "/client_photo.jpg");
    }

    @Test
    public void addRefusesEmptyNameThenSavesClientAndGalleryPhoto() {
        ClientAddOrEditActivity activity = open(null);
        assertEquals(View.GONE, activity.findViewById(R.id.linear_delete_client).getVisibility());
        TextView save = (TextView) activity.findViewById(R.id.txt_save);
        EditText name = (EditText) activity.findViewById(R.id.id_full_name);
        ((EditText) activity.findViewById(R.id.id_cpf)).setText(CPF);

        save.performClick();
        assertEquals("Informe o nome do cliente", name.getError().toString());
        assertNull(read(path).getValue());

        name.setText("Ana Souza");
        ((EditText) activity.findViewById(R.id.id_cellphone)).setText("11987654321");
        click(activity.findViewById(R.id.btn_update_photo));
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Glide reads the picked photo too, so each reader gets its own stream.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                return new ByteArrayInputStream(new byte[] {1, 2, 3});
            }
        });
        shadowOf(activity).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(photo));

        click(save);
        Client stored = read(path).getValue(Client.class);
        assertEquals("Ana Souza", stored.getName());
        assertEquals("11987654321", stored.getCellphone());
        assertEquals("", stored.getAddress().getStreet());
        assertNull(stored.getAddress().getUf());
        assertEquals(3, storedPhoto().length());
        assertEquals(Uri.fromFile(storedPhoto()).toString(), stored.getPhoto());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editPrefillsAndUpdatesTheClient() {
        Client client = client("Ana Souza", CPF);
        client.setCellphone("11987654321");
        client.getAddress().setUf("SP");
        put(path, client);

        ClientAddOrEditActivity activity = open(client);
        TextView save = (TextView) activity.findViewById(R.id.txt_save);
        assertEquals("Atualizar", save.getText().toString());
        assertEquals("(11)98765-4321", ((EditText) activity.findViewById(R.id.id_cellphone)).getText().toString());
        assertFalse(activity.findViewById(R.id.id_cpf).isEnabled());
        assertEquals("SP", ((Spinner) activity.findViewById(R.id.id_uf)).getSelectedItem());

        ((EditText) activity.findViewById(R.id.id_full_name)).setText("Ana Lima");
        click(save);
        Client stored = read(path).getValue(Client.class);
        assertEquals("Ana Lima", stored.getName());
        assertEquals("11987654321", stored.getCellphone());
        assertEquals("SP", stored.getAddress().getUf());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAsksThenRemovesClientAndPhoto() throws Exception {
        Client client = client("Ana Souza", CPF);
        put(path, client);
        storedPhoto().getParentFile().mkdirs();
        new FileOutputStream(storedPhoto()).close();

        ClientAddOrEditActivity activity = open(client);
        click(activity.findViewById(R.id.linear_delete_client));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Client.class, read(path).getValue(Client.class).getClass());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertNull(read(path).getValue());
        assertFalse(storedPhoto().exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dayAndMonthPickersWriteTheirNumber() {
        ClientAddOrEditActivity activity = open(null);
        click(activity.findViewById(R.id.linear_month));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ExtendedNumberPicker picker = (ExtendedNumberPicker) dialog.findViewById(R.id.number_picker);
        assertEquals(12, picker.getMaxValue());
        picker.setValue(7);
        click(dialog.findViewById(R.id.btn_yes));
        assertFalse(dialog.isShowing());
        assertEquals("7", ((TextView) activity.findViewById(R.id.id_month)).getText().toString());
        idle();

        click(activity.findViewById(R.id.linear_day));
        dialog = ShadowDialog.getLatestDialog();
        picker = (ExtendedNumberPicker) dialog.findViewById(R.id.number_picker);
        assertEquals(31, picker.getMaxValue());
        picker.setValue(25);
        click(dialog.findViewById(R.id.btn_yes));
        assertEquals("25", ((TextView) activity.findViewById(R.id.id_day)).getText().toString());
    }
}
