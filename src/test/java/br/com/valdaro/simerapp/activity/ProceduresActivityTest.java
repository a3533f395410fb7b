/*
 * Robolectric tests of the procedure edit screen, which is opened with a parceled client and, for
 * an existing record, a parceled procedure. Each test signs in through TestSession and builds the
 * procedures path from the uid it returns. The helpers write and read that database node, open the
 * screen and idle its queued work, and pick photos through the slot dialogs by answering the
 * activity result. The tests cover date validation, create, update, delete, photo uploads and
 * viewing, saving before the techniques load, a retry after a failed upload, and when the screen's
 * listeners are attached.
 */
package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.ClientFixtures.client;
import static br.com.valdaro.simerapp.ClientFixtures.photo;
import static br.com.valdaro.simerapp.TestSession.click;
import static br.com.valdaro.simerapp.TestSession.idle;
import static br.com.valdaro.simerapp.TestSession.put;
import static br.com.valdaro.simerapp.TestSession.read;
import static br.com.valdaro.simerapp.TestSession.storedImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.valdaro.simerapp.BoundClicks;
import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.TestSession;
import br.com.valdaro.simerapp.fragment.DialogFragmentImage;
import br.com.valdaro.simerapp.model.Client;
import br.com.valdaro.simerapp.model.Procedure;

import com.google.firebase.database.DataSnapshot;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProceduresActivityTest {

    /**
     * Set by the sign-in in setUp and used in both the database and the storage paths.
     */
    private String uid;
    /**
     * Derived in setUp, because the uid is known only after sign-in.
     */
    private String procedures;
    /**
     * The client's CPF is the key segment of the procedures path, so the screen reads and writes
     * under the same node the tests inspect.
     */
    private final Client client = client("Ana Souza", "12345678901");
    /**
     * Set by open, or directly in the test that builds the screen without setup().
     */
    private ProceduresActivity activity;
    /**
     * Kept so a test can recreate or pause, stop and destroy the same screen.
     */
    private ActivityController<ProceduresActivity> screen;

    @Before
    public void setUp() {
        BoundClicks.enable();
        // signIn returns the uid of the signed-in test user.
        uid = TestSession.signIn();
        procedures = "users/" + uid + "/clients/12345678901/procedures";
    }

    /**
     * The client extra is always present, and the procedure extra only when one is given, so a
     * null procedure opens the screen in create mode.
     */
    private ActivityController<ProceduresActivity> build(Procedure procedure) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProceduresActivity.class)
                .putExtra("client", Parcels.wrap(client));
        if (procedure != null) {
            intent.putExtra("procedure", Parcels.wrap(procedure));
        }
        return Robolectric.buildActivity(ProceduresActivity.class, intent);
    }

    private void open(Procedure procedure) {
        // setup() runs create, start and resume, and visible() attaches the window so clicks and
        // layout work; idle then delivers the first queued database answers before any assertion.
        screen = build(procedure).setup().visible();
        activity = screen.get();
        idle();
    }

    /**
     * The uid is set to the key so that an update from the screen targets this node. The same
     * object is returned so it can be handed to open.
     */
    private Procedure stored(String key) {
        Procedure procedure = new Procedure();
        procedure.setDate("5/3/2024");
        procedure.setPigments("Marrom");
        procedure.setUid(key);
        // Written before the screen opens, so the screen's first read already contains it.
        put(procedures + "/" + key, procedure);
        return procedure;
    }

    /**
     * EditText extends TextView, so this cast serves both the input fields and the labels.
     */
    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    /** Checks the uploaded photo's size and that its URL is the one stored. */
    private void assertUploaded(String name, int size, String url) {
        // The storage path mirrors the database path plus the key p1, so this helper fits only the
        // tests whose procedure is stored as p1.
        File file = new File(activity.getFilesDir(), "firebase-storage/" + uid + "/clients/12345678901/procedures/p1/" + name);
        // The tests pass the same number they gave photo(), for example photo(2) and size 2, which
        // ties each file to the picture chosen for that slot.
        assertEquals(size, file.length());
        // The stored URL must be the file Uri of the local storage copy.
        assertEquals(Uri.fromFile(file).toString(), url);
    }

    /** The one stored procedure. */
    private Procedure only() {
        // Fails unless exactly one child exists, so it also checks that a save never created a
        // second record.
        DataSnapshot saved = read(procedures);
        assertEquals(1, saved.getChildrenCount());
        return saved.getChildren().iterator().next().getValue(Procedure.class);
    }

    /** Taps a photo slot's button and the camera or gallery choice of the dialog it opens. */
    private IntentForResult choosePhoto(int buttonId, int choiceId) {
        click(activity.findViewById(buttonId));
        // The slot button opens a choice dialog, and the latest dialog is that one.
        Dialog choice = ShadowDialog.getLatestDialog();
        click(choice.findViewById(choiceId));
        // Returns the next activity the screen started for a result, which the caller answers with
        // answer().
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void answer(IntentForResult request, Uri photo) {
        // The request code is echoed back so the screen matches the result to its own request.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void newProcedureRefusesEmptyDateThenSaves() {
        // With no procedure the screen is in create mode.
        open(null);
        EditText date = (EditText) view(R.id.id_date_procedure);
        // Saving with an empty date sets the field error and writes nothing, which is why the node
        // still reads as null.
        view(R.id.txt_save).performClick();
        assertEquals("Data não pode estar vazia", date.getError().toString());
        assertNull(read(procedures).getValue());

        click(date);
        // Tapping the date field opens a DatePickerDialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month index 2 shows as 3 in the field's
        // day/month/year text.
        picker.updateDate(2024, 2, 5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("5/3/2024", date.getText().toString());
        // A picked date clears the earlier error.
        assertNull(date.getError());
        ((EditText) view(R.id.id_pigments)).setText("Marrom");

        click(view(R.id.txt_save));
        Procedure procedure = only();
        assertEquals("5/3/2024", procedure.getDate());
        assertEquals("Marrom", procedure.getPigments());
        assertEquals("Procedimento salvo com sucesso!", ShadowToast.getTextOfLatestToast());
        // A successful save ends the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void existingProcedureIsUpdated() {
        open(stored("p1"));
        // An existing procedure switches the save label and fills the fields from the record.
        assertEquals("Atualizar", view(R.id.txt_save).getText().toString());
        assertEquals("Marrom", view(R.id.id_pigments).getText().toString());
        ((EditText) view(R.id.id_pigments)).setText("Preto");

        click(view(R.id.txt_save));
        // The edit replaces the same node, so only() still finds a single child.
        assertEquals("Preto", only().getPigments());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAsksThenRemovesTheProcedure() {
        open(stored("p1"));
        // Tapping delete only asks. The only() call checks that the record is still there before
        // the confirmation.
        click(activity.findViewById(R.id.linear_delete_procedure));
        only();
        // Confirming removes the node and closes the screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(read(procedures).getValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryAndCameraPhotosAreUploadedAndTheirUrlsStored() throws Exception {
        open(stored("p1"));
        IntentForResult pick = choosePhoto(R.id.btn_update_before_photo, R.id.btn_galeria);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        answer(pick, photo(2));

        // The permission is granted first, so the camera choice starts CameraActivity at once
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IntentForResult camera = choosePhoto(R.id.btn_update_after_img_photo, R.id.btn_camera);
        // The camera choice starts CameraActivity for a result, and its answer carries the photo
        // Uri.
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        answer(camera, photo(3));

        // After the save, both chosen photos are in storage and their URLs are in the record, one
        // slot each.
        click(view(R.id.txt_save));
        Procedure procedure = only();
        assertUploaded("procedure_before_photo.jpg", 2, procedure.getPhotoBefore());
        assertUploaded("procedure_after_photo.jpg", 3, procedure.getPhotoAfter());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAPhotoOpensItOrSaysThereIsNone() throws Exception {
        Procedure procedure = stored("p1");
        // The before photo points to a 30x20 red image placed in storage under p1, while the after
        // photo is left unset.
        procedure.setPhotoBefore(storedImage(uid + "/clients/12345678901/procedures/p1/procedure_before_photo.jpg", 30, 20, Color.RED).toString());
        open(procedure);

        // An empty slot only shows a toast.
        click(activity.findViewById(R.id.img_after_img_photo));
        assertEquals("Nenhuma imagem cadastrada.", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.img_before_micropigmenter));
        // A filled slot shows a DialogFragmentImage under the tag "dialog".
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(shown instanceof DialogFragmentImage);
        Dialog dialog = ((DialogFragmentImage) shown).getDialog();
        assertEquals("Foto antes do procedimento", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // The viewer takes the dialog's usual width, with its title on one line, and the photo shows.
        assertTrue(dialog.getWindow().getDecorView().getWidth() > activity.getWindow().getDecorView().getWidth() / 2);
        assertEquals(1, ((TextView) dialog.findViewById(R.id.txt_title)).getLineCount());
        ImageView photo = (ImageView) dialog.findViewById(R.id.img_photo);
        // The photo loads asynchronously, so this polls up to 100 times with 20 ms waits, about
        // two seconds, idling between tries.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(photo.getDrawable());
        // The close button dismisses the viewer.
        click(dialog.findViewById(R.id.btn_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void savingBeforeTheTechniquesArriveStoresNone() {
        // Started, but the techniques' first answer is still queued.
        activity = build(null).create().start().get();
        ((EditText) view(R.id.id_date_procedure)).setText("5/3/2024");
        // The save runs while the techniques list is still empty.
        view(R.id.txt_save).performClick();
        // Idle runs the save and the queued answers together.
        idle();
        // With no technique loaded, the record gets the str_technique_is_empty text.
        assertEquals(activity.getString(R.string.str_technique_is_empty), only().getTechnique());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedUploadLetsTheUserSaveAgain() throws Exception {
        open(null);
        ((EditText) view(R.id.id_date_procedure)).setText("5/3/2024");
        // A file that does not exist makes the before-photo upload fail.
        answer(choosePhoto(R.id.btn_update_before_photo, R.id.btn_galeria), Uri.fromFile(new File("/missing.jpg")));
        click(view(R.id.txt_save));
        // After the failure the progress view is hidden, save is enabled again, an error toast is
        // shown and the screen stays open.
        assertEquals(View.GONE, activity.findViewById(R.id.view_progress).getVisibility());
        assertTrue(view(R.id.txt_save).isEnabled());
        assertEquals(activity.getString(R.string.toast_procedure_save_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Saving again updates the record already pushed.
        answer(choosePhoto(R.id.btn_update_before_photo, R.id.btn_galeria), photo(2));
        click(view(R.id.txt_save));
        // The second save updates the record pushed by the first, so only() still sees one child,
        // now with a local file URL.
        assertTrue(only().getPhotoBefore().startsWith("file:"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScreenListensOnlyWhileItIsOpen() {
        // The user's techniques node, which the screen's spinner follows.
        String techniques = "users/" + uid + "/portfolio_user/techniques/";
        open(stored("p1"));
        // Recreate makes a new activity instance, so any listener the old one left attached would
        // log a second time below.
        screen.recreate();
        idle();
        // Cleared so that only the logs from the following writes are counted.
        ShadowLog.clear();
        put(techniques + "t1", "Fio a fio");
        // One DB_SUCCESS log per techniques change means exactly one listener is active.
        assertEquals(1, ShadowLog.getLogsForTag("DB_SUCCESS").size());
        // The spinner holds one entry beyond the single stored technique.
        assertEquals(2, ((Spinner) screen.get().findViewById(R.id.id_techniques)).getAdapter().getCount());

        // After destroy, a technique write and a procedure write add no DB_SUCCESS log and no TAG
        // log, so no listener is left.
        screen.pause().stop().destroy();
        put(techniques + "t2", "Shadow");
        stored("p2");
        assertEquals(1, ShadowLog.getLogsForTag("DB_SUCCESS").size());
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
    }
}
