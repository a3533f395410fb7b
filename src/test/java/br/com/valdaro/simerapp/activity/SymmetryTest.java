/*
 * Robolectric tests, with native graphics and a 640x360dp screen, of the symmetry tool and the
 * screens around it. The photo is passed between screens through the application object: the
 * gallery and camera store it, and symmetry reads it. Most tests set a plain 640x360 photo, open
 * SymmetryActivity and draw frames by hand, then read the guide lines' positions from the custom
 * view's saved state or from rendered pixels. The save test runs AsyncTask work inline, then
 * follows the PNG to the result and share screens.
 */
package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.TestSession.idle;
import static br.com.valdaro.simerapp.TestSession.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;
import br.com.valdaro.simerapp.TestSession;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The symmetry tool: a photo from the gallery or the camera, the guide lines, save, result, share
 * and cancel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp")
public class SymmetryTest {

    /**
     * A fill color the line color must differ from, so a saved pixel shows whether a line or the
     * photo was drawn there.
     */
    private static final int PHOTO_COLOR = Color.rgb(60, 40, 40);

    /**
     * Holds the photo handed between screens.
     */
    private SimerApp app;

    @Before
    public void setUp() {
        // Cast so the photo accessors on SimerApp can be reached.
        app = (SimerApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void drawerEntryAndGalleryOpenSymmetryWithThePickedImage() throws Exception {
        Intent gallery = chooseInSymmetryDialog(R.id.btn_galeria);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        GalleryActivity galleryActivity = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        Intent pick = shadowOf(galleryActivity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // image() is given the content Uri and a 60x40 size, and what it returns is passed as the
        // picked data.
        Uri picked = image(Uri.parse("content://media/external/images/media/7"), 60, 40);
        shadowOf(galleryActivity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // After the pick the gallery starts symmetry and finishes, and the stored photo is the
        // picked one, 60 wide.
        Intent symmetry = shadowOf(galleryActivity).getNextStartedActivity();
        assertEquals(SymmetryActivity.class.getName(), symmetry.getComponent().getClassName());
        assertTrue(galleryActivity.isFinishing());
        Bitmap photo = app.getPhotoTaken();
        assertEquals(60, photo.getWidth());
        SymmetryActivity activity = Robolectric.buildActivity(SymmetryActivity.class, symmetry).setup().get();
        // The screen shows the very bitmap the application holds, not a copy.
        assertSame(photo, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photo)).getDrawable()).getBitmap());
    }

    @Test
    public void cameraHandsItsPhotoToSymmetryOrBackToTheProcedure() throws Exception {
        // Without the permission the camera is asked for it first, and opens once it is granted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_symmetry).performClick();
        dialogView(R.id.btn_camera).performClick();
        // Without the permission, the camera choice first asks for CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Cleared so that the next started activity is the one launched after the grant.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The grant is delivered with the request code of that same request.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), start.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        Intent capture = takePhoto(camera);
        Intent symmetry = shadowOf(camera).getNextStartedActivity();
        assertEquals(SymmetryActivity.class.getName(), symmetry.getComponent().getClassName());
        // The width 80 comes from the 80x50 image takePhoto places.
        assertEquals(80, app.getPhotoTaken().getWidth());

        // Started for a procedure, the camera answers with the photo's Uri.
        CameraActivity forProcedure = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class).putExtra("procedureType", 2)).setup().get();
        capture = takePhoto(forProcedure);
        assertEquals(Activity.RESULT_OK, shadowOf(forProcedure).getResultCode());
        // The answer's data is the same Uri the capture intent gave as EXTRA_OUTPUT, and no
        // symmetry screen is started.
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(forProcedure).getResultIntent().getData());
        assertNull(shadowOf(forProcedure).getNextStartedActivity());
    }

    @Test
    public void eachLineButtonSelectsItsLineAndADragMovesIt() {
        SymmetryActivity activity = startSymmetry();
        // buttons and toasts are parallel arrays: tapping button i shows toast i.
        int[] buttons = {R.id.btn_left_line, R.id.btn_right_line, R.id.btn_base_line, R.id.btn_middle_line,
                R.id.btn_top_line, R.id.btn_diag_line_in, R.id.btn_diag_line_out, R.id.btn_dashed_line};
        int[] toasts = {R.string.vertical_left, R.string.vertical_right, R.string.horizontal_bot, R.string.horizontal_mid,
                R.string.horizontal_top, R.string.diagonal_in, R.string.diagonal_out, R.string.dashed_line};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            // The tapped tool gets a background and the one tapped before loses it.
            assertNotNull(activity.findViewById(buttons[i]).getBackground());
            if (i > 0) {
                assertNull(activity.findViewById(buttons[i - 1]).getBackground());
            }
        }

        // The diagonals end on the verticals just above the tools bar.
        View lines = activity.findViewById(R.id.custom_view);
        // The diagonal's lower point sits at the view height minus the tools bar height.
        assertEquals(lines.getHeight() - activity.findViewById(R.id.tools_bar).getHeight(),
                savedPoint(lines, "pBDiagLeftLine").y);

        click(activity, R.id.btn_left_line);
        // The left vertical starts at a third of the width, so with a 640 px view x is 213.
        int x = lines.getWidth() / 3;
        assertEquals(x, savedPoint(lines, "pALeftVerticalLine").x);
        long time = SystemClock.uptimeMillis();
        // A drag at y 100 from x to x+20 moves the line by the same 20 px.
        lines.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 100, 0));
        lines.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + 20, 100, 0));
        lines.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x + 20, 100, 0));
        assertEquals(x + 20, savedPoint(lines, "pALeftVerticalLine").x);
    }

    @Test
    public void aGestureCancelledAtALimitLeavesTheLineDraggable() {
        SymmetryActivity activity = startSymmetry();
        click(activity, R.id.btn_left_line);
        View lines = activity.findViewById(R.id.custom_view);
        int x = lines.getWidth() / 3;
        // Dragged right past the middle's limit, then the gesture is taken away.
        touch(lines, MotionEvent.ACTION_DOWN, x);
        touch(lines, MotionEvent.ACTION_MOVE, x + 40);
        touch(lines, MotionEvent.ACTION_MOVE, x + 80);
        touch(lines, MotionEvent.ACTION_MOVE, x + 120);
        touch(lines, MotionEvent.ACTION_CANCEL, x + 120);
        // The move to x+120 was refused, so the line stays at the last accepted x+80.
        assertEquals(x + 80, savedPoint(lines, "pALeftVerticalLine").x);

        // A new gesture from there still moves the line, so the cancel did not leave it stuck.
        touch(lines, MotionEvent.ACTION_DOWN, x + 80);
        touch(lines, MotionEvent.ACTION_MOVE, x + 60);
        touch(lines, MotionEvent.ACTION_UP, x + 60);
        assertEquals(x + 60, savedPoint(lines, "pALeftVerticalLine").x);
    }

    @Test
    public void dashedLinesStayOnTheOuterDiagonalsWhenTheScreenIsRecreated() {
        ActivityController<SymmetryActivity> controller = symmetry();
        // Every tool is tapped in turn, ending on the dashed line.
        int[] buttons = {R.id.btn_left_line, R.id.btn_right_line, R.id.btn_base_line, R.id.btn_middle_line,
                R.id.btn_top_line, R.id.btn_diag_line_in, R.id.btn_diag_line_out, R.id.btn_dashed_line};
        for (int button : buttons) {
            click(controller.get(), button);
        }
        int color = ContextCompat.getColor(app, R.color.color_symmetry_active_line);
        // Near the top of the view, the outer diagonal's x must show the active line color.
        int outX = savedPoint(controller.get().findViewById(R.id.custom_view), "pADiagLeftOutLine").x;
        assertEquals(color, lines(controller.get()).getPixel(outX, 5));

        // After recreate the saved state must put the dashed lines back on the outer diagonals,
        // and the pixel is checked again after a new frame.
        controller.recreate();
        idle();
        draw(controller.get());
        assertEquals(color, lines(controller.get()).getPixel(outX, 5));
    }

    @Test
    public void saveThatCannotOpenItsFileSaysSoAndStays() throws Exception {
        TestSession.signIn();
        // Runs AsyncTask work on the calling thread, so the save finishes during idle.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        SymmetryActivity activity = startSymmetry();
        // A plain file where the folder belongs, so the PNG can't be opened.
        File folder = new File(Environment.getExternalStorageDirectory(), "DS_Photos");
        folder.getParentFile().mkdirs();
        // createNewFile fails if the path already exists, so the folder name is certainly held by
        // a plain file.
        assertTrue(folder.createNewFile());

        click(activity, R.id.btn_save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The failed save starts no result screen, keeps the screen open and shows an error toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("Não foi possível salvar a simetria", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAsksThenWritesThePngWithItsLinesAndTheResultSharesIt() throws Exception {
        TestSession.signIn();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        SymmetryActivity activity = startSymmetry();
        click(activity, R.id.btn_left_line);
        // Where the left vertical line is drawn.
        int x = activity.findViewById(R.id.custom_view).getWidth() / 3;

        click(activity, R.id.btn_save);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Saving first asks with msg_save_symmetry.
        assertEquals(activity.getString(R.string.msg_save_symmetry), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The result screen receives the PNG's path in the "path" extra.
        File saved = new File(result.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DS_Photos"), saved.getParentFile());
        // The name is DS followed by digits and .png, inside DS_Photos.
        assertTrue(saved.getName().matches("DS\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(saved));
        // The PNG combines the two layers: the line color at x and the photo color 40 px to its
        // right.
        assertEquals(ContextCompat.getColor(activity, R.color.color_symmetry_active_line), png.getPixel(x, 20));
        assertEquals(PHOTO_COLOR, png.getPixel(x + 40, 20));

        ResultActivity resultActivity = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertNotNull(((ImageView) resultActivity.findViewById(R.id.img_result)).getDrawable());
        // Share on the result screen opens ShareActivity.
        resultActivity.findViewById(R.id.btn_share_result).performClick();
        Intent share = shadowOf(resultActivity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().visible().get();
        shareActivity.findViewById(R.id.btn_share).performClick();
        idle();
        Intent send = shadowOf(shareActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Its share button sends ACTION_SEND with the PNG's file Uri as EXTRA_STREAM.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cancelAsksThenClearsThePhoto() {
        SymmetryActivity activity = startSymmetry();
        click(activity, R.id.btn_cancel);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel only asks at first, so the screen is still open.
        assertEquals(activity.getString(R.string.msg_cancel_symmetry), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming clears the shared photo and closes the screen.
        assertNull(app.getPhotoTaken());
        assertTrue(activity.isFinishing());
    }

    /** Opens the home's drawer entry and picks one choice of the dialog; returns the screen started. */
    private Intent chooseInSymmetryDialog(int choice) {
        // A fresh home screen each time, so the latest dialog is the one its drawer entry opens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_symmetry).performClick();
        dialogView(choice).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if the dialog was not shown.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    /** Answers the camera's capture with an 80x50 photo stored where it asked. */
    private Intent takePhoto(CameraActivity camera) {
        // The camera starts an image capture for a result, with EXTRA_OUTPUT telling where the
        // photo goes.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Cleared so that the activity started after capture is the next one read.
        shadowOf(camera).clearNextStartedActivities();
        // The photo is written where the capture asked, and the result intent stays empty.
        image((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 80, 50);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // The camera finishes once it handles the result.
        assertTrue(camera.isFinishing());
        return capture;
    }

    private SymmetryActivity startSymmetry() {
        return symmetry().get();
    }

    private ActivityController<SymmetryActivity> symmetry() {
        // A 640x360 photo in PHOTO_COLOR, the same size as the configured screen qualifiers.
        Bitmap photo = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        app.setPhotoTaken(photo);
        ActivityController<SymmetryActivity> controller = Robolectric.buildActivity(SymmetryActivity.class).setup().visible();
        // One frame is drawn before returning, so the line view has drawn before tests read its
        // saved points.
        draw(controller.get());
        return controller;
    }

    /** The guide lines alone, drawn as a frame would. */
    private Bitmap lines(Activity activity) {
        View lines = activity.findViewById(R.id.custom_view);
        // A bitmap the custom view's size receives only that view's drawing.
        Bitmap drawn = Bitmap.createBitmap(lines.getWidth(), lines.getHeight(), Bitmap.Config.ARGB_8888);
        lines.draw(new Canvas(drawn));
        return drawn;
    }

    private void touch(View lines, int action, int x) {
        // Each event uses the current time for both down and event time, and y is fixed at 100.
        long time = SystemClock.uptimeMillis();
        lines.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 100, 0));
    }

    /** Clicks a tool and draws the screen, as a frame would. */
    private void click(SymmetryActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Drawing after the click lets the lines update as a frame would.
        draw(activity);
    }

    private void draw(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The whole window is drawn into a throwaway bitmap just to run the draw pass.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A point of the lines, as the view saves it. */
    private Point savedPoint(View lines, String key) {
        SparseArray<Parcelable> state = new SparseArray<>();
        // The hierarchy saves its state keyed by view id, so the custom view's Bundle sits under
        // R.id.custom_view.
        lines.saveHierarchyState(state);
        // The key names the point as the view stores it, for example pALeftVerticalLine.
        return ((Bundle) state.get(R.id.custom_view)).getParcelable(key);
    }
}
