/*
 * Exercises BannerPromoActivity with a signed-in user. The tests cover the text editor panel with
 * confirm and cancel, and the two colour dialogs, each of which starts from the last colour
 * applied. They also cover a background image chosen through GalleryActivity and shown on resume.
 * Last comes save, which writes a 1080-pixel JPEG with the portfolio logo into a Simer_Banner
 * folder in external storage, shows a toast, keeps the file and bitmap on the app and opens
 * ResultActivity.
 */
package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.TestSession.click;
import static br.com.valdaro.simerapp.TestSession.idle;
import static br.com.valdaro.simerapp.TestSession.image;
import static br.com.valdaro.simerapp.TestSession.put;
import static br.com.valdaro.simerapp.TestSession.storedImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.valdaro.simerapp.BoundClicks;
import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;
import br.com.valdaro.simerapp.TestSession;
import br.com.valdaro.simerapp.model.Portfolio;

import com.rarepebble.colorpicker.ColorPickerView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The promo banner: text, colours, background image, logo and save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerPromoActivityTest {

    private String uid;
    private SimerApp app;

    @Before
    public void setUp() {
        // Runs before any tap, so a click switch left off by an earlier test cannot swallow this
        // test's first click.
        BoundClicks.enable();
        // The uid names the database and storage paths where the portfolio and its logo are put.
        uid = TestSession.signIn();
        app = (SimerApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void drawerOpensItAndConfirmedTextShowsWhileCancelKeepsTheOld() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_banner_promo).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerPromoActivity.class.getName(), started.getComponent().getClassName());
        // Built from the intent that the drawer item started, then the looper runs so the screen's
        // reads land.
        BannerPromoActivity activity = Robolectric.buildActivity(BannerPromoActivity.class, started).setup().visible().get();
        idle();
        TextView text = (TextView) activity.findViewById(R.id.txt_banner_promo);
        View editor = activity.findViewById(R.id.relative_edit_text);

        // Tapping the text option opens the editor panel over the banner.
        click(activity, R.id.linear_text);
        assertEquals(View.VISIBLE, editor.getVisibility());
        ((EditText) activity.findViewById(R.id.edt_banner_promo)).setText("Promoção de fio a fio");
        // Confirm copies the edited text onto the banner, shows it and closes the editor.
        click(activity, R.id.btn_confirm);
        assertEquals("Promoção de fio a fio", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, editor.getVisibility());

        click(activity, R.id.linear_text);
        ((EditText) activity.findViewById(R.id.edt_banner_promo)).setText("Outro texto");
        // Cancel drops the new text; the banner keeps the text confirmed before, and the editor
        // closes.
        click(activity, R.id.btn_cancel);
        assertEquals("Promoção de fio a fio", text.getText().toString());
        assertEquals(View.GONE, editor.getVisibility());
    }

    @Test
    public void pickedColoursApplyToTextAndBackgroundAndCancelChangesNothing() {
        BannerPromoActivity activity = start();
        View banner = activity.findViewById(R.id.relative_banner_promo);

        click(activity, R.id.linear_text_color);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog header names which colour is being chosen, here font_color.
        assertEquals(activity.getString(R.string.font_color), ((TextView) dialog.findViewById(R.id.text_header)).getText().toString());
        ((ColorPickerView) dialog.findViewById(R.id.colorPicker)).setColor(Color.BLUE);
        click(dialog.findViewById(R.id.btn_yes));
        // Choosing yes applies the colour and dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(Color.BLUE, ((TextView) activity.findViewById(R.id.txt_banner_promo)).getCurrentTextColor());

        // The next picker starts from the last colour applied.
        click(activity, R.id.linear_background_color);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.background_color), ((TextView) dialog.findViewById(R.id.text_header)).getText().toString());
        ColorPickerView picker = (ColorPickerView) dialog.findViewById(R.id.colorPicker);
        // The background picker opens on blue, the text colour just applied, not on the banner's
        // own background colour.
        assertEquals(Color.BLUE, picker.getColor());
        picker.setColor(Color.YELLOW);
        // No leaves the background at banner_background even though yellow was set in the picker.
        click(dialog.findViewById(R.id.btn_no));
        assertEquals(ContextCompat.getColor(activity, R.color.banner_background), ((ColorDrawable) banner.getBackground()).getColor());

        click(activity, R.id.linear_background_color);
        dialog = ShadowDialog.getLatestDialog();
        ((ColorPickerView) dialog.findViewById(R.id.colorPicker)).setColor(Color.YELLOW);
        // This time yes applies yellow to the banner's ColorDrawable.
        click(dialog.findViewById(R.id.btn_yes));
        assertEquals(Color.YELLOW, ((ColorDrawable) banner.getBackground()).getColor());
    }

    @Test
    public void galleryImageBecomesTheBackground() throws Exception {
        ActivityController<BannerPromoActivity> controller = Robolectric.buildActivity(BannerPromoActivity.class).setup().visible();
        BannerPromoActivity activity = controller.get();

        // The background image button opens GalleryActivity.
        click(activity, R.id.btn_background_image);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        GalleryActivity galleryActivity = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        Intent pick = shadowOf(galleryActivity).getNextStartedActivityForResult().intent;
        // A 90 by 60 image is registered at this URI and returned as the picker's result.
        Uri picked = image(Uri.parse("content://media/external/images/media/3"), 90, 60);
        shadowOf(galleryActivity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // For this screen the gallery finishes once it gets the result.
        assertTrue(galleryActivity.isFinishing());

        // Resume is when the promo screen picks up the chosen image; it shows at its full 90 by
        // 60.
        controller.pause().resume();
        Bitmap background = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_banner_promo)).getDrawable()).getBitmap();
        assertEquals(90, background.getWidth());
        assertEquals(60, background.getHeight());
    }

    @Test
    public void saveWritesA1080JpegWithThePortfolioLogoUnderSimerBannerAndOpensTheResult() throws Exception {
        Portfolio portfolio = new Portfolio();
        // A 40 by 40 green PNG is stored as the logo, and its file URL goes into the portfolio.
        portfolio.setLogo(storedImage(uid + "/portfolio/logo.jpg", 40, 40, Color.GREEN).toString());
        put("users/" + uid + "/portfolio_user", portfolio);
        BannerPromoActivity activity = start();
        ImageView imgLogo = (ImageView) activity.findViewById(R.id.img_logo);
        // The logo arrives asynchronously, so the test polls: up to 100 rounds of a 20 ms sleep
        // and a looper run, about two seconds at most, stopping once the ImageView holds a
        // drawable.
        for (int i = 0; i < 100 && imgLogo.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(activity.findViewById(R.id.txt_save).isEnabled());

        // click runs the looper, so the file, the toast and the started result are all in place
        // afterwards.
        click(activity, R.id.txt_save);

        File saved = app.getFileSaved();
        // The file goes to a Simer_Banner folder at the root of external storage, named
        // banner_info_<something>.jpg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Simer_Banner"), saved.getParentFile());
        assertTrue(saved.getName().matches("banner_info_.+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        assertEquals(1080, jpeg.getWidth());
        assertEquals(1080, jpeg.getHeight());
        int background = ContextCompat.getColor(activity, R.color.banner_background);
        // Pixel (10,10) shows the banner background; a tolerance of 2 absorbs JPEG loss.
        assertEquals(Color.red(background), Color.red(jpeg.getPixel(10, 10)), 2);
        assertEquals(Color.blue(background), Color.blue(jpeg.getPixel(10, 10)), 2);
        // The logo sits in the lower right corner.
        assertEquals(0, Color.red(jpeg.getPixel(1020, 1020)), 2);
        // Pixel (1020,1020), 60 pixels in from the right and bottom edges of 1080, must be the
        // logo's green.
        assertEquals(255, Color.green(jpeg.getPixel(1020, 1020)), 2);
        assertEquals(activity.getString(R.string.save_banner_success), ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The app also keeps the exported bitmap at its 1080-pixel width for the result screen.
        assertEquals(1080, app.getBitmap().getWidth());
        assertTrue(activity.isFinishing());
    }

    private BannerPromoActivity start() {
        // Built visible, then the looper runs so the portfolio read lands before the test acts.
        BannerPromoActivity activity = Robolectric.buildActivity(BannerPromoActivity.class).setup().visible().get();
        idle();
        return activity;
    }
}
