/*
 * Exercises BannerBeforeAfterActivity with a signed-in user. Each test signs in and writes any
 * portfolio or banner list under users/<uid>, builds the screen, and then lets the main looper run
 * so the database reads land before it asserts anything. The tests cover the technique spinner and
 * header fed from the portfolio, gallery photos returned through GalleryActivity and placed on
 * resume, the texture panel's confirm and cancel, and the colour dialogs. They also cover save,
 * which uploads a 1080-pixel JPEG, appends its name to the stored banner list and opens
 * ResultActivity.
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
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.valdaro.simerapp.BoundClicks;
import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;
import br.com.valdaro.simerapp.TestSession;
import br.com.valdaro.simerapp.model.Portfolio;

import com.rarepebble.colorpicker.ColorPickerView;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The before/after banner: technique header, photos, texture, colours and save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerBeforeAfterActivityTest {

    /**
     * The signed-in user's uid; every database path and stored file in these tests sits under it.
     */
    private String uid;
    private SimerApp app;

    @Before
    public void setUp() {
        // Runs before any tap, so a click switch left off by an earlier test cannot swallow this
        // test's first click.
        BoundClicks.enable();
        uid = TestSession.signIn();
        // Cast so the tests can read what the screens keep on the app: the taken photo, the text
        // colour and the files dir.
        app = (SimerApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void drawerOpensItWithThePortfolioTechniquesAndDetails() {
        Portfolio portfolio = new Portfolio();
        portfolio.setNameOrg("Estúdio Ana");
        portfolio.setTelephone("1133334444");
        portfolio.setEmail("ana@estudio.com");
        portfolio.setTechniques(Arrays.asList("Fio a Fio", "Microblading"));
        // Written before MainActivity is built, so the portfolio is already there when the banner
        // screen reads it.
        put("users/" + uid + "/portfolio_user", portfolio);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_banner_before_after).performClick();
        // The drawer item's click queues its intent on MainActivity, and the banner screen is then
        // built from that very intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerBeforeAfterActivity.class.getName(), started.getComponent().getClassName());
        BannerBeforeAfterActivity activity = start(started);

        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner_technique_used);
        // Two portfolio techniques give two entries; the first, "Fio a Fio", is selected at start
        // and fills the header.
        assertEquals(2, spinner.getCount());
        assertEquals("Fio a Fio", text(activity, R.id.txt_header_banner));
        spinner.setSelection(1);
        // The selection callback arrives through the looper, so the looper runs before the header
        // is read again.
        idle();
        assertEquals("Microblading", text(activity, R.id.txt_header_banner));
        assertEquals("Estúdio Ana", text(activity, R.id.tv_footer_title));
        // The ten stored digits are shown masked: the first two in brackets, then four, a dash and
        // four, as in 1133334444 → (11)3333-4444.
        assertEquals("(11)3333-4444", text(activity, R.id.tv_contact));
        assertEquals("ana@estudio.com", text(activity, R.id.tv_address));
        assertTrue(activity.findViewById(R.id.txt_save).isEnabled());
    }

    @Test
    public void withoutPortfolioTheSpinnerHoldsThePlaceholderAndASnackbarSaysSo() {
        // No portfolio has been written, so the read finds nothing to fill the spinner or the
        // footer.
        BannerBeforeAfterActivity activity = start(null);

        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner_technique_used);
        // The spinner falls back to the single none_technique entry, and the header stays empty.
        assertEquals(1, spinner.getCount());
        assertEquals(activity.getString(R.string.none_technique), spinner.getSelectedItem());
        assertEquals("", text(activity, R.id.txt_header_banner));
        assertEquals("Você não possui um portfólio cadastrado",
                text(activity, android.support.design.R.id.snackbar_text));
        // Saving stays possible without a portfolio.
        assertTrue(activity.findViewById(R.id.txt_save).isEnabled());
    }

    @Test
    public void galleryPhotosFillTheirSlotsAndCloseEmptiesThem() throws Exception {
        // The controller is kept so that the test can pause and resume, which is when the screen
        // picks up a photo chosen in the gallery.
        ActivityController<BannerBeforeAfterActivity> controller = Robolectric.buildActivity(BannerBeforeAfterActivity.class).setup().visible();
        BannerBeforeAfterActivity activity = controller.get();
        idle();
        // Slot height in pixels, used to check how a photo is scaled.
        int height = (int) activity.getResources().getDimension(R.dimen.banner_image_height);

        // A landscape photo gets the slot's height and keeps its ratio.
        pickInGallery(activity, R.id.linear_before, 400, 200);
        controller.pause().resume();
        ImageView before = (ImageView) ((ViewGroup) activity.findViewById(R.id.linear_img_before)).getChildAt(0);
        Bitmap photo = ((BitmapDrawable) before.getDrawable()).getBitmap();
        // A 400 by 200 photo has a 2:1 ratio, so scaled to the slot height h it becomes 2h wide
        // and h high.
        assertEquals(2 * height, photo.getWidth());
        assertEquals(height, photo.getHeight());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ic_close_before).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_add_photo_before).getVisibility());
        assertFalse(activity.findViewById(R.id.linear_before).isEnabled());
        // Once the photo is placed, the photo kept on the app reads null again.
        assertNull(app.getPhotoTaken());

        // A portrait one keeps its size, in the after slot.
        pickInGallery(activity, R.id.linear_after, 60, 90);
        controller.pause().resume();
        ImageView after = (ImageView) ((ViewGroup) activity.findViewById(R.id.linear_img_after)).getChildAt(0);
        assertEquals(60, ((BitmapDrawable) after.getDrawable()).getBitmap().getWidth());
        assertFalse(activity.findViewById(R.id.linear_after).isEnabled());
        // The before slot keeps its photo.
        assertSame(before, ((ViewGroup) activity.findViewById(R.id.linear_img_before)).getChildAt(0));

        // Closing hides only the before photo and its close icon, brings back the add icon and
        // enables the slot again, while the after photo stays visible.
        click(activity, R.id.ic_close_before);
        assertEquals(View.GONE, before.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ic_close_before).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_add_photo_before).getVisibility());
        assertTrue(activity.findViewById(R.id.linear_before).isEnabled());
        assertEquals(View.VISIBLE, after.getVisibility());
    }

    @Test
    public void pickedTextureStaysOnConfirmAndCancelRestoresTheOldOne() {
        BannerBeforeAfterActivity activity = start(null);
        ImageView texture = (ImageView) activity.findViewById(R.id.img_texture);
        View panel = activity.findViewById(R.id.relative_recycler_view);

        click(activity, R.id.linear_texture);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The texture list holds four entries.
        assertEquals(4, list.getAdapter().getItemCount());
        // row() lays the list out before the tap; the picked texture becomes the image's
        // background as a bitmap whose centre pixel is 0xFFFFE0B2.
        click(row(list, 1));
        Drawable picked = texture.getBackground();
        assertEquals(0xFFFFE0B2, ((BitmapDrawable) picked).getBitmap().getPixel(32, 32));
        click(activity, R.id.btn_confirm);
        assertEquals(View.GONE, panel.getVisibility());
        // Confirm keeps the same drawable object and closes the panel.
        assertSame(picked, texture.getBackground());

        click(activity, R.id.linear_texture);
        // The list is looked up again after the panel reopens, and row 2 replaces the texture for
        // now.
        click(row((RecyclerView) activity.findViewById(R.id.recycler_view), 2));
        assertNotSame(picked, texture.getBackground());
        click(activity, R.id.btn_cancel);
        // Cancel puts back the drawable that was confirmed before, the very same object.
        assertSame(picked, texture.getBackground());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void pickedColoursApplyToTheFourTextsAndTheBackground() {
        BannerBeforeAfterActivity activity = start(null);

        click(activity, R.id.linear_text_color);
        // pickColour sets the colour in the latest dialog, which is the one this tap opened.
        pickColour(Color.BLUE);
        for (int id : new int[]{R.id.txt_header_banner, R.id.tv_contact, R.id.tv_footer_title, R.id.tv_address}) {
            assertEquals(Color.BLUE, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
        // The app keeps the text colour as lowercase #rrggbb without alpha, so Color.BLUE,
        // 0xFF0000FF, is stored as "#0000ff".
        assertEquals("#0000ff", app.getColorText());

        click(activity, R.id.linear_background_color);
        pickColour(Color.GREEN);
        // The background colour is applied to the banner layout as a ColorDrawable.
        assertEquals(Color.GREEN, ((ColorDrawable) activity.findViewById(R.id.relative_banner_before_after).getBackground()).getColor());
    }

    @Test
    public void saveUploadsTheJpegAppendsItToTheBannersAndOpensTheResult() throws Exception {
        // One banner name is already stored, so the new one must land at index 1 and the old one
        // stay at 0.
        put("users/" + uid + "/banners", Arrays.asList("banners/old.jpg"));
        BannerBeforeAfterActivity activity = start(null);

        // click runs the looper after the tap, so the upload, the list write and the start of the
        // next screen land before the reads below.
        click(activity, R.id.txt_save);

        List<?> banners = (List<?>) read("users/" + uid + "/banners").getValue();
        assertEquals(2, banners.size());
        assertEquals("banners/old.jpg", banners.get(0));
        String name = (String) banners.get(1);
        assertTrue(name.matches("banners/banner_b_a_.+\\.jpg"));
        // The uploaded file lies in the files dir under firebase-storage/<uid>/<name>, the same
        // layout storedImage writes to.
        File uploaded = new File(app.getFilesDir(), "firebase-storage/" + uid + "/" + name);
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(uploaded));
        // The banner is exported as a 1080 by 1080 JPEG.
        assertEquals(1080, jpeg.getWidth());
        assertEquals(1080, jpeg.getHeight());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWaitsForTheStoredBannerList() {
        // Built without visible() and without running the looper, so every database callback is
        // still queued.
        BannerBeforeAfterActivity activity = Robolectric.buildActivity(BannerBeforeAfterActivity.class).create().start().resume().get();
        View save = activity.findViewById(R.id.txt_save);
        // The portfolio read returns first.
        while (activity.findViewById(R.id.view_progress).getVisibility() != View.GONE) {
            // Runs queued tasks one at a time and stops as soon as the progress view hides, before
            // the banner list read is delivered.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Save stays disabled while the stored banner list has not arrived, even though the
        // portfolio has.
        assertFalse(save.isEnabled());
        idle();
        // Running the rest of the queue delivers the banner list, and save is enabled.
        assertTrue(save.isEnabled());
    }

    private BannerBeforeAfterActivity start(Intent intent) {
        // Built visible and the looper run, so the portfolio and banner reads have landed when the
        // test starts.
        BannerBeforeAfterActivity activity = Robolectric.buildActivity(BannerBeforeAfterActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** Taps a photo slot and answers the gallery it opens with a picked image of the given size. */
    private void pickInGallery(Activity activity, int slot, int width, int height) {
        click(activity, slot);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // A photo slot opens the gallery with actionType "banner".
        assertEquals("banner", gallery.getStringExtra("actionType"));
        GalleryActivity galleryActivity = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        // On setup the gallery starts a picker for a result; the test takes that request to answer
        // it.
        Intent pick = shadowOf(galleryActivity).getNextStartedActivityForResult().intent;
        // The picker request also waits in the queue of plain started activities, so clearing it
        // lets the last check see only what the result starts.
        shadowOf(galleryActivity).clearNextStartedActivities();
        // The slot id makes the URI distinct for each slot, and the image of the given size is
        // registered for it in the content resolver.
        Uri picked = image(Uri.parse("content://media/external/images/media/" + slot), width, height);
        shadowOf(galleryActivity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // For a banner the photo is only kept, for the banner screen to read on resume.
        assertNull(shadowOf(galleryActivity).getNextStartedActivity());
    }

    private static void pickColour(int colour) {
        // The latest dialog is the colour dialog that the preceding tap opened; btn_yes applies
        // the colour that was set.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ColorPickerView) dialog.findViewById(R.id.colorPicker)).setColor(colour);
        click(dialog.findViewById(R.id.btn_yes));
    }
}
