/*
 * Lets the user compose an informational promo banner and save it as an image. The user can drag
 * the text overlay by touch, edit it in an inline panel, recolour the text and background with
 * picker dialogs, and take a background image from GalleryActivity, which comes back through
 * SimerApp. Saving draws the banner layout into a 1080x1080 bitmap, writes it as a JPEG on
 * external storage, asks the media scanner to index the file and hands the bitmap to
 * ResultActivity. The user's logo is read once from the Firebase database under
 * users/<uid>/portfolio_user. The save button stays disabled until that read succeeds, finds
 * nothing or fails.
 */
package br.com.valdaro.simerapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;
import br.com.valdaro.simerapp.model.Portfolio;
import br.com.valdaro.simerapp.utils.KeyBoard;
import br.com.valdaro.simerapp.utils.Utils;
import br.com.valdaro.simerapp.viewcustom.ColorPickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;

public class BannerPromoActivity extends BaseActivity {

    @BindView(R.id.relative_banner_promo)
    RelativeLayout relativeBannerPromo;
    @BindView(R.id.txt_banner_promo)
    TextView tvText;
    @BindView(R.id.edt_banner_promo)
    EditText edtText;
    @BindView(R.id.img_banner_promo)
    ImageView imgBackground;
    @BindView(R.id.relative_edit_text)
    RelativeLayout relativeEditText;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_save)
    TextView btnSave;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Set just before the gallery opens, then checked and cleared in onResume, so the background
     * is replaced only when returning from the gallery.
     */
    boolean inGallery;
    @BindView(R.id.title_toolbar)
    TextView mTitleToolbar;
    @BindView(R.id.view_progress)
    RelativeLayout viewProgress;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.relative_recycler_view)
    RelativeLayout relativeLayoutRecyclerView;

    // Firebase instance variables
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;

    /**
     * Uid of the signed-in user. It is the database path segment for the logo read and the root of
     * storageReference.
     */
    private String mUserId;
    private StorageReference storageReference;
    SimerApp app;

    //oprate gallery image
    File imageFileName = null;
    File imageFileFolder = null;
    //scan photo on gallery
    private MediaScannerConnection msConn;

    /**
     * Passed to ColorPickerDialog only by the background picker, which sets it apart from the text
     * picker's two-argument call.
     */
    static String BACKGROUND_COLOR = "background_promo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_promo);
        ButterKnife.bind(this);

        app = (SimerApp) getApplication();

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTitleToolbar.setText("Banner Informativo");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();

        // Kept disabled until hideProgress runs after the logo read, so saving cannot start while
        // the progress overlay is showing.
        btnSave.setEnabled(false);
        mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        storageReference = FirebaseStorage.getInstance().getReference(mUserId);


        // Get color circular progress bar
        mProgressBar.setIndeterminate(true);
        // MULTIPLY mode tints the indeterminate spinner drawable with the primary colour.
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        // MultiTouchListener lets the user move the text freely by touch, so wherever it ends up
        // is what the saved banner captures.
        tvText.setOnTouchListener(new MultiTouchListener());
        // Called last because it needs both mUserId and mDatabaseReference to be set.
        getLogo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (inGallery) {
            // SimerApp holds the photo chosen in GalleryActivity, because that screen returns
            // nothing through startActivity.
            imgBackground.setImageBitmap(app.getPhotoTaken());
        }
        // Cleared every time, so later resumes, such as after the screen is turned off and on,
        // keep the current background.
        inGallery = false;
    }

    @OnClick(R.id.linear_background_color)
    void onClickChangeColorBackground() {
        // The background picker gets the whole banner layout plus the BACKGROUND_COLOR key, while
        // the text picker below gets only tvText.
        ColorPickerDialog picker = new ColorPickerDialog(this, relativeBannerPromo,BACKGROUND_COLOR);
        picker.show();
    }

    @OnClick(R.id.linear_text_color)
    void onClickChangeColorText() {
        ColorPickerDialog picker = new ColorPickerDialog(this, tvText);
        picker.show();
    }

    @OnClick(R.id.linear_text)
    void onClickText() {
        relativeEditText.setVisibility(View.VISIBLE);
        edtText.requestFocus();
        // Focus is requested before the keyboard is shown, so typing goes into edtText.
        KeyBoard.show(this, edtText);
    }

    @OnClick(R.id.btn_background_image)
    void onClickChangeBackgroundImage() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("actionType", "banner");
        inGallery = true;
        startActivity(intent);
    }

    @OnClick(R.id.btn_confirm)
    void onClickConfirm() {
        // Only confirm copies the edited text onto the banner. Cancel hides the panel and leaves
        // tvText as it was.
        tvText.setText(edtText.getText().toString());
        tvText.setVisibility(View.VISIBLE);
        KeyBoard.hide(this);
        relativeEditText.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
        KeyBoard.hide(this);
        relativeEditText.setVisibility(View.GONE);
    }

    @OnClick(R.id.txt_save)
    void onClickSave() {
        //Convert View to Bitmap
        Bitmap bitmap = Bitmap.createBitmap(relativeBannerPromo.getWidth(),
                relativeBannerPromo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        relativeBannerPromo.draw(canvas);
        // Always 1080x1080 whatever the shape. A 720x960 banner, for example, is stretched by 1.5
        // across and 1.125 down.
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, 1080, 1080, true);
        saveImage(bitmapScaled);
        // SimerApp carries the bitmap to ResultActivity. finish removes this screen, so going back
        // from the result does not return here.
        app.setBitmap(bitmapScaled);
        startActivity(new Intent(this, ResultActivity.class));
        finish();
    }

    /* Photo album for this application */
    public void saveImage(Bitmap bmp) {
        // The folder sits at the root of external storage. mkdir leaves an existing folder as it
        // is, and a failed create surfaces later as a write error that the catch below handles.
        imageFileFolder = new File(Environment.getExternalStorageDirectory(), "Simer_Banner");
        imageFileFolder.mkdir();
        imageFileName = new File(imageFileFolder, "banner_info_" + Utils.createAlias() + ".jpg");
        // The file is recorded in SimerApp, scanned and reported only after compress and flush
        // succeed. Any exception skips those steps and shows the failure toast instead.
        try (FileOutputStream out = new FileOutputStream(imageFileName)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            app.setFileSaved(imageFileName);
            // Tell the media scanner about the new file so that it is immediately available to the user.
            scanImage(imageFileName.toString());
            Toast.makeText(this, R.string.save_banner_success, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Não foi possível salvar o banner", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Connecting is asynchronous: the scan is requested once the service connects, and the
     * connection is closed when the scan completes. msConn is a field so both callbacks can reach
     * it.
     */
    public void scanImage(final String imageFileName) {
        msConn = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                msConn.scanFile(imageFileName, null);
                Log.i("CameraActivity", "connection established");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                msConn.disconnect();
                Log.i("CameraActivity", "scan completed");
            }
        });
        msConn.connect();
    }

    /**
     * A single read that ends in hideProgress on every outcome: profile found, no profile, or read
     * cancelled. So save is always enabled once the database answers.
     */
    private void getLogo() {
        mDatabaseReference.child("users").child(mUserId).child("portfolio_user")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Portfolio profile = dataSnapshot.getValue(Portfolio.class);
                        if (profile != null) {
                            if (profile.getLogo() != null) {
                                // The logo is loaded only when the portfolio has one, so otherwise
                                // the layout's default image stays in place.
                                Glide.with(BannerPromoActivity.this).load(profile.getLogo()).centerCrop().into(imgLogo);
                            }
                            hideProgress();
                        } else {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        hideProgress();
                    }
                });
    }


    @Override
    public void hideProgress() {
        btnSave.setEnabled(true);
        viewProgress.setVisibility(View.GONE);
    }

}
