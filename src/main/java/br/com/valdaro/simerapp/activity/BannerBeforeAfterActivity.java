/*
 * Builds a square before-and-after banner from two gallery photos, the user's portfolio details,
 * colours and a background texture, then saves it as a JPEG to Firebase. On create it starts two
 * independent one-time database reads under the signed-in user's node: the portfolio fills the
 * banner texts, logo and technique spinner, and the banner list is kept for the save. Save is
 * enabled only once both reads have finished, since either callback may arrive first. Photos come
 * back from GalleryActivity through the shared SimerApp photo slot, steered by the inGallery and
 * isAfterImage flags set before launching it. Saving renders the banner layout to a bitmap,
 * records its storage path in the banner list, and hands the bitmap to ResultActivity.
 */
package br.com.valdaro.simerapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;
import br.com.valdaro.simerapp.adapter.TextureAdapter;
import br.com.valdaro.simerapp.model.Portfolio;
import br.com.valdaro.simerapp.utils.Mask;
import br.com.valdaro.simerapp.utils.Utils;
import br.com.valdaro.simerapp.viewcustom.ColorPickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BannerBeforeAfterActivity extends BaseActivity {

    private static final String TAG = "BannerBeforeAfter";
    /**
     * Key handed to the background ColorPickerDialog together with the banner layout.
     */
    static String BACKGROUND_COLOR = "background_before_after";

    @BindView(R.id.txt_header_banner)
    TextView tvHeader;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_footer_title)
    TextView tvFooterTitle;
    @BindView(R.id.txt_save)
    TextView btnSave;
    @BindView(R.id.spinner_technique_used)
    Spinner spnTechniqueUsed;
    @BindView(R.id.linear_before)
    LinearLayout linearBefore;
    @BindView(R.id.linear_img_before)
    LinearLayout linearImgBefore;
    @BindView(R.id.img_before)
    ImageView imgBefore;
    @BindView(R.id.img_add_photo_before)
    ImageView imgAddPhotoBefore;
    @BindView(R.id.linear_after)
    LinearLayout linearAfter;
    @BindView(R.id.linear_img_after)
    LinearLayout linearImgAfter;
    @BindView(R.id.img_after)
    ImageView imgAfter;
    @BindView(R.id.img_add_photo_after)
    ImageView imgAddPhotoAfter;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.img_texture)
    ImageView imgTexture;
    @BindView(R.id.ic_close_before)
    ImageView imgCloseBefore;
    @BindView(R.id.ic_close_after)
    ImageView imgCloseAfter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.relative_recycler_view)
    RelativeLayout relativeLayoutRecyclerView;
    @BindView(R.id.relative_banner_before_after)
    RelativeLayout relativeBanner;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_toolbar)
    TextView mTitleToolbar;
    @BindView(R.id.view_progress)
    RelativeLayout viewProgress;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.activity_banner_before_after)
    RelativeLayout activityBannerBeforeAfter;

    /**
     * Rebuilt each time the texture picker opens; holds imgTexture so picks land on the banner.
     */
    private TextureAdapter mAdapter;
    /**
     * Background of imgTexture captured when the texture picker opens, so Cancel can put it back.
     */
    Drawable lastBackground;
    /**
     * Set by the photo click handlers just before GalleryActivity starts; tells onResume to pick
     * up the shared photo on return and is cleared once a photo has been placed.
     */
    boolean inGallery;
    /**
     * Chooses which slot onResume fills; true for the after photo, false for the before photo.
     */
    boolean isAfterImage;
    SimerApp app;
    /**
     * Storage paths of the user's saved banners; stays null until the banner read succeeds, and
     * hideProgress and the Save button both depend on that.
     */
    List<String> banners;

    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;
    private String mUserId;
    private StorageReference storageReference;
    private UploadTask mUploadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_before_after);
        ButterKnife.bind(this);
        app = (SimerApp) getApplication();

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTitleToolbar.setText("Banner Antes e Depois");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Save stays off until the portfolio read finishes or is cancelled and the banner list
        // has been read, whichever comes last.
        btnSave.setEnabled(false);
        mProgressBar.setIndeterminate(true);
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat
                        .getColor(this, R.color.colorPrimary),
                PorterDuff.Mode.MULTIPLY);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();
        // Needs a signed-in user; the uid scopes both database paths and the storage root used by
        // saveBanner.
        mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        storageReference = FirebaseStorage.getInstance().getReference(mUserId);

        // The two reads run concurrently and their callbacks may come back in either order, so
        // each one checks the other's state before enabling Save.
        getValuesFromServer();
        getBannersFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If GalleryActivity returned without a photo, inGallery stays true and the check runs
        // again on the next resume.
        if (inGallery) {
            if (app.getPhotoTaken() != null) {
                Bitmap bmp = resizeBitmap();
                if (isAfterImage) {
                    // after photo
                    imgCloseAfter.setVisibility(View.VISIBLE);
                    imgAddPhotoAfter.setVisibility(View.GONE);
                    // The old child is dropped and a fresh ImageView with its own
                    // MultiTouchListener is added, so any earlier drag or zoom is not carried onto
                    // the new photo, and the field now points at the new view for the close
                    // handler.
                    linearImgAfter.removeAllViews();
                    imgAfter = new ImageView(this);
                    imgAfter.setOnTouchListener(new MultiTouchListener());
                    imgAfter.setScaleType(ImageView.ScaleType.CENTER);
                    // Disabling the container stops a second tap from reopening the gallery until
                    // the close icon re-enables it.
                    linearAfter.setEnabled(false);
                    imgAfter.setVisibility(View.VISIBLE);
                    imgAfter.setImageBitmap(bmp);
                    linearImgAfter.addView(imgAfter);
                    // The shared photo slot is cleared so a later resume does not place the same
                    // bitmap again.
                    app.setPhotoTaken(null);
                    inGallery = false;
                    isAfterImage = false;
                } else {
                    // before photo
                    imgCloseBefore.setVisibility(View.VISIBLE);
                    imgAddPhotoBefore.setVisibility(View.GONE);
                    linearImgBefore.removeAllViews();
                    imgBefore = new ImageView(this);
                    imgBefore.setOnTouchListener(new MultiTouchListener());
                    imgBefore.setScaleType(ImageView.ScaleType.CENTER);
                    linearBefore.setEnabled(false);
                    imgBefore.setVisibility(View.VISIBLE);
                    imgBefore.setImageBitmap(bmp);
                    linearImgBefore.addView(imgBefore);
                    app.setPhotoTaken(null);
                    // isAfterImage is not reset here because this branch only runs when it is
                    // already false.
                    inGallery = false;
                }
            }
        }
    }

    /**
     * Landscape photos are scaled so their height equals the banner image height and the width
     * keeps the aspect ratio; portrait and square photos are returned at their own size. Example:
     * with a 300 px dimension, a 1200 x 800 photo gives 1200 * 300 / 800 = 450, so 450 x 300.
     */
    private Bitmap resizeBitmap() {
        int maxSize = (int) getResources().getDimension(R.dimen.banner_image_height);
        int outWidth;
        int outHeight;
        int inWidth = app.getPhotoTaken().getWidth();
        int inHeight = app.getPhotoTaken().getHeight();
        if(inWidth > inHeight){
            // landscape: height fixed to the banner image height
            outWidth = (inWidth * maxSize) / inHeight;
            outHeight = maxSize;
        } else {
            outWidth = inWidth;
            outHeight = inHeight;
        }
        return Bitmap.createScaledBitmap(app.getPhotoTaken(), outWidth, outHeight, false);
    }

    @OnClick(R.id.txt_save)
    void onClickSave() {
        // The close icons are hidden first so they are not drawn into the rendered banner.
        imgCloseBefore.setVisibility(View.GONE);
        imgCloseAfter.setVisibility(View.GONE);
        Bitmap bitmap = Bitmap.createBitmap(relativeBanner.getWidth(), relativeBanner.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        relativeBanner.draw(canvas);
        // Scaling to a fixed 1080 x 1080 stretches the image if the layout is not square.
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap,
                1080, 1080, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapScaled.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        // saveBanner only starts the database write; its completion callback runs later and checks
        // app.getBitmap(), which is set on the next line before that callback can run on the main
        // thread.
        saveBanner(data);
        app.setBitmap(bitmapScaled);
        // The activity finishes right away, while the database write and upload continue in the
        // background.
        startActivity(new Intent(this, ResultActivity.class));
        finish();
    }

    @OnClick(R.id.linear_text_color)
    void onClickChangeTextColor() {
        // The same dialog applies to the header, contact, footer title and address texts together.
        ColorPickerDialog picker = new ColorPickerDialog(this, tvHeader, tvContact, tvFooterTitle, tvAddress);
        picker.show();
    }

    @OnClick(R.id.linear_background_color)
    void onClickChangeColorBackground() {
        ColorPickerDialog picker = new ColorPickerDialog(this, relativeBanner, BACKGROUND_COLOR);
        picker.show();
    }

    @OnClick(R.id.linear_after)
    void onClickLinearAfter() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("actionType", "banner");
        inGallery = true;
        isAfterImage = true;
        startActivity(intent);
    }

    @OnClick(R.id.linear_before)
    void onClickLinearBefore() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("actionType", "banner");
        inGallery = true;
        isAfterImage = false;
        startActivity(intent);
    }

    @OnClick(R.id.linear_texture)
    void onClickTexture() {
        initRecyclerView();
        relativeLayoutRecyclerView.setVisibility(View.VISIBLE);
        // Captured after the adapter is attached, so the background saved is the one in place
        // before any new pick.
        lastBackground = imgTexture.getBackground();
    }

    @OnItemSelected(R.id.spinner_technique_used)
    void onItemSelectedSpinner() {
        // Picking the placeholder entry leaves the header text as it was.
        if (!spnTechniqueUsed.getSelectedItem().toString()
                .equals(getString(R.string.none_technique))) {
            tvHeader.setText(spnTechniqueUsed.getSelectedItem().toString());
        }
    }

    @OnClick(R.id.btn_confirm)
    void onClickConfirm() {
        relativeLayoutRecyclerView.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
        // Undoes any texture chosen since the picker opened; Confirm just hides the picker and
        // keeps it.
        imgTexture.setBackground(lastBackground);
        relativeLayoutRecyclerView.setVisibility(View.GONE);
    }

    @OnClick(R.id.ic_close_before)
    void onClickCloseBefore() {
        // Hides the view created in onResume and shows the add-photo icon again so the slot can be
        // refilled.
        imgBefore.setVisibility(View.GONE);
        imgCloseBefore.setVisibility(View.GONE);
        imgAddPhotoBefore.setVisibility(View.VISIBLE);
        linearBefore.setEnabled(true);
        app.setPhotoTaken(null);
    }

    @OnClick(R.id.ic_close_after)
    void onClickCloseAfter() {
        imgAfter.setVisibility(View.GONE);
        imgCloseAfter.setVisibility(View.GONE);
        imgAddPhotoAfter.setVisibility(View.VISIBLE);
        linearAfter.setEnabled(true);
        app.setPhotoTaken(null);
    }

    public void initRecyclerView() {
        mAdapter = new TextureAdapter(this, imgTexture);
        // Horizontal list laid out in reverse, so items start from the right edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Mutates the passed list: an empty one gets the placeholder entry so the spinner always has
     * something to show and select.
     */
    public void populateSpinner(List<String> list) {
        if (list.size() == 0) {
            list.add(getString(R.string.none_technique));
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTechniqueUsed.setAdapter(dataAdapter);
    }

    private void getValuesFromServer() {
        // One-time read of users/<uid>/portfolio_user mapped onto Portfolio; each field fills its
        // view only when present, so missing fields keep the layout defaults.
        mDatabaseReference.child("users")
                .child(mUserId)
                .child("portfolio_user")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Portfolio portfolio = dataSnapshot.getValue(Portfolio.class);
                        if (portfolio != null) {
                            if (portfolio.getNameOrg() != null) {
                                tvFooterTitle.setText(portfolio.getNameOrg());
                            }
                            if (portfolio.getEmail() != null) {
                                tvAddress.setText(portfolio.getEmail());
                            }
                            if (portfolio.getTelephone() != null) {
                                // The mask is attached before the text is set, so the stored
                                // number is formatted as it enters the view.
                                tvContact.addTextChangedListener(Mask.insert("(##)####-####", tvContact));
                                tvContact.setText(portfolio.getTelephone());
                            }
                            if (portfolio.getLogo() != null) {
                                // A failure inside Glide is only logged, leaving the default logo
                                // in place.
                                try {
                                    Glide.with(BannerBeforeAfterActivity.this)
                                            .load(portfolio.getLogo())
                                            .centerCrop()
                                            .into(imgLogo);
                                } catch (Exception e) {
                                    Log.e("Error Glide", e.getMessage());
                                }
                            }
                            // Each path calls hideProgress, which enables Save once the banner
                            // list is read.
                            populateSpinner(portfolio.getTechniques());
                            hideProgress();
                        } else {
                            // With no portfolio the spinner falls back to the placeholder and an
                            // indefinite snackbar tells the user, but the banner can still be
                            // built.
                            populateSpinner(new ArrayList<String>());
                            hideProgress();
                            callSnackBar();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read still hides the progress view, so the screen does not
                        // stay blocked.
                        hideProgress();
                    }
                });
    }

    private void getBannersFromServer() {
        mDatabaseReference.child("users")
                .child(mUserId)
                .child("banners")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Replaces any earlier list with the stored children in the order the
                        // snapshot returns them.
                        banners = new ArrayList<String>();
                        for (DataSnapshot d : dataSnapshot.getChildren()) {
                            banners.add(d.getValue(String.class));
                        }
                        // Enables Save only if the portfolio read has already hidden the progress
                        // view; otherwise hideProgress does it later.
                        btnSave.setEnabled(viewProgress.getVisibility() == View.GONE);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    private void saveBanner(final byte[] data) {
        // The path sits under the banners folder of the user's storage root, with a name from
        // Utils.createAlias() to tell saves apart.
        final String fileName = "banners/banner_b_a_" + Utils.createAlias() + ".jpg";
        // The new path is added before the write so the whole list, including it, replaces the
        // banners node in one setValue.
        banners.add(fileName);
        mDatabaseReference.child("users")
                .child(mUserId)
                .child("banners")
                .setValue(banners, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        // The JPEG bytes are uploaded only after the database write succeeds, so a
                        // failed write means no upload and only an error toast.
                        if (databaseError == null) {
                            if (app.getBitmap() != null) {
                                Toast.makeText(BannerBeforeAfterActivity.this,
                                        R.string.save_banner_success, Toast.LENGTH_SHORT).show();
                                mUploadTask = storageReference.child(fileName)
                                        .putBytes(data);
                            }
                        } else {
                            Log.w("TAG", "Unable to write message to database.",
                                    databaseError.toException());
                            Toast.makeText(BannerBeforeAfterActivity.this,
                                    "Não foi possível salvar o banner", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void callSnackBar() {
        // LENGTH_INDEFINITE keeps the message up until the user acts; the empty OK handler exists
        // because tapping an action dismisses the snackbar.
        Snackbar mSnackbar = Snackbar.make(activityBannerBeforeAfter,
                "Você não possui um portfólio cadastrado", Snackbar.LENGTH_INDEFINITE);
        mSnackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mSnackbar.show();
    }

    /**
     * Called by both paths of the portfolio read; it enables Save only when the banner list is in,
     * and the banner callback covers the opposite order.
     */
    @Override
    public void hideProgress() {
        // saveBanner adds to the banner list, so Save also waits for it.
        btnSave.setEnabled(banners != null);
        viewProgress.setVisibility(View.GONE);
    }
}
