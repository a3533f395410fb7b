/*
 * Screen where the signed-in user edits a portfolio kept under users/<uid>/portfolio_user in
 * Firebase Realtime Database, with the photo and logo images in Firebase Storage under the user's
 * id. A persistent listener loads the record into the form through updateUI, and the save button
 * is enabled only after that first callback. Saving runs getUserInput to copy the form into the
 * shared portfolio object. savePortfolio then either writes the record at once or first uploads
 * each newly picked image, fetches its download URL and writes from there, while saveBanner stores
 * the banner list alongside. Each successful record write also refreshes the per-state city index
 * and the name index through saveIndexes, and the activity finishes once the record write path
 * succeeds. Course, technique and banner lists live in the SimerApp application object, which the
 * dialogs and adapters opened here share.
 */
package br.com.valdaro.simerapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;
import br.com.valdaro.simerapp.adapter.BannerAdapter;
import br.com.valdaro.simerapp.adapter.DefaultListAdapter;
import br.com.valdaro.simerapp.fragment.DialogFragmentImage;
import br.com.valdaro.simerapp.model.Address;
import br.com.valdaro.simerapp.model.Cities;
import br.com.valdaro.simerapp.model.Courses;
import br.com.valdaro.simerapp.model.Portfolio;
import br.com.valdaro.simerapp.service.CitiesService;
import br.com.valdaro.simerapp.utils.InfoDialog;
import br.com.valdaro.simerapp.utils.KeyBoard;
import br.com.valdaro.simerapp.utils.Mask;
import br.com.valdaro.simerapp.utils.Utils;
import br.com.valdaro.simerapp.viewcustom.CourseDialog;
import br.com.valdaro.simerapp.viewcustom.TechniquesDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Async Firebase callbacks and UI handlers share these fields. portfolio is the single object that
 * the form, the image picker and every write read and change.
 */
public class PortfolioActivity extends BaseActivity {

    /**
     * Request codes for the two gallery picks. Photo results go on to cropping, while logo results
     * are used as picked.
     */
    private static final int RESULT_LOAD_PHOTO = 1000;
    private static final int RESULT_LOAD_LOGO = 2000;
    /**
     * Dialog types that the click handlers pass to showDialogList and that its switch matches.
     */
    private static final String TECHNIQUE = "technique";
    private static final String COURSE = "course";
    private static final String BANNER = "banner";
    private static final String DONT_SHOW_DIALOG = "dont_show_dialog_portfolio";
    /**
     * Key in the "prefs" file. It is set true after the first successful write through the
     * empty-key branch of savePortfolioDatabase, and updateUI uses it to choose between
     * app.addTechs and copying the stored techniques.
     */
    public static final String HAVE_TECHNIQUES = "haveTechniques";

    public static final String ALREADY_SAVE_PORTIFOLIO = "savePortifolioToSite";

    private DatabaseReference mDatabaseReference;
    private FirebaseDatabase mFirebaseDatabase;

    private StorageReference storageReference;
    private UploadTask mUploadTask;
    private ValueEventListener portfolioListener;
    private boolean isPhoto;
    /**
     * Empty until getDownloadUrl sets it to "photo" or "logo". savePortfolioDatabase picks its
     * branch on whether it is empty, and nothing in this class sets it back to empty.
     */
    private String key = "";
    /**
     * Local URIs of images picked during this visit. A null value means no new image, which is how
     * savePortfolio decides whether to upload.
     */
    private Uri selectedPhoto, selectedLogo;
    /**
     * URL of the last finished upload, written a second time under key by savePortfolioDatabase.
     */
    private String downloadUrl;

    /**
     * Null until the first database callback. After that it holds either the stored record or a
     * fresh empty Portfolio, and getUserInput and the image picks write into it.
     */
    private Portfolio portfolio;
    /**
     * Null until getBannersFromServer answers. While it stays null and the app holds no kept list,
     * saveBanner skips its write.
     */
    private List<String> banners;
    private ArrayList<String> citiesStrings;
    private ArrayList<Cities> cities;
    private SimerApp app;
    /**
     * Snapshot of HAVE_TECHNIQUES, read once in onCreate and not refreshed when
     * savePortfolioDatabase sets the flag.
     */
    private boolean haveTechnique;
    SharedPreferences.Editor mPrefEditor;
    SharedPreferences mPreferences;
    private Address address;
    private boolean isBannerComplete = false;
    /**
     * City id found by name in getUserInput. It keeps its earlier value when no city name matches.
     */
    private String idCity;
    private boolean isSavePortfolio = false;

    private String mUserId;

    @BindView(R.id.title_toolbar)
    TextView mTitleToolbar;
    @BindView(R.id.img_photo_micropigmenter)
    ImageView imgPhoto;
    @BindView(R.id.img_logo_micropigmenter)
    ImageView imgLogo;
    @BindView(R.id.txt_save)
    TextView btnSave;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.city)
    Spinner spnCity;
    @BindView(R.id.uf)
    Spinner spnUf;
    @BindView(R.id.number)
    EditText edtNumber;
    @BindView(R.id.street)
    EditText edtStreet;
    @BindView(R.id.complement)
    EditText edtComplement;
    @BindView(R.id.district)
    EditText edtDistrict;
    @BindView(R.id.phone)
    EditText edtPhone;
    @BindView(R.id.cellphone)
    EditText edtCellphone;
    @BindView(R.id.email)
    EditText edtEmail;
    @BindView(R.id.prof_name)
    EditText edtProfName;
    @BindView(R.id.org_name)
    EditText edtOrgName;
    @BindView(R.id.info_name_org)
    ImageView mInfoNameOrg;
    @BindView(R.id.info_logo)
    ImageView mInfoLogo;
    @BindView(R.id.view_progress)
    RelativeLayout viewProgress;


    @BindView(R.id.info_technique)
    ImageView mInfoTechnique;
    @BindView(R.id.info_name)
    ImageView mInfoName;
    @BindView(R.id.info_email)
    ImageView mInfoEmail;
    @BindView(R.id.info_photo)
    ImageView mInfoPhoto;

    @BindView(R.id.info_phone)
    ImageView mInfoPhone;

    @BindView(R.id.info_address)
    ImageView mInfoAddress;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Backs the "prefs" file, which holds HAVE_TECHNIQUES and the last_city_id and last_city_uf
     * pair that saveCity reads and writes.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    /**
     * adapter lists the UFs from the string array resource. adapterCity is rebuilt on every UF
     * selection.
     */
    private ArrayAdapter<CharSequence> adapter, adapterCity;
    private int selectedPosCity;
    private int indexCity;



    public static final String USER_ID = "userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, because binding looks the
        // annotated views up in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        address = new Address();




        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The save handler first copies the form into portfolio, then checks the network. It
        // disables the button only when a save actually starts, so a second tap cannot start a
        // parallel save. Every failure path in the upload and write chain enables it again.
        mToolbar.findViewById(R.id.txt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewProgress.setVisibility(View.VISIBLE);
                // getUserInput runs before the network check, so the form values reach portfolio
                // even when the device is offline and nothing is written.
                getUserInput();
                if (Utils.isNetworkAvailable(PortfolioActivity.this)) {
                    savePortfolio();
                    saveBanner();
                    btnSave.setEnabled(false);
                } else {
                    viewProgress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    KeyBoard.hide(PortfolioActivity.this);

                }

            }
        });

        mTitleToolbar.setText(getString(R.string.portfolio));
        // Save stays disabled, and the progress view stays up, until getPortfolioData's first
        // callback has set portfolio, which getUserInput then works on.
        btnSave.setEnabled(false);
        viewProgress.setVisibility(View.VISIBLE);

        KeyBoard.hide(this);

        // Shared "prefs" file, read here for HAVE_TECHNIQUES and later by saveCity for the last
        // indexed city.
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        editor = prefs.edit();
        haveTechnique = prefs.getBoolean(HAVE_TECHNIQUES, false);

        app = (SimerApp) getApplication();

        // Database Configurations
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();
        // getCurrentUser() is dereferenced directly, so this screen expects a signed-in user. The
        // uid roots both the database paths and the Storage reference.
        mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        storageReference = FirebaseStorage.getInstance().getReference(mUserId);

        mPreferences = this.getPreferences(Context.MODE_PRIVATE);
        mPrefEditor = mPreferences.edit();

        // The UF spinner takes its items from the ufs_array resource. updateUI later finds the
        // stored UF in it by text with getPosition.
        adapter = ArrayAdapter.createFromResource(this, R.array.ufs_array, R.layout.simple_spinner_item_custom);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_custom);
        spnUf.setAdapter(adapter);
        adapterCity = new ArrayAdapter<>(this, R.layout.simple_spinner_item_custom);


        // Each UF selection reloads that UF's city list and rebuilds the city spinner. This
        // includes the selection updateUI makes when it restores the saved UF.
        spnUf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] arrayUfs = getResources().getStringArray(R.array.ufs_array);
                // The new adapter is built from whatever CitiesService.getCitiesStrings() holds as
                // soon as getCities returns.
                CitiesService.getCities(PortfolioActivity.this, "", arrayUfs[position]);
                adapterCity = new ArrayAdapter<>(PortfolioActivity.this, R.layout.simple_spinner_item_custom,
                        CitiesService.getCitiesStrings());
                adapterCity.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_custom);
                spnCity.setAdapter(adapterCity);

                // Restores the saved city after the reload. A loaded portfolio's city reappears
                // only this way, because updateUI sets the UF spinner alone.
                if (portfolio != null) {
                    if (portfolio.getAddress() != null) {
                        if (portfolio.getAddress().getCity() != null) {
                            selectedPosCity = adapterCity.getPosition(portfolio.getAddress().getCity());
                            spnCity.setSelection(selectedPosCity);
                        }
                    }
                }
                adapterCity.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both reads start here and answer asynchronously, in no fixed order relative to each
        // other.
        getPortfolioData();
        getBannersFromServer();

        mProgressBar.setIndeterminate(true);
        mProgressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(PortfolioActivity.this, R.color.colorPrimary),
                PorterDuff.Mode.MULTIPLY);


        // Masks are attached after all setup, so the phone and number fields format text as the
        // user types.
        configMask();
    }

    /*
    *  Look into database to get Portfolio Values to start editing profile
    * */
    private void getPortfolioData() {
        // This listener is persistent until onDestroy. It fires on every later change to
        // portfolio_user, including this activity's own save, so updateUI can run again while a
        // save is in progress.
        portfolioListener = mDatabaseReference.child("users").child(mUserId).child("portfolio_user").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node gives null. The else branch then starts an empty Portfolio, so
                // that saving creates the record.
                portfolio = dataSnapshot.getValue(Portfolio.class);

                if (portfolio != null) {
                    updateUI();
                } else {
                    portfolio = new Portfolio();
                    btnSave.setEnabled(true);
                    viewProgress.setVisibility(View.GONE);
                }


                Log.d("TAG", "loadPortfolio:onDataChange success");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Log.w("TAG", "loadPortfolio:onCancelled", databaseError.toException());
            }
        });
    }

    /*
    *   When open the activity, set all data on EditText and Image
    * */
    private void updateUI() {
        viewProgress.setVisibility(View.VISIBLE);
        // Only non-null fields overwrite the form, so a field missing from the record keeps
        // whatever text it already had.
        if (portfolio.getName() != null)
            edtProfName.setText(portfolio.getName());
        if (portfolio.getNameOrg() != null)
            edtOrgName.setText(portfolio.getNameOrg());
        if (portfolio.getTelephone() != null)
            edtPhone.setText(portfolio.getTelephone());
        if (portfolio.getCellphone() != null)
            edtCellphone.setText(portfolio.getCellphone());
        if (portfolio.getEmail() != null)
            edtEmail.setText(portfolio.getEmail());

        if (portfolio.getAddress() != null) {
            if (portfolio.getAddress().getStreet() != null)
                edtStreet.setText(portfolio.getAddress().getStreet());
            if (portfolio.getAddress().getNumber() != null)
                edtNumber.setText(portfolio.getAddress().getNumber());
            if (portfolio.getAddress().getComplement() != null)
                edtComplement.setText(portfolio.getAddress().getComplement());
            if (portfolio.getAddress().getDistrict() != null)
                edtDistrict.setText(portfolio.getAddress().getDistrict());
            if (portfolio.getAddress().getUf() != null) {
                // Setting the UF spinner fires its listener, which loads that UF's cities and
                // reselects the stored city.
                int selectedPos = adapter.getPosition(portfolio.getAddress().getUf());
                spnUf.setSelection(selectedPos);
            }
        }

        // getTechniques() is dereferenced without a null check, so Portfolio must return a list
        // here. With no stored techniques and the HAVE_TECHNIQUES flag unset, the empty list goes
        // to app.addTechs. Otherwise the stored list replaces the app's list.
        if ((portfolio.getTechniques().size() == 0) && !haveTechnique) {
            app.addTechs(portfolio.getTechniques());
        } else {
            cacheListTechniques();
        }

        // Courses are always copied into the app list here, whatever the technique branch did.
        cacheListCourses();


        // Glide.with throws on a destroyed activity, hence the isDestroyed checks.
        if (portfolio.getPhoto() != null)
            if (!isDestroyed())
                Glide.with(this).load(portfolio.getPhoto()).into(imgPhoto);

        if (portfolio.getLogo() != null)
            if (!isDestroyed())
                Glide.with(this).load(portfolio.getLogo()).into(imgLogo);

        // Runs after every callback, including ones caused by this activity's own writes, so the
        // keyboard and the enabled save button can come back mid-save.
        KeyBoard.show(PortfolioActivity.this, edtProfName);
        viewProgress.setVisibility(View.GONE);
        btnSave.setEnabled(true);
    }


    /*
    *  Check if the user has changed the profile photo or logo to save in the Firebase Cloud Storage
    * */
    private void savePortfolio() {
        // portfolio.getPhoto() is non-null whenever selectedPhoto is, because onActivityResult
        // sets both together. Each upload ends in getDownloadUrl, which calls
        // savePortfolioDatabase and saveBanner. With both a photo and a logo picked, that happens
        // once per upload.
        if (portfolio.getPhoto() != null && selectedPhoto != null) {
            storageReference.child("portfolio/profile_photo.jpg");
            putImagePhotoInStorage(storageReference, selectedPhoto, getString(R.string.str_db_portfolio_photo));
        }
        if (portfolio.getLogo() != null && selectedLogo != null) {
            storageReference.child("portfolio/logo.jpg");
            putImageLogoInStorage(storageReference, selectedLogo, getString(R.string.str_db_portfolio_logo));
        }

        // With no new image, the record is written straight away and key stays empty.
        if (selectedPhoto == null && selectedLogo == null) {
            savePortfolioDatabase();
        }
    }

    /*
    * Save the request to database
    * */
    private void savePortfolioDatabase() {
        // An empty key means no upload finished during this visit.
        if (key.isEmpty()) {
            mDatabaseReference.child("users").child(mUserId).child("portfolio_user").setValue(portfolio, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError == null) {
                        // Sets the flag so that a later visit's updateUI copies the stored
                        // techniques instead of calling app.addTechs. Only this branch sets it.
                        if (!haveTechnique) {
                            editor = prefs.edit();
                            editor.putBoolean(HAVE_TECHNIQUES, true);
                            editor.apply();
                        }
                        // saveIndexes starts its writes without waiting for them, and finish()
                        // follows at once while they are still pending.
                        saveIndexes();
                        Toast.makeText(PortfolioActivity.this, R.string.toast_portfolio_save_success, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        viewProgress.setVisibility(View.GONE);
                        btnSave.setEnabled(true);
                        Log.w("TAG", "Unable to write message to database.",
                                databaseError.toException());
                    }
                }
            });
        } else {
            // This branch runs after an upload. The portfolio already carries downloadUrl in photo
            // or logo, and the write under key sets that same value again. finish() follows only
            // when that write succeeded.
            mDatabaseReference.child("users").child(mUserId).child("portfolio_user").setValue(portfolio, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError == null) {
                        // Refreshes the city and name indexes with the portfolio that now holds
                        // the download URL.
                        saveIndexes();
                        mDatabaseReference.child("users").child(mUserId).child("portfolio_user").
                                child(key).setValue(downloadUrl).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Toast.makeText(PortfolioActivity.this,
                                        getString(R.string.toast_portfolio_save_success),
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                viewProgress.setVisibility(View.GONE);
                                btnSave.setEnabled(true);
                                Toast.makeText(PortfolioActivity.this,
                                        getString(R.string.toast_portfolio_save_error),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });


                    } else {
                        viewProgress.setVisibility(View.GONE);
                        btnSave.setEnabled(true);
                        Log.w("TAG", "Unable to write message to database.",
                                databaseError.toException());
                    }
                }
            });
        }


    }

    /*
    * Refresh the city and name indexes after every successful portfolio write
    * */
    private void saveIndexes() {
        if (portfolio.getAddress() != null) {
            if (portfolio.getAddress().getCity() != null) {
                saveCity();
            }

        }
        // getUserInput fills nameOrg from a text field, so after a save it is non-null, possibly
        // empty, and saveName runs.
        if (portfolio.getNameOrg() != null) {
            saveName();
        }
    }

    /*
    * Save the city to filter for users
    * */
    private void saveCity() {
        // last_city_id and last_city_uf record the city under which the user was last indexed.
        // Both default to empty.
        String lastCityID = prefs.getString("last_city_id", "");
        String lastCityUF = prefs.getString("last_city_uf", "");
        // When the city changed, the user's entry under the old city is removed before the new one
        // is written. Example: last_city_id A and idCity B remove A's entry, then write B's name
        // and user entry, and store B with its UF as the new pair.
        if (!lastCityID.equals(idCity) || idCity.isEmpty()) {
            mDatabaseReference.child("estados").child(lastCityUF).child("cities").child(lastCityID).child("users").child(mUserId).removeValue();
        }
        // The city's display name is written first. The user entry follows in onComplete, which
        // runs on success and on failure alike.
        mDatabaseReference.child("estados").child(portfolio.getAddress().getUf()).
                child("cities").
                child(idCity).
                child("name").setValue(portfolio.getAddress().getCity())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        mDatabaseReference.child("estados").child(portfolio.getAddress().getUf()).
                                child("cities").
                                child(idCity).
                                child("users").child(mUserId).setValue(portfolio)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        // The pair is stored only after the user entry write
                                        // succeeds, so a failed write leaves the old pair to be
                                        // cleaned up next time. commit writes synchronously.
                                        editor.putString("last_city_id", idCity);
                                        editor.putString("last_city_uf", portfolio.getAddress().getUf());
                                        editor.commit();
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.e("Error", e.getMessage());
                                    }
                                });
                    }
                });


    }

    /*
    *   Save the organization name to filter
    * */
    private void saveName() {
        // The organization name is upper-cased and then passed through Utils.unaccent before it is
        // stored under names/<uid>/name, with the full portfolio written beside it.
        String name = Utils.unaccent(portfolio.getNameOrg().toUpperCase());

        mDatabaseReference.child("names").child(mUserId).child("name").setValue(name)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        // Runs whatever the outcome of the name write, as onComplete fires on
                        // failure too.
                        mDatabaseReference.child("names")
                                .child(mUserId).child("portfolio").setValue(portfolio)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Log.i("Portfolio", "Saved Name!");
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.e("Error", e.getMessage());
                                    }
                                });
                    }
                });


    }

    /*
    *  Save Banners to the portfolio
    * */
    private void saveBanner() {
        // A non-empty banner list kept in the app since a removal on this visit replaces the list
        // read from the server. If neither is set, banners is null and the stored list is left as
        // it is.
        if (app.getSavedBanners() != null && app.getSavedBanners().size() != 0) {
            banners = app.getSavedBanners();
        }
        if (banners == null) {
            return;
        }

        mDatabaseReference.child("users").child(mUserId).child("banners").setValue(banners, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    // The kept list is written now, so a later visit starts from the server's.
                    app.setSavedBanners(new ArrayList<String>());
                    // Each path in the app's delete list is removed from Storage under the user's
                    // root only after the new list is stored, so a failed write leaves the files
                    // in place.
                    for (int i = 0; i < app.getDeleteList().size(); i++) {
                        storageReference.child(app.getDeleteList().get(i)).delete();
                    }
                } else {
                    Log.w("TAG", "Unable to write message to database.",
                            databaseError.toException());
                    Toast.makeText(PortfolioActivity.this, "Não foi possível salvar o banner", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*
    * Get all inputs from User
    * */
    private void getUserInput() {
        // Form values overwrite the portfolio fields unconditionally, empty text included.
        portfolio.setName(edtProfName.getText().toString());
        portfolio.setNameOrg(edtOrgName.getText().toString());
        // Phones are stored without the mask characters that configMask inserts while the user
        // types.
        portfolio.setTelephone(Mask.unmask(edtPhone.getText().toString()));
        portfolio.setCellphone(Mask.unmask(edtCellphone.getText().toString()));
        portfolio.setEmail(edtEmail.getText().toString());
        // address is the single instance made in onCreate. It replaces the portfolio's address at
        // the end of this method.
        address.setStreet(edtStreet.getText().toString());
        address.setNumber(edtNumber.getText().toString());
        address.setComplement(edtComplement.getText().toString());
        address.setDistrict(edtDistrict.getText().toString());


        // The selected city name is looked up in CitiesService's list to find its id. Each match
        // overwrites idCity, so the last match wins. With no match, idCity keeps its earlier value
        // and address keeps its earlier idCity.
        if (spnCity.getSelectedItem() != null) {
            cities = CitiesService.getCitiesList();
            address.setCity(spnCity.getSelectedItem().toString());
            for (int i = 0; i < CitiesService.getCitiesList().size(); i++) {
                if (cities.get(i).getName().equals(address.getCity())) {
                    idCity = cities.get(i).getId();
                    address.setIdCity(idCity);
                    Log.d("SEL_CITY", idCity);
                }
            }
        }
        // getSelectedItem() is dereferenced directly, so this relies on the UF spinner having a
        // selection.
        address.setUf(spnUf.getSelectedItem().toString());



        if (spnCity.getSelectedItem() != null)
            address.setCity(spnCity.getSelectedItem().toString());


        // Courses and techniques come from the app lists, which the add dialogs and the list
        // adapters edit.
        portfolio.setCourses(app.getCoursesList());
        portfolio.setTechniques(app.getTechniquesList());

        portfolio.setAddress(address);

        portfolio.toMap();
    }


    private void configMask() {
        // The patterns hold 10, 11 and 8 digit positions, for the landline, the mobile and the
        // street number.
        edtPhone.addTextChangedListener(Mask.insert("(##)####-####", edtPhone));
        edtCellphone.addTextChangedListener(Mask.insert("(##)#####-####", edtCellphone));
        edtNumber.addTextChangedListener(Mask.insert("########", edtNumber));
    }

    /*
    * After the user select an image from the gallery,
    * this activity crop the image and set state to UI Thread
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A picked photo goes to a square crop with a fixed aspect ratio, a minimum window of
            // 200 by 200 and a maximum zoom of 2. isPhoto records that the coming crop result
            // belongs to the photo.
            if (requestCode == RESULT_LOAD_PHOTO && resultCode == RESULT_OK && data != null) {
                isPhoto = true;
                CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON)
                        .setAllowRotation(false)
                        .setAutoZoomEnabled(true)
                        .setMinCropWindowSize(200, 200)
                        .setFixAspectRatio(true)
                        .setMaxZoom(2)
                        .start(this);
            } else if (requestCode == RESULT_LOAD_LOGO && resultCode == RESULT_OK && data != null) {
                // The logo is used as picked, without cropping. Its local URI stays in portfolio
                // until an upload replaces it with the download URL.
                selectedLogo = data.getData();
                portfolio.setLogo(selectedLogo.toString());
                Glide.with(PortfolioActivity.this).load(selectedLogo).
                        override(100, 100).into(imgLogo);
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {

                    // isPhoto is reset only after a successful photo crop. A crop result that
                    // arrives with it false is treated as the logo.
                    if (isPhoto) {
                        // Storing the local URI in portfolio lets savePortfolio see a photo to
                        // upload.
                        selectedPhoto = result.getUri();
                        portfolio.setPhoto(result.getUri().toString());
                        Glide.with(this).load(selectedPhoto).override(100,100).into(imgPhoto);
                        isPhoto = false;
                    } else {
                        selectedLogo = result.getUri();
                        portfolio.setLogo(result.getUri().toString());
                        Glide.with(this).load(selectedLogo).override(100,100).into(imgLogo);
                    }

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, R.string.toast_something_wrong,
                            Toast.LENGTH_LONG).show();
                }

            } else {
                // Also reached when a gallery pick returns without RESULT_OK, for instance when
                // the user backs out. A cancelled crop, however, shows nothing.
                Toast.makeText(this, R.string.toast_img_not_selected, Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Any exception while handling the result ends in a log line and a generic toast,
            // leaving the earlier images in place.
            Log.d("TAG", "onActivityResultException: " + e.toString());
            Toast.makeText(this, R.string.toast_something_wrong, Toast.LENGTH_LONG).show();
        }
    }

    /*
     *     putImagePhotoInStorage and putImageLogoInStorage do the same thing,
     *     the only difference is the path of the image in Firebase Cloud Storage:
     *     "portfolio/profile_photo.jpg" is the profile photo
     *     and "portfolio/logo.jpg" is the logo image
     * */


    private void putImagePhotoInStorage(StorageReference storageReference, Uri uri, final String fileName) {

        // The Storage path is fixed here. fileName is only handed on to getDownloadUrl, which uses
        // it to rebuild the path and to choose key.
        mUploadTask = storageReference.child("portfolio/profile_photo.jpg").putFile(uri);

        mUploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                getDownloadUrl(fileName);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed upload ends the save: the progress view hides and the button is enabled
                // again, and no database write happens for this image.
                Log.e("TAG", e.getMessage());
                viewProgress.setVisibility(View.GONE);
                btnSave.setEnabled(true);
                Toast.makeText(PortfolioActivity.this,
                        getString(R.string.toast_portfolio_save_error), Toast.LENGTH_SHORT).show();
            }

        });

    }

    private void putImageLogoInStorage(StorageReference storageReference, Uri uri, final String fileName) {

        // Same flow as the photo upload, with the logo path.
        mUploadTask = storageReference.child("portfolio/logo.jpg").putFile(uri);

        mUploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                getDownloadUrl(fileName);


            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("TAG", e.getMessage());
                viewProgress.setVisibility(View.GONE);
                btnSave.setEnabled(true);
                Toast.makeText(PortfolioActivity.this,
                        getString(R.string.toast_portfolio_save_error), Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Rebuilds the Storage path as portfolio/<fileName>.jpg. It therefore reaches the uploaded
     * file only when the resource string passed in names the same file as the fixed upload path.
     * On success it writes the URL into photo or logo, sets key, and then writes the record and
     * the banners. On failure it enables saving again.
     */
    private void getDownloadUrl(final String fileName) {
        StorageReference fileRef = storageReference.child("portfolio/" + fileName + ".jpg");

        fileRef.getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (task.isSuccessful()) {
                    downloadUrl = task.getResult().toString();

                    // A fileName that matches neither resource leaves photo, logo and key as they
                    // were.
                    if (fileName.equals(getString(R.string.str_db_portfolio_photo))) {
                        portfolio.setPhoto(downloadUrl);
                        key = "photo";
                    } else if (fileName.equals(getString(R.string.str_db_portfolio_logo))) {
                        portfolio.setLogo(downloadUrl);
                        key = "logo";
                    }

                    savePortfolioDatabase();
                    saveBanner();
                } else {

                    viewProgress.setVisibility(View.GONE);
                    btnSave.setEnabled(true);
                    Toast.makeText(PortfolioActivity.this,
                            getString(R.string.toast_portfolio_save_error), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    /* Load the saved banners from the server */
    private void getBannersFromServer() {

        // One-shot read. Each child is read as a String, in snapshot order. On cancel, banners
        // stays null.
        mDatabaseReference.child("users").child(mUserId).child("banners").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A missing node yields an empty list, not null, so saveBanner then writes that
                // empty list.
                banners = new ArrayList<>();
                for (DataSnapshot d : dataSnapshot.getChildren()) {
                    banners.add(d.getValue(String.class));
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void showDialogAddCourse() {
        CourseDialog cd = new CourseDialog(this);
        cd.show();
    }

    private void showDialogAddTechnique() {
        TechniquesDialog dialog = new TechniquesDialog(this);
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the persistent listener from getPortfolioData. The path must be the same one it
        // was added on.
        mDatabaseReference.child("users").child(mUserId).child("portfolio_user").removeEventListener(portfolioListener);
    }

    @Override
    public void onBackPressed() {
        // Back, and the toolbar's up arrow that calls this method, always ask first. Confirming
        // finishes without saving.
        showDialog();
    }


    /* Dialog to Cancel all changes */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.SimerDialog);
        builder.setMessage(R.string.dialog_msg_cancel_register);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                finish();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * dialogType chooses which argument is used. TECHNIQUE reads list, COURSE reads courses, and
     * BANNER reads list in a one-column grid, while any other type shows an empty list. The
     * technique and course adapters get the dialog and are registered in the app.
     */
    public void showDialogList(List<String> list, List<Courses> courses, final String dialogType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //Cria o gestor do recycler view
        RecyclerView recyclerView;
        View dialog = getLayoutInflater().inflate(R.layout.dialog_recycler_view, null);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_yes);
        builder.setView(dialog);
        // The dialog is created before the adapters are built, so that the technique and course
        // adapters can be handed it.
        final AlertDialog alert = builder.create();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

            }
        });



        switch (dialogType) {
            case TECHNIQUE:
                DefaultListAdapter mAdapterTech = new DefaultListAdapter(this, alert, list);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(mAdapterTech);
                app.setmDefaultListAdapter(mAdapterTech);
                break;
            case COURSE:
                DefaultListAdapter mAdapterCourse = new DefaultListAdapter(this, alert, courses);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(mAdapterCourse);
                app.setmDefaultListAdapter(mAdapterCourse);
                break;

            case BANNER:
                BannerAdapter mAdapter = new BannerAdapter(this, list, mUserId, app);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                recyclerView.setAdapter(mAdapter);
                break;

            default:
                break;
        }

        alert.show();
    }

    @OnClick(R.id.see_courses_list)
    void onClickCourses() {

        KeyBoard.hide(this);

        //This Condition is only to give a warning
        if (app.getCoursesList() != null && app.getCoursesList().size() > 0) {
            showDialogList(null, app.getCoursesList(), COURSE);
        } else {
            // toast_empty_list takes the list's name as its format argument.
            Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_list, "curso"), Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.see_techniques_list)
    void onClickTechniques() {
        KeyBoard.hide(this);

        //This Condition is only to give a warning
        if (app.getTechniquesList() != null && app.getTechniquesList().size() > 0) {
            showDialogList(app.getTechniquesList(), null, TECHNIQUE);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_list, "técnica"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * banners is null until getBannersFromServer answers, so a tap before then shows the
     * empty-list toast.
     */
    @OnClick(R.id.see_banner_list)
    void onClickRelativeBanner() {
        KeyBoard.hide(this);

        //This Condition is only to give a warning
        if (banners != null && banners.size() > 0) {
            showDialogList(banners, null, BANNER);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_list, "banners"), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_add_course)
    void onClickAddCourse() {
        showDialogAddCourse();

    }

    @OnClick(R.id.btn_add_technique)
    void onClickAddTechnique() {
        showDialogAddTechnique();
    }

    @OnClick(R.id.btn_update_photo)
    public void onClickBtnPhoto() {
        // Both image buttons open the gallery picker. The request code tells onActivityResult
        // which image the result is for.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_PHOTO);
    }

    @OnClick(R.id.btn_update_logo)
    public void onClickBtnLogo() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_LOGO);
    }

    /**
     * Each info icon opens InfoDialog anchored on itself. Several icons share a message string:
     * info_phone and info_name_org both show info_site_banner.
     */
    @OnClick(R.id.info_technique)
    void onClickInfoTechnique() {
        InfoDialog.showInfoDialog(PortfolioActivity.this, mInfoTechnique, R.string.info_technique);
    }

    @OnClick(R.id.info_photo)
    void onClickInfoPhoto() {
        InfoDialog.showInfoDialogWithPhoto(PortfolioActivity.this, mInfoPhoto, R.string.info_photo);
    }


    @OnClick(R.id.info_phone)
    void onClickInfoPhone() {
        InfoDialog.showInfoDialog(PortfolioActivity.this, mInfoPhone, R.string.info_site_banner);
    }


    @OnClick(R.id.info_address)
    void onClickInfoAddress() {
        InfoDialog.showInfoDialog(PortfolioActivity.this, mInfoAddress, R.string.info_site);
    }

    @OnClick(R.id.info_name_org)
    void onClickInfoNameOrg() {
        InfoDialog.showInfoDialog(PortfolioActivity.this, mInfoNameOrg, R.string.info_site_banner);
    }

    @OnClick(R.id.info_logo)
    void onClickInfoLogo() {
        InfoDialog.showInfoDialog(PortfolioActivity.this, mInfoLogo, R.string.info_logo);
    }

    @OnClick(R.id.info_name)
    void onClickInfoName() {
        InfoDialog.showInfoDialog(PortfolioActivity.this, mInfoName, R.string.info_site);
    }

    @OnClick(R.id.info_email)
    void onClickInfoEmail() {
        InfoDialog.showInfoDialog(PortfolioActivity.this, mInfoEmail, R.string.info_banner);
    }

    /**
     * Copies the portfolio's courses into the app list.
     */
    private void cacheListCourses() {

        // A null list leaves the app's current course list untouched.
        if (portfolio.getCourses() != null) {
            app.setCoursesList(portfolio.getCourses());
        }

    }

    /**
     * Copies the portfolio's techniques into the app list.
     */
    private void cacheListTechniques() {
        // A null list leaves the app's current technique list untouched.
        if (portfolio.getTechniques() != null) {
            app.setTechniquesList(portfolio.getTechniques());
        }
    }

    /**
     * Shared handler for both image views, told apart by view id. With no image it shows a toast
     * and returns.
     */
    @OnClick({R.id.img_photo_micropigmenter, R.id.img_logo_micropigmenter})
    public void showPhoto(ImageView img) {
        DialogFragmentImage dfi = new DialogFragmentImage();
        Bundle b = new Bundle();
        if (img.getId() == R.id.img_photo_micropigmenter) {
            if (portfolio.getPhoto() == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.toast_no_image), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog gets the image location under "after". That is a download URL for a saved
            // image, or a local URI for one picked but not yet saved.
            b.putString("after", portfolio.getPhoto());
            b.putString("title", "Foto do Profissional");

        } else if (img.getId() == R.id.img_logo_micropigmenter) {
            if (portfolio.getLogo() == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.toast_no_image), Toast.LENGTH_SHORT).show();
                return;
            }
            b.putString("after", portfolio.getLogo());
            b.putString("title", "Logomarca da sua Empresa");
        }

        dfi.setArguments(b);
        dfi.show(getSupportFragmentManager(), "dialog");
    }

}
