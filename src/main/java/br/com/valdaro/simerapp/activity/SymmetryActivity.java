/*
 * Full-screen landscape editor that overlays guide lines on the photo held by SimerApp and saves
 * the combined image. Each tool button passes a line identifier to SymmetryView and replaces any
 * visible toast with the line's name. Saving asks for confirmation, then draws the SymmetryView
 * onto the photo's drawing-cache bitmap, stores a copy back in SimerApp, and writes the image
 * through SaveImageAsync. Cancel and the back key both ask for confirmation; on yes they recycle
 * the bitmap, clear the app's photo and finish.
 */
package br.com.valdaro.simerapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;
import br.com.valdaro.simerapp.asynctasks.SaveImageAsync;
import br.com.valdaro.simerapp.utils.Utils;
import br.com.valdaro.simerapp.viewcustom.SymmetryView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SymmetryActivity extends AppCompatActivity {

    private final static String DEBUG_TAG = "deb";

    @BindView(R.id.tools_bar)
    LinearLayout toolsBar;

    @BindView(R.id.btn_left_line)
    ImageView btnLeftLine;
    @BindView(R.id.btn_right_line)
    ImageView btnRightLine;
    @BindView(R.id.btn_base_line)
    ImageView btnBaseLine;
    @BindView(R.id.btn_middle_line)
    ImageView btnMiddleLine;
    @BindView(R.id.btn_top_line)
    ImageView btnTopLine;
    @BindView(R.id.btn_diag_line_in)
    ImageView btnDiagIn;
    @BindView(R.id.btn_diag_line_out)
    ImageView btnDiagOut;
    @BindView(R.id.btn_dashed_line)
    ImageView btnDashedLine;
    @BindView(R.id.btn_save)
    ImageView btnSave;
    @BindView(R.id.btn_cancel)
    ImageView btnCancel;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.custom_view)
    SymmetryView symmetryView;

    /**
     * Application object shared with other screens. getPhotoTaken supplies the image on entry, and
     * setPhotoTaken receives the edited copy, or null on cancel.
     */
    SimerApp app;
    /**
     * Last toast shown; it is cancelled before the next one so quick taps do not queue messages.
     */
    Toast toast;
    /**
     * Drawing-cache bitmap captured by saveSymmetry. shareActivity packs it and clearResources
     * recycles it.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation, no-title and full-screen settings are applied before setContentView,
        // because window features must be requested before content is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_symmetry);
        ButterKnife.bind(this);

        app = ((SimerApp) getApplication());


        photo.setImageBitmap(app.getPhotoTaken());
        // The drawing cache must be on before saveSymmetry calls getDrawingCache to read the
        // displayed photo as a bitmap.
        photo.setDrawingCacheEnabled(true);


        animationTools(toolsBar);
    }

    @OnClick(R.id.btn_left_line)
    public void btnLeftLine() {

        // setLine receives the R.integer resource identifier itself, not the integer it resolves
        // to; every tool button below follows the same pattern.
        symmetryView.setLine(R.integer.vertical_left);
        if (toast != null) toast.cancel();
        toast = Toast.makeText(SymmetryActivity.this, getResources().getString(R.string.vertical_left), Toast.LENGTH_SHORT);
        toast.show();

    }

    @OnClick(R.id.btn_right_line)
    public void btnRightLine() {

        symmetryView.setLine(R.integer.vertical_right);
        if (toast != null) toast.cancel();
        toast = Toast.makeText(SymmetryActivity.this, getResources().getString(R.string.vertical_right), Toast.LENGTH_SHORT);
        toast.show();

    }

    @OnClick(R.id.btn_base_line)
    public void btnBaseLine() {

        symmetryView.setLine(R.integer.horizontal_bottom);
        if (toast != null) toast.cancel();
        toast = Toast.makeText(SymmetryActivity.this, getResources().getString(R.string.horizontal_bot), Toast.LENGTH_SHORT);
        toast.show();

    }

    @OnClick(R.id.btn_middle_line)
    public void btnMiddleLine() {

        symmetryView.setLine(R.integer.horizontal_middle);
        if (toast != null) toast.cancel();
        toast = Toast.makeText(SymmetryActivity.this, getResources().getString(R.string.horizontal_mid), Toast.LENGTH_SHORT);
        toast.show();

    }

    @OnClick(R.id.btn_top_line)
    public void btnTopLine() {

        symmetryView.setLine(R.integer.horizontal_top);
        if (toast != null) toast.cancel();
        toast = Toast.makeText(SymmetryActivity.this, getResources().getString(R.string.horizontal_top), Toast.LENGTH_SHORT);
        toast.show();

    }

    @OnClick(R.id.btn_diag_line_in)
    public void btnDiagIn() {

        symmetryView.setLine(R.integer.diagonal_left_inside);
        if (toast != null) toast.cancel();
        toast = Toast.makeText(SymmetryActivity.this, getResources().getString(R.string.diagonal_in), Toast.LENGTH_SHORT);
        toast.show();

    }

    @OnClick(R.id.btn_diag_line_out)
    public void btnDiagOut() {

        symmetryView.setLine(R.integer.diagonal_left_outside);
        if (toast != null) toast.cancel();
        toast = Toast.makeText(SymmetryActivity.this, getResources().getString(R.string.diagonal_out), Toast.LENGTH_SHORT);
        toast.show();

    }

    @OnClick(R.id.btn_dashed_line)
    public void btnDashedLine() {

        symmetryView.setLine(R.integer.dashed_line);
        if (toast != null) toast.cancel();
        toast = Toast.makeText(SymmetryActivity.this, getResources().getString(R.string.dashed_line), Toast.LENGTH_SHORT);
        toast.show();

    }

    @OnClick(R.id.btn_save)
    public void btnSave() {
        // Saving happens only after the user confirms; the negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.SimerDialog);
        builder.setMessage(R.string.msg_save_symmetry);
        builder.setPositiveButton(R.string.yes_symmetry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saveSymmetry();
            }
        });
        builder.setNegativeButton(R.string.no_symmetry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @OnClick(R.id.btn_cancel)
    public void btnCancel() {

        showDialog();

    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.SimerDialog);
        builder.setMessage(R.string.msg_cancel_symmetry);
        builder.setPositiveButton(R.string.yes_symmetry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Resources are released before finish, so the shared photo is not left in
                // SimerApp after this screen closes.
                clearResources();
                finish();

            }
        });
        builder.setNegativeButton(R.string.no_symmetry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Slides the bar from 200 pixels below its place up to its place over 500 ms, starting after a
     * 1000 ms delay.
     */
    public void animationTools(LinearLayout linearLayout) {
        TranslateAnimation translate = new TranslateAnimation(0, 0, 200, 0);
        translate.setDuration(500);
        translate.setStartOffset(1000);
        linearLayout.startAnimation(translate);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void saveSymmetry() {

        // The overlay is drawn straight onto the photo's cached bitmap, so the saved image holds
        // the photo and the lines together. A mutable ARGB_8888 copy goes to SimerApp, while
        // SaveImageAsync receives the cache bitmap itself.
        bitmap = photo.getDrawingCache();
        Canvas canvas = new Canvas(bitmap);
        symmetryView.draw(canvas);
        Bitmap bitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        app.setPhotoTaken(bitmap2);
        new SaveImageAsync(this, bitmap).execute();

    }

    private void shareActivity() {
        Bundle bundle = new Bundle();
        // Sends the image to ShareActivity as a byte-array extra under the key "bitmap".
        bundle.putByteArray("bitmap", Utils.getBitmapToByte(bitmap));
        Intent i = new Intent(this, ShareActivity.class);
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("TAG", "onDestroy(): Symmetry");
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once; it goes through the same confirm-and-clear dialog as the
        // cancel button.
        showDialog();
    }

    private void clearResources() {

        // The null check covers leaving without saving, when saveSymmetry never captured a bitmap.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        app.setPhotoTaken(null);
    }
}
