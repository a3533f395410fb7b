/*
 * Covers the portfolio form screen against a signed-in test session: loading a stored portfolio,
 * saving it, and the technique, course and banner lists edited through dialogs. A save writes
 * users/<uid>/portfolio_user, a copy under the chosen state and city at estados/<UF>/cities/<id>,
 * and a name entry at names/<uid> whose name is the organization name in upper case without
 * accents. Other tests cover refusal while offline, a failed upload, cropped photo and logo
 * uploads, the info dialogs and the back confirmation. Most tests open the screen through start,
 * and every test ends in tearDown, which drains the main looper.
 */
package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.TestSession.click;
import static br.com.valdaro.simerapp.TestSession.idle;
import static br.com.valdaro.simerapp.TestSession.image;
import static br.com.valdaro.simerapp.TestSession.put;
import static br.com.valdaro.simerapp.TestSession.read;
import static br.com.valdaro.simerapp.TestSession.row;
import static br.com.valdaro.simerapp.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.TestSession;
import br.com.valdaro.simerapp.model.Address;
import br.com.valdaro.simerapp.model.Portfolio;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortfolioActivityTest {

    /**
     * Set in setUp from the sign-in; every database and storage path here is built from it.
     */
    private String uid;
    private Context context;

    @Before
    public void setUp() {
        uid = TestSession.signIn();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void drawerOpensStoredPortfolioWithUfThenCitySelected() {
        // The stored portfolio has a UF and a city, so loading must select the UF first and then
        // find Santos among that UF's cities.
        Portfolio stored = portfolio("Ana Lima", null);
        stored.setTelephone("1133334444");
        stored.getAddress().setUf("SP");
        stored.getAddress().setCity("Santos");
        store(stored);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        click(main.findViewById(R.id.nav_portfolio));
        PortfolioActivity activity = start(shadowOf(main).getNextStartedActivity());

        assertEquals("Ana Lima", text(activity, R.id.prof_name));
        assertEquals("(11)3333-4444", text(activity, R.id.phone));
        assertEquals("SP", spinner(activity, R.id.uf).getSelectedItem());
        assertEquals("Santos", spinner(activity, R.id.city).getSelectedItem());
        // Once loaded, save is enabled and the progress view is hidden.
        assertTrue(activity.findViewById(R.id.txt_save).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.view_progress).getVisibility());
    }

    @Test
    public void saveWritesPortfolioCityIndexAndNameIndex() {
        PortfolioActivity activity = start(null);
        type(activity, R.id.prof_name, "Ana Lima");
        type(activity, R.id.org_name, "Estúdio Ação");
        type(activity, R.id.phone, "1133334444");
        selectUfAndCity(activity, "SP", "São José dos Campos");

        click(activity.findViewById(R.id.txt_save));

        // The portfolio fields are stored as typed, and the phone keeps its bare digits.
        assertEquals("Estúdio Ação", read("users/" + uid + "/portfolio_user/nameOrg").getValue());
        assertEquals("1133334444", read("users/" + uid + "/portfolio_user/telephone").getValue());
        assertEquals("3549904", read("users/" + uid + "/portfolio_user/address/idCity").getValue());
        // The city node holds the city's name and a copy of the portfolio under the user's uid.
        assertEquals("São José dos Campos", read("estados/SP/cities/3549904/name").getValue());
        assertEquals("Ana Lima", read("estados/SP/cities/3549904/users/" + uid + "/name").getValue());
        // The name index upper-cases and strips accents, so Estúdio Ação becomes ESTUDIO ACAO,
        // while the copy under portfolio keeps the name as typed.
        assertEquals("ESTUDIO ACAO", read("names/" + uid + "/name").getValue());
        assertEquals("Ana Lima", read("names/" + uid + "/portfolio/name").getValue());
        assertEquals(context.getString(R.string.toast_portfolio_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineSaveRefusesWithConnectionMessage() {
        PortfolioActivity activity = start(null);
        type(activity, R.id.prof_name, "Ana Lima");
        // The network is dropped after opening, so only the save meets the offline state.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        click(activity.findViewById(R.id.txt_save));

        assertEquals(context.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(read("users/" + uid + "/portfolio_user").getValue());
        assertFalse(activity.isFinishing());
        // The form stays usable for another try.
        assertEquals(View.GONE, activity.findViewById(R.id.view_progress).getVisibility());
    }

    @Test
    public void techniquesAddRefuseRenameAndRemove() {
        // A stored portfolio without techniques starts with the app's list.
        store(portfolio("Ana Lima", null));
        PortfolioActivity activity = start(null);

        // An empty name is refused; Microblading is refused as a duplicate of the starting list
        // while the dialog stays open; Nanoblading is accepted and closes the dialog.
        click(activity.findViewById(R.id.btn_add_technique));
        Dialog add = latestDialog();
        EditText name = (EditText) add.findViewById(R.id.edt_technique);
        click(add.findViewById(R.id.btn_yes));
        assertNotNull(name.getError());
        name.setText("Microblading");
        click(add.findViewById(R.id.btn_yes));
        assertEquals("Essa técnica já foi inserida!", name.getError().toString());
        assertTrue(add.isShowing());
        name.setText("Nanoblading");
        click(add.findViewById(R.id.btn_yes));
        assertFalse(add.isShowing());

        click(activity.findViewById(R.id.see_techniques_list));
        RecyclerView list = list();
        // The starting list has six entries, so seven with Nanoblading.
        assertEquals(7, list.getAdapter().getItemCount());
        // Sorted: Areolas, Delineado, Fio a Fio, Lábios, Microblading, Nanoblading, Shadow.
        click(row(list, 0).findViewById(R.id.ic_edit));
        Dialog rename = latestDialog();
        ((EditText) rename.findViewById(R.id.edt_technique)).setText("Aréolas");
        click(rename.findViewById(R.id.btn_yes));
        // The renamed entry moves to the end.
        assertEquals("Aréolas", ((TextView) row(list, 6).findViewById(R.id.txt_name)).getText().toString());
        // After the rename, row 0 is Delineado, so this removes it.
        click(row(list, 0).findViewById(R.id.ic_close));

        click(activity.findViewById(R.id.txt_save));
        // The stored list is sorted again, with Aréolas first, and holds neither Areolas nor
        // Delineado.
        assertEquals(Arrays.asList("Aréolas", "Fio a Fio", "Lábios", "Microblading", "Nanoblading", "Shadow"),
                read("users/" + uid + "/portfolio_user/techniques").getValue());
    }

    @Test
    public void coursesAddFlagsEmptyFieldsAndBadYearThenEdit() {
        PortfolioActivity activity = start(null);

        click(activity.findViewById(R.id.btn_add_course));
        Dialog add = latestDialog();
        // Confirming an empty dialog flags all four fields at once.
        click(add.findViewById(R.id.btn_yes));
        assertNotNull(((EditText) add.findViewById(R.id.edt_course)).getError());
        assertNotNull(((EditText) add.findViewById(R.id.edt_institute)).getError());
        assertNotNull(((EditText) add.findViewById(R.id.edt_workload)).getError());
        assertNotNull(((EditText) add.findViewById(R.id.edt_year)).getError());
        ((EditText) add.findViewById(R.id.edt_course)).setText("Microblading avançado");
        ((EditText) add.findViewById(R.id.edt_institute)).setText("Academia");
        ((EditText) add.findViewById(R.id.edt_workload)).setText("40h");
        ((EditText) add.findViewById(R.id.edt_year)).setText("3000");
        // A year of 3000 is refused with its own message; 2016 then passes and closes the dialog.
        click(add.findViewById(R.id.btn_yes));
        assertEquals("Ano inválido!", ((EditText) add.findViewById(R.id.edt_year)).getError().toString());
        ((EditText) add.findViewById(R.id.edt_year)).setText("2016");
        click(add.findViewById(R.id.btn_yes));
        assertFalse(add.isShowing());

        click(activity.findViewById(R.id.see_courses_list));
        RecyclerView list = list();
        // The edit dialog opens prefilled with the course's fields.
        click(row(list, 0).findViewById(R.id.ic_edit));
        Dialog edit = latestDialog();
        assertEquals("Academia", ((EditText) edit.findViewById(R.id.edt_institute)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_course)).setText("Lábios");
        click(edit.findViewById(R.id.btn_yes));

        // Confirming the edit replaces the entry instead of adding one.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Lábios", ((TextView) row(list, 0).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void bannerRemovedFromListIsDeletedOnSaveAndALaterSaveKeepsNewBanners() throws Exception {
        // Both banner files exist in storage and are listed under the user before the screen
        // opens.
        File first = storedFile("banners/banner_1.jpg");
        File second = storedFile("banners/banner_2.jpg");
        put("users/" + uid + "/banners", Arrays.asList("banners/banner_1.jpg", "banners/banner_2.jpg"));
        PortfolioActivity activity = start(null);

        click(activity.findViewById(R.id.see_banner_list));
        RecyclerView list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        // Removing a row only changes the list; the file is deleted when the form is saved.
        click(row(list, 0).findViewById(R.id.ic_close));
        assertEquals(1, list.getAdapter().getItemCount());

        click(activity.findViewById(R.id.txt_save));
        assertEquals(Arrays.asList("banners/banner_2.jpg"), read("users/" + uid + "/banners").getValue());
        assertFalse(first.exists());
        assertTrue(second.exists());

        // A banner made since; a later visit's save writes the list it read.
        put("users/" + uid + "/banners", Arrays.asList("banners/banner_2.jpg", "banners/banner_3.jpg"));
        // The new screen's save keeps banner_3, which it read on opening, instead of the list the
        // first screen held.
        click(start(null).findViewById(R.id.txt_save));
        assertEquals(Arrays.asList("banners/banner_2.jpg", "banners/banner_3.jpg"), read("users/" + uid + "/banners").getValue());
    }

    @Test
    public void saveBeforeTheBannerListIsReadLeavesTheStoredBanners() {
        put("users/" + uid + "/banners", Arrays.asList("banners/banner_1.jpg"));
        // Built without idle, so the test controls how far the screen's reads have gone.
        PortfolioActivity activity = Robolectric.buildActivity(PortfolioActivity.class).create().start().resume().get();
        View save = activity.findViewById(R.id.txt_save);
        // Only the portfolio read has returned.
        while (!save.isEnabled()) {
            // Runs one main-looper task at a time until the portfolio read enables save.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        click(save);
        idle();
        // The stored banner list is left as it was, not overwritten by a list the screen had not
        // yet read.
        assertEquals(Arrays.asList("banners/banner_1.jpg"), read("users/" + uid + "/banners").getValue());
    }

    @Test
    public void closedPortfolioNoLongerFollowsTheStoredOne() {
        store(portfolio("Ana Lima", null));
        // The first portfolio is loaded, then the screen is destroyed before a second one is
        // stored.
        ActivityController<PortfolioActivity> controller = Robolectric.buildActivity(PortfolioActivity.class).setup().visible();
        idle();
        controller.pause().stop().destroy();
        store(portfolio("Bia Costa", null));
        idle();
        // The field still shows the first name, so the destroyed screen no longer updates from the
        // node.
        assertEquals("Ana Lima", text(controller.get(), R.id.prof_name));
    }

    @Test
    public void failedUploadGivesTheFormBackWithTheErrorMessage() {
        PortfolioActivity activity = start(null);
        ShadowActivity shadow = shadowOf(activity);
        click(activity.findViewById(R.id.btn_update_logo));
        // The logo result points at a file in the cache directory that is never created, so the
        // upload at save time fails.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(context.getCacheDir(), "gone.jpg"))));

        click(activity.findViewById(R.id.txt_save));

        // On failure the screen shows the error toast and gives the form back: progress hidden,
        // save enabled, screen still open.
        assertEquals(context.getString(R.string.toast_portfolio_save_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.view_progress).getVisibility());
        assertTrue(activity.findViewById(R.id.txt_save).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void croppedPhotoAndLogoAreUploadedAndTheirUrlsStoredWithTheIndexes() throws Exception {
        PortfolioActivity activity = start(null);
        type(activity, R.id.org_name, "Estúdio Bia");
        selectUfAndCity(activity, "SP", "Santos");
        ShadowActivity shadow = shadowOf(activity);
        // Test images of 300 by 200 and 120 by 60 pixels are placed behind these content URIs.
        Uri photo = image(Uri.parse("content://media/external/images/media/1"), 300, 200);
        Uri logo = image(Uri.parse("content://media/external/images/media/2"), 120, 60);

        click(activity.findViewById(R.id.btn_update_photo));
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The photo pick is followed by a crop request; the cropper runs for real from that intent
        // and its result is handed back to the form.
        Intent crop = shadow.getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        click(activity.findViewById(R.id.btn_update_logo));
        // The logo goes straight from the pick to the form with no crop step.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(logo));

        click(activity.findViewById(R.id.txt_save));

        File photoFile = storageFile("portfolio/profile_photo.jpg");
        File logoFile = storageFile("portfolio/logo.jpg");
        assertEquals(Uri.fromFile(photoFile).toString(), read("users/" + uid + "/portfolio_user/photo").getValue());
        assertEquals(Uri.fromFile(logoFile).toString(), read("users/" + uid + "/portfolio_user/logo").getValue());
        // The uploaded photo is 200 by 200, a square cropped from the 300 by 200 image, while the
        // logo keeps its 120-pixel width.
        Bitmap uploaded = decode(photoFile);
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());
        assertEquals(120, decode(logoFile).getWidth());
        // The name index and the city copy are written alongside the uploads.
        assertEquals("ESTUDIO BIA", read("names/" + uid + "/name").getValue());
        assertEquals("Estúdio Bia", read("estados/SP/cities/3548500/users/" + uid + "/nameOrg").getValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoButtonsShowTheirText() {
        PortfolioActivity activity = start(null);

        // The technique info shows text only; the photo info also shows its image.
        click(activity.findViewById(R.id.info_technique));
        Dialog info = latestDialog();
        assertEquals(context.getString(R.string.info_technique), ((TextView) info.findViewById(R.id.txt_info)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.img_info).getVisibility());
        click(info.findViewById(R.id.btn_yes));
        assertFalse(info.isShowing());

        click(activity.findViewById(R.id.info_photo));
        Dialog withPhoto = latestDialog();
        assertEquals(context.getString(R.string.info_photo), ((TextView) withPhoto.findViewById(R.id.txt_info)).getText().toString());
        assertEquals(View.VISIBLE, withPhoto.findViewById(R.id.img_info).getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() {
        PortfolioActivity activity = start(null);

        // Back only shows a confirmation; the screen finishes after the positive button.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertFalse(activity.isFinishing());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    /** A tap's re-enabling of bound views is queued on the main looper: let it run. */
    @After
    public void tearDown() {
        idle();
    }

    // ---- helpers ----

    private PortfolioActivity start(Intent intent) {
        // A null intent opens the form for the signed-in user with no extras; idle lets its
        // database reads return before the test acts.
        PortfolioActivity activity = Robolectric.buildActivity(PortfolioActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    /**
     * The empty Address lets tests set UF and city on a new portfolio directly.
     */
    private static Portfolio portfolio(String name, String nameOrg) {
        Portfolio portfolio = new Portfolio();
        portfolio.setName(name);
        portfolio.setNameOrg(nameOrg);
        portfolio.setAddress(new Address());
        return portfolio;
    }

    private void store(Portfolio portfolio) {
        put("users/" + uid + "/portfolio_user", portfolio);
    }

    /**
     * The file where the test expects an upload to land for a storage path, under the files
     * directory and the user's uid.
     */
    private File storageFile(String path) {
        return new File(context.getFilesDir(), "firebase-storage/" + uid + "/" + path);
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Creates an empty file at that storage path, making its parent folders first.
     */
    private File storedFile(String path) throws Exception {
        File file = storageFile(path);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return file;
    }

    private static Spinner spinner(Activity activity, int id) {
        return (Spinner) activity.findViewById(id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The UF is chosen by its index in the app's UF array; idle lets the city spinner refill for
     * that UF before it is scanned. A city not in the list leaves the city spinner unchanged.
     */
    private static void selectUfAndCity(Activity activity, String uf, String city) {
        Spinner ufs = spinner(activity, R.id.uf);
        ufs.setSelection(Arrays.asList(activity.getResources().getStringArray(R.array.ufs_array)).indexOf(uf));
        idle();
        Spinner cities = spinner(activity, R.id.city);
        for (int i = 0; i < cities.getCount(); i++) {
            if (cities.getItemAtPosition(i).equals(city)) {
                cities.setSelection(i);
            }
        }
        idle();
    }

    private static Dialog latestDialog() {
        // Idling first lets a dialog that a tap opened be shown and counted as the latest.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The list of the latest list dialog, laid out. */
    private static RecyclerView list() {
        return (RecyclerView) latestDialog().findViewById(R.id.recycler_view);
    }
}
