/*
 * Creates or edits one procedure record of a client: the form is filled from a Procedure passed in
 * the activity intent, and the procedure is saved to the Realtime Database under
 * users/uid/clients/cpf/procedures. After that write, each newly picked photo is uploaded to
 * Storage under a matching path, and its download URL is written back into that record's child
 * field. Four progress flags, one per photo slot, are shared by the save, upload and URL
 * callbacks, and the activity finishes once all four are true. onCreate must run before
 * onCreateView, because getProcedureData needs the user id and database reference it sets, and the
 * intent must carry a "client" extra, since client.getCpf() is read without a null check.
 */
package br.com.valdaro.simerapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.activity.CameraActivity;
import br.com.valdaro.simerapp.model.Client;
import br.com.valdaro.simerapp.model.Procedure;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.parceler.Parcels;

/**
 * Binds its own layout with ButterKnife, but takes its save button from the host activity's
 * toolbar, so it expects to sit in an activity whose toolbar holds txt_save.
 */
public class ProceduresFragment extends BaseFragment {

    Calendar calendar;
    private String imgBeforeUrl;
    private int idChangeDate;
    /**
     * Taken once in onCreate, so the date picker always opens on the day the fragment was created,
     * not on the date already in the field; month is zero-based, as DatePickerDialog expects.
     */
    int year;
    /**
     * Zero-based month from Calendar, passed to the picker unchanged.
     */
    int month;
    int day;
    /**
     * Bound in onCreateView and unbound in onDestroyView, so these fields may only be touched
     * while the view exists; callbacks that arrive later still reach them.
     */
    @BindView(R.id.id_date_procedure) EditText txtDateProcedure;
    @BindView(R.id.id_techniques) Spinner spnTechnique;
    @BindView(R.id.id_pigments) EditText edtPigments;
    @BindView(R.id.id_needles) EditText edtNeedles;
    @BindView(R.id.id_paid_value) EditText edtPaidValue;
    /**
     * The revision and retouch dates are filled only by mDateSetListener or updateUI, and
     * getUserInput reads them back as text.
     */
    @BindView(R.id.id_date_revision) TextView txtDateRevision;
    @BindView(R.id.id_date_retouch_1) TextView txtDateRetouch1;
    @BindView(R.id.id_date_retouch_2) TextView txtDateRetouch2;
    @BindView(R.id.id_date_retouch_3) TextView txtDateRetouch3;
    @BindView(R.id.id_obs) EditText edtObs;
    @BindView(R.id.img_before_micropigmenter) ImageView imgBefMicropig;
    @BindView(R.id.img_healed_img_photo) ImageView imgHealedMicropig;
    @BindView(R.id.img_after_img_photo) ImageView imgAfterMicropig;
    @BindView(R.id.img_design_ok) ImageView imgDesignOk;
    @BindView(R.id.progress_bar) ProgressBar mProgress;
    @BindView(R.id.linear_delete_procedure) LinearLayout linDeleteProcedure;

    /**
     * Not read by any code in this class.
     */
    private static final String REF_GS = "gs://app-bucket.example";
    /**
     * Used both as the startActivityForResult code and as the "procedureType" extra for
     * CameraActivity, so onActivityResult and setImageData can tell which of the four photo slots
     * a result belongs to; the four values must stay distinct.
     */
    private static final int REQ_BEFORE_PHOTO = 1111;
    private static final int REQ_DESIGN_PHOTO = 22222;
    private static final int REQ_AFTER_PHOTO = 33333;
    private static final int REQ_HEALED_PHOTO = 44444;
    /**
     * Uid of the signed-in user, the first segment of every database and storage path built here.
     */
    private String mUserId;
    /**
     * Database key of the procedure node; null for a new procedure until the push in saveProcedure
     * completes, and onClickSaveProcedure picks push or overwrite from it.
     */
    private String key;
    /**
     * Spinner items rebuilt on each techniques change; index 0 is always a hint or a placeholder,
     * never a real technique.
     */
    List<String> list;
    private DatabaseReference mDatabaseReference;
    private ArrayAdapter<String> adapter;
    private StorageReference storageReference;
    /**
     * Only the most recently started upload is kept here; earlier uploads in the same save keep
     * running with their listeners already attached.
     */
    private UploadTask mUploadTask;
    List<Integer> ids;
    /**
     * Model being edited. Its photo fields hold either a content URI string from a fresh pick or
     * an https download URL written by an earlier save, and updateProcedure uses that prefix to
     * decide what to upload.
     */
    private Procedure procedure;
    /**
     * Client that owns the procedure; its CPF is a path segment in every read, write, upload and
     * delete.
     */
    private Client client;
    private Unbinder unbinder;
    /**
     * Kept so onDestroyView can detach the two listeners added in getProcedureData.
     */
    private ValueEventListener mProceduresListener;
    private ValueEventListener mTechniquesListener;
    private FirebaseStorage mFirebaseStorage;
    /**
     * Overlay shown by showProgress while writes and uploads run.
     */
    @BindView(R.id.view_progress)RelativeLayout mViewProgress;
    /**
     * Found in the activity toolbar rather than bound, so unbind does not clear it; it is disabled
     * while a save runs and enabled again on any failure.
     */
    TextView txtSave;

    /**
     * Each flag is true once its slot has nothing to upload or its download URL write has
     * completed; closeWhenFinished finishes the activity only when all four are true.
     */
    private boolean progressPhotoBefore;
    private boolean progressPhotoAfter;
    private boolean progressPhotoHealed;
    private boolean progressPhotoApproved;
    SharedPreferences mPreferences;
    SharedPreferences.Editor mPrefEditor;
    InputStream stream;

    private Uri selectedBeforePhoto;


    /**
     * Needs a signed-in Firebase user, because getCurrentUser() is dereferenced directly and is
     * null when nobody is signed in.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDatabaseReference = FirebaseDatabase.getInstance().getReference();
        mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        mFirebaseStorage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Preferences private to the host activity, with an editor opened once for later use.
        mPreferences =  this.getActivity().getPreferences(Context.MODE_PRIVATE);
        mPrefEditor = mPreferences.edit();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_procedures, container, false);
        unbinder = ButterKnife.bind(this, view);
        // txt_save belongs to the activity's toolbar, so it is looked up through getActivity();
        // the activity view must already be created at this point.
        txtSave = (TextView) getActivity().findViewById(R.id.toolbar).findViewById(R.id.txt_save);
        txtSave.setOnClickListener(onClickSaveProcedure());

        // The client arrives as a Parceler-wrapped extra and is unwrapped into the model type.
        if (this.getActivity().getIntent().getParcelableExtra("client") != null) {
            client =
                Parcels.unwrap(this.getActivity().getIntent().getParcelableExtra("client"));
        }

        // An incoming procedure means edit mode: its uid becomes key so save overwrites that node,
        // and the button reads "Atualizar". Otherwise the delete row is hidden and an empty
        // Procedure is edited, with key left null.
        if (this.getActivity().getIntent().getParcelableExtra("procedure") != null) {
            procedure =
                Parcels.unwrap(this.getActivity().getIntent().getParcelableExtra("procedure"));
            key = procedure.getUid();
            txtSave.setText("Atualizar");
            // Both branches load data the same way; the form itself is only filled by updateUI
            // after the techniques arrive, since it needs the adapter.
            getProcedureData();
        } else {
            linDeleteProcedure.setVisibility(View.GONE);
            procedure = new Procedure();
            getProcedureData();
        }

        configMask();

        return view;
    }

    /**
     * Adds two listeners. The procedures listener only logs, and the form data comes from the
     * intent. The techniques listener builds the spinner and then calls updateUI, and it fires
     * again on every later change under techniques, each time rewriting all fields from procedure.
     */
    private void getProcedureData() {
        mProceduresListener = mDatabaseReference.child("users")
            .child(mUserId)
            .child("clients")
            .child(client.getCpf())
            .child("procedures")
            .addValueEventListener(valueEventListener());

        mTechniquesListener = mDatabaseReference.child("users")
            .child(mUserId)
            .child("portfolio_user")
            .child("techniques")
            .addValueEventListener(new ValueEventListener() {
                @Override public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.d("DB_SUCCESS", dataSnapshot.toString());
                    // A fresh list on each callback, so removed techniques disappear instead of
                    // piling up.
                    list = new ArrayList<String>();
                    for (DataSnapshot mDataSnapshot : dataSnapshot.getChildren()) {
                        list.add(mDataSnapshot.getValue().toString());
                    }
                    try {
                        // An empty node gets a single placeholder item; otherwise the hint is
                        // inserted in front, e.g. techniques [A, B] become [hint, A, B], so real
                        // techniques start at position 1.
                        if (list.size() == 0) {
                            list.add("Nenhuma técnica cadastrada");
                        } else {
                            list.add(0, getString(R.string.str_technique_select));
                        }
                        adapter = new ArrayAdapter<String>(getActivity(),
                            R.layout.simple_spinner_item_custom,
                            R.id.text_spn, list) {

                            // Keeps position 0, the hint or placeholder, from being chosen in the
                            // dropdown.
                            @Override public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                            // Inflates a new row for every position without reusing convertView,
                            // and draws position 0 gray so it reads as a hint.
                            @Override public View getDropDownView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {
                                View view =
                                    LayoutInflater.from(getContext()).inflate(
                                        R.layout.simple_spinner_item_custom, null);
                                TextView tv = (TextView) view.findViewById(R.id.text_spn);

                                if (position == 0) {
                                    tv.setTextColor(Color.GRAY);
                                    tv.setText(list.get(0));
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                    tv.setText(list.get(position));
                                }
                                return view;
                            }
                        };
                        // The adapter must be set before updateUI, which looks up the stored
                        // technique in it.
                        spnTechnique.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        updateUI();
                    } catch (Exception e) {
                    }
                }

                @Override public void onCancelled(DatabaseError databaseError) {
                    Log.w("DB_ERROR", "onCancelled:loadProcedureFragment", databaseError.toException());
                }
            });
    }

    /**
     * Writes every procedure field into the form. adapter must already exist, so this is only
     * called from the techniques listener. getPosition returns -1 when the stored technique is not
     * in the list, such as a technique removed since it was saved.
     */
    private void updateUI() {
        txtDateProcedure.setText(procedure.getDate());
        int selectedPos = adapter.getPosition(procedure.getTechnique());
        spnTechnique.setSelection(selectedPos);
        edtPigments.setText(procedure.getPigments());
        edtNeedles.setText(procedure.getNeedles());
        edtPaidValue.setText(procedure.getPrice());
        txtDateRevision.setText(procedure.getDateRevision());
        txtDateRetouch1.setText(procedure.getDateFirstRetouch());
        txtDateRetouch2.setText(procedure.getDateSecondRetouch());
        txtDateRetouch3.setText(procedure.getDateThirdRetouch());
        edtObs.setText(procedure.getObs());

        // Only photos that are set are loaded, so for a new procedure the image views keep their
        // layout images; the value may be a content URI or an https URL, and Glide loads either.
        if (procedure.getPhotoBefore() != null) {
            Glide.with(this).load(procedure.getPhotoBefore()).into(imgBefMicropig);
        }
        if(procedure.getPhotoAproved() != null) {
            Glide.with(this).load(procedure.getPhotoAproved()).into(imgDesignOk);
        }
        if(procedure.getPhotoAfter() != null) {
            Glide.with(this).load(procedure.getPhotoAfter()).into(imgAfterMicropig);
        }
        if(procedure.getPhotoHealed() != null) {
            Glide.with(this).load(procedure.getPhotoHealed()).into(imgHealedMicropig);
        }
    }

    /**
     * Copies the form into procedure before each write. Photo fields are not read here, because
     * setImageData stores them as soon as a photo is picked.
     */
    private void getUserInput () {
        procedure.setDate(txtDateProcedure.getText().toString());
        // Position 0 is the hint, not a technique, and before the techniques arrive nothing is
        // selected (-1), so the empty-technique string is stored instead.
        if ((spnTechnique.getSelectedItemPosition() <= 0)) {
            procedure.setTechnique(this.getString(R.string.str_technique_is_empty));
        } else {
            String technique = spnTechnique.getSelectedItem().toString();
            procedure.setTechnique(technique);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        procedure.setPigments(edtPigments.getText().toString());
        procedure.setNeedles(edtNeedles.getText().toString());
        procedure.setPrice(edtPaidValue.getText().toString());
        procedure.setDateRevision(txtDateRevision.getText().toString());
        procedure.setDateFirstRetouch(txtDateRetouch1.getText().toString());
        procedure.setDateSecondRetouch(txtDateRetouch2.getText().toString());
        procedure.setDateThirdRetouch(txtDateRetouch3.getText().toString());
        procedure.setObs(edtObs.getText().toString());
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Pushes the whole procedure under a new key. Picked photo fields are still content URI
     * strings at this point; getDownloadUrl later overwrites each one with its https URL.
     */
    private void saveProcedure() {
        getUserInput();
        procedure.toMap();

        showProgress();

        //Insere o procedure no RTDB
        mDatabaseReference
            .child("users")
            .child(mUserId)
            .child("clients")
            .child(client.getCpf())
            .child("procedures")
            .push()
            .setValue(procedure, new DatabaseReference.CompletionListener() {
                @Override public void onComplete(DatabaseError databaseError,
                    DatabaseReference databaseReference) {
                    if (databaseError == null) {
                        // The uid must be set before the uploads start, because
                        // putImagePhotoInStorage and getDownloadUrl both build their paths from
                        // procedure.getUid().
                        procedure.setUid(databaseReference.getRef().getKey());
                        // Saving again, e.g. after a failed upload, updates this record.
                        key = procedure.getUid();

                        // Slots without a photo are marked done at once, so closeWhenFinished
                        // waits only for real uploads. E.g. with only before and healed photos,
                        // the after and approved flags become true here and the activity finishes
                        // when the second URL write completes.
                        boolean hasPhoto = false;

                        /**
                         * Caso possua fotos, ele salva a foto no Storage
                         */
                        if (procedure.getPhotoBefore() != null) {
                            hasPhoto = true;
                            putImagePhotoInStorage(procedure.getPhotoBefore(),
                                "procedure_before_photo.jpg",
                                "photoBefore");
                        } else {
                            // No before photo, so this slot is done.
                            progressPhotoBefore = true;
                        }
                        if (procedure.getPhotoHealed() != null) {
                            hasPhoto = true;
                            putImagePhotoInStorage(procedure.getPhotoHealed(),
                                "procedure_healed_photo.jpg",
                                "photoHealed");
                        } else {
                            // No healed photo, so this slot is done.
                            progressPhotoHealed = true;
                        }
                        if (procedure.getPhotoAfter() != null) {
                            hasPhoto = true;
                            putImagePhotoInStorage(procedure.getPhotoAfter(),
                                "procedure_after_photo.jpg",
                                "photoAfter");
                        } else {
                            // No after photo, so this slot is done.
                            progressPhotoAfter = true;
                        }
                        if (procedure.getPhotoAproved() != null) {
                            hasPhoto = true;
                            putImagePhotoInStorage(procedure.getPhotoAproved(),
                                "procedure_aproved_photo.jpg",
                                "photoAproved");
                        } else {
                            // No approved photo, so this slot is done.
                            progressPhotoApproved = true;
                        }

                        /**
                         * Caso não possua foto, ele já salva o procedure e termina a activity
                         */
                        if (!hasPhoto) {
                            // With no uploads, closeWhenFinished is never called, so the activity
                            // has to be finished here.
                            hideProgress();
                            Toast.makeText(getContext(), getString(R.string.toast_procedure_save_success), Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    } else {
                        // The write failed: the overlay is removed and save is enabled again,
                        // leaving key unchanged so a retry takes the same path.
                        Log.d("TAG", databaseError.getMessage());
                        hideProgress();
                        txtSave.setEnabled(true);
                        Toast.makeText(getContext(), R.string.toast_something_wrong, Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    /**
     * Shows the blocking overlay and tints the indeterminate spinner with colorPrimary.
     */
    private void showProgress() {
        mViewProgress.setVisibility(View.VISIBLE);
        mProgress.setIndeterminate(true);
        mProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
    }

    private void hideProgress() {
        mViewProgress.setVisibility(View.GONE);
    }

    /**
     * Overwrites the existing node at key with the whole procedure, then uploads only photos that
     * are not already https download URLs.
     */
    private void updateProcedure() {
        getUserInput();
        procedure.toMap();

        showProgress();

        //atualiza o procedure no RTDB
        mDatabaseReference
            .child("users")
            .child(mUserId)
            .child("clients")
            .child(client.getCpf())
            .child("procedures")
            .child(key).setValue(procedure, new DatabaseReference.CompletionListener() {
            @Override public void onComplete(DatabaseError databaseError,
                DatabaseReference databaseReference) {
                if (databaseError == null) {
                    Log.d("CPF", "CPF selecionado: " + client.getCpf());
                    // Keeps the uid equal to key, because the storage paths and URL writes that
                    // follow use it.
                    procedure.setUid(key);

                    boolean hasPhoto = false;

                    /**
                     * Caso possua fotos, ele salva a foto no Storage
                     */
                    if (procedure.getPhotoBefore() != null && !procedure.getPhotoBefore()
                        .startsWith("https://")) {
                        hasPhoto = true;
                        putImagePhotoInStorage(procedure.getPhotoBefore(),
                            "procedure_before_photo.jpg",
                            "photoBefore");
                    } else {
                        // Empty or already uploaded, so nothing to wait for in this slot.
                        progressPhotoBefore = true;
                    }
                    if (procedure.getPhotoHealed() != null && !procedure.getPhotoHealed()
                        .startsWith("https://")) {
                        hasPhoto = true;
                        putImagePhotoInStorage(procedure.getPhotoHealed(),
                            "procedure_healed_photo.jpg",
                            "photoHealed");
                    } else {
                        // Empty or already uploaded, so nothing to wait for in this slot.
                        progressPhotoHealed = true;
                    }
                    if (procedure.getPhotoAfter() != null && !procedure.getPhotoAfter()
                        .startsWith("https://")) {
                        hasPhoto = true;
                        putImagePhotoInStorage(procedure.getPhotoAfter(),
                            "procedure_after_photo.jpg",
                            "photoAfter");
                    } else {
                        // Empty or already uploaded, so nothing to wait for in this slot.
                        progressPhotoAfter = true;
                    }
                    if (procedure.getPhotoAproved() != null && !procedure.getPhotoAproved()
                        .startsWith("https://")) {
                        hasPhoto = true;
                        putImagePhotoInStorage(procedure.getPhotoAproved(),
                            "procedure_aproved_photo.jpg",
                            "photoAproved");
                    } else {
                        // Empty or already uploaded, so nothing to wait for in this slot.
                        progressPhotoApproved = true;
                    }

                    /**
                     * Caso não possua foto, ele já salva o procedure e termina a activity
                     */
                    if (!hasPhoto) {
                        // No uploads were started, so no URL callback will finish the activity.
                        hideProgress();
                        Toast.makeText(getContext(), getString(R.string.toast_procedure_save_success), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                } else {
                    // Same failure handling as saveProcedure: the overlay is removed and save can
                    // be tapped again.
                    Log.d("TAG", databaseError.getMessage());
                    hideProgress();
                    txtSave.setEnabled(true);
                    Toast.makeText(getContext(), R.string.toast_something_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only reachable for an existing procedure, because the delete row is hidden when none was
     * passed in.
     */
    @OnClick(R.id.linear_delete_procedure)
    public void deleteProcedure() {
        showDialogDelete();
    }

    /**
     * Asks for confirmation before anything is removed; cancel only dismisses the dialog.
     */
    private void showDialogDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.SimerDialog);
        builder.setMessage(R.string.dialog_excluded_procedure)
            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    showProgress();

                    // The four storage names must match those passed to putImagePhotoInStorage.
                    // All four are deleted whether or not a slot had a photo, and none of the
                    // deletes is awaited.
                    StorageReference beforeRef = storageReference.child(mUserId
                        + "/clients/" + client.getCpf() + "/procedures/" + procedure.getUid()
                        + "/procedure_before_photo.jpg");
                    beforeRef.delete();

                    StorageReference aprovedRef = storageReference.child(mUserId
                        + "/clients/" + client.getCpf() + "/procedures/" + procedure.getUid()
                        + "/procedure_aproved_photo.jpg");
                    aprovedRef.delete();

                    StorageReference afterRef = storageReference.child(mUserId
                        + "/clients/" + client.getCpf() + "/procedures/" + procedure.getUid()
                        + "/procedure_after_photo.jpg");
                    afterRef.delete();

                    StorageReference healedRef = storageReference.child(mUserId
                        + "/clients/" + client.getCpf() + "/procedures/" + procedure.getUid()
                        + "/procedure_healed_photo.jpg");
                    healedRef.delete();

                    // Writing null removes the procedure node; the overlay is hidden and the
                    // activity finished only in the success listener.
                    mDatabaseReference.child("users")
                        .child(mUserId)
                        .child("clients")
                        .child(client.getCpf())
                        .child("procedures")
                        .child(procedure.getUid())
                        .setValue(null).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override public void onSuccess(Void aVoid) {
                            hideProgress();
                            Toast.makeText(getActivity(), R.string.toast_excluded_procedure,
                                Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    });
                }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Uploads to userId/clients/cpf/procedures/procedureUid/namePhoto. pathFile is the content URI
     * string from imageSelectedUrl. On success the download URL is fetched and written; on a
     * failure the overlay goes and save can be tapped again.
     */
    private void putImagePhotoInStorage(String pathFile, String namePhoto, final String childName) {
        // Callers already skip null paths, so this check only matters for other callers.
        if (pathFile != null) {
            // The stored string is turned back into a Uri, and putFile reads the file contents
            // through it.
            Uri selectedPhoto = Uri.parse(pathFile);
            mUploadTask = storageReference.child(
                mUserId
                    + "/clients/"
                    + client.getCpf()
                    + "/procedures/"
                    + procedure.getUid()
                    + "/"
                    + namePhoto).putFile(selectedPhoto);

            mUploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The URL is fetched from the same path in a separate call once the upload has
                    // succeeded.
                    getDownloadUrl(namePhoto, childName);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override public void onFailure(@NonNull Exception e) {
                    Log.d("TAG", e.getMessage() + "\n" + e.toString());
                    hideProgress();
                    txtSave.setEnabled(true);
                    Toast.makeText(getContext(), R.string.toast_procedure_save_error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the same storage path as putImagePhotoInStorage, asks for its download URL and writes
     * it to procedures/uid/childName, which replaces the content URI stored by the first write.
     */
    private void getDownloadUrl(String namePhoto, final String childName) {
        storageReference
            .child(mUserId
                + "/clients/"
                + client.getCpf()
                + "/procedures/"
                + procedure.getUid()
                + "/" + namePhoto)
            .getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override public void onComplete(@NonNull Task<Uri> task) {
                if (task.isSuccessful()) {
                    String downloadUrl = task.getResult().toString();
                    mDatabaseReference
                        .child("users")
                        .child(mUserId)
                        .child("clients")
                        .child(client.getCpf())
                        .child("procedures")
                        .child(procedure.getUid())
                        .child(childName)
                        .setValue(downloadUrl)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            // onComplete runs whether the URL write succeeded or failed, so the
                            // slot counts as done in both cases.
                            @Override public void onComplete(@NonNull Task<Void> task) {

                                // Maps the child name to its flag by substring: "photoBefore",
                                // "photoHealed" and "photoAproved" match their own branch, and
                                // "photoAfter", like any other name, falls to the last branch. The
                                // match is case-sensitive.
                                if (childName.contains("Before")) {
                                    progressPhotoBefore = true;
                                } else if (childName.contains("Healed")){
                                    progressPhotoHealed = true;
                                } else if(childName.contains("Aproved")) {
                                    progressPhotoApproved = true;
                                } else {
                                    progressPhotoAfter = true;
                                }

                                // Checked after every URL write; only the last of this save's
                                // uploads finds all four flags true.
                                closeWhenFinished();
                            }
                        });
                } else {
                    // If the URL cannot be fetched, no flag is set; the overlay goes and save can
                    // be tapped again.
                    hideProgress();
                    txtSave.setEnabled(true);
                    Toast.makeText(getContext(),
                        getString(R.string.toast_procedure_save_error),
                        Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only logs; nothing from the procedures snapshot reaches the form.
     */
    private ValueEventListener valueEventListener() {
        return new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("TAG", "loadProcedure:onDataChange success");
            }

            @Override public void onCancelled(DatabaseError databaseError) {
            }
        };
    }



    /**
     * Called at the end of onCreateView.
     */
    private void configMask() {
    }

    private View.OnClickListener onClickSaveProcedure() {
        return new View.OnClickListener() {
            @Override public void onClick(View view) {
                // validFields only requires the procedure date; if it fails, nothing is written
                // and the button stays enabled.
                if (validFields()) {
                    // Each save waits for its own uploads, so no slot counts as done from before.
                    progressPhotoBefore = false;
                    progressPhotoAfter = false;
                    progressPhotoHealed = false;
                    progressPhotoApproved = false;
                    // A null key means the activity got no "procedure" extra and nothing was
                    // pushed yet, so the procedure is pushed under a new key. Otherwise the
                    // existing node is replaced with setValue.
                    if (key == null) {
                        saveProcedure();
                    } else {
                        updateProcedure();
                    }
                    // Disabled once validation passes, so a second tap cannot start another write.
                    // For a new procedure that write would push a duplicate. A failed write or
                    // upload enables it again.
                    txtSave.setEnabled(false);
                }
            }
        };
    }

    /**
     * Only an empty procedure date fails. The error is shown on that field and focus moves to it,
     * and mDateSetListener clears the error once a date is picked.
     */
    private boolean validFields() {
        boolean valid = true;
        String date = txtDateProcedure.getText().toString();
        String pigments = edtPigments.getText().toString();
        String needles = edtNeedles.getText().toString();

        if (date.isEmpty()) {
            txtDateProcedure.setError("Data não pode estar vazia");
            txtDateProcedure.setFocusable(true);
            txtDateProcedure.requestFocus();
            valid = false;
        }
        return valid;
    }

    @OnClick(R.id.btn_update_before_photo)
    public void onClickUpdBefImg() {
        // Each photo button opens the same camera-or-gallery chooser, carrying its own request
        // code.
        showDialog(REQ_BEFORE_PHOTO);
    }

    @OnClick(R.id.btn_update_design_ok_photo)
    public void onClickUpdDesignOk() {
        // Design-approved slot; its result is stored in photoAproved.
        showDialog(REQ_DESIGN_PHOTO);
    }

    @OnClick(R.id.btn_update_after_img_photo)
    public void onClickUpdAftImg() {
        // After slot, stored in photoAfter.
        showDialog(REQ_AFTER_PHOTO);
    }

    @OnClick(R.id.btn_update_healed_img_photo)
    public void onClickUpdHealedImg() {
        // Healed slot, stored in photoHealed.
        showDialog(REQ_HEALED_PHOTO);
    }

    /**
     * Receives camera and gallery results because this fragment started them. A cancel, empty data
     * or unknown code shows the not-selected toast, and an exception while handling the image,
     * such as a null data URI, shows the generic error toast instead.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQ_BEFORE_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
                setImageData(REQ_BEFORE_PHOTO, data);
            } else if (requestCode == REQ_DESIGN_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
                setImageData(REQ_DESIGN_PHOTO, data);
            } else if (requestCode == REQ_AFTER_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
                setImageData(REQ_AFTER_PHOTO, data);
            } else if (requestCode == REQ_HEALED_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
                setImageData(REQ_HEALED_PHOTO, data);
            } else {
                Toast.makeText(getActivity(), R.string.toast_img_not_selected, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.toast_something_wrong, Toast.LENGTH_LONG).show();
            Log.e("procedureExc", e.toString());
        }
    }

    /**
     * Routes the picked image to its slot: the preview goes into the slot's ImageView, and the URI
     * string into the matching Procedure field. The healed case falls into default, which only
     * breaks.
     */
    private void setImageData(int code, Intent data) {
        switch (code) {
            case REQ_BEFORE_PHOTO:
                String imageUrl = imageSelectedUrl(data, imgBefMicropig);
                procedure.setPhotoBefore(imageUrl);
                break;
            case REQ_DESIGN_PHOTO:
                String imageUrl1 = imageSelectedUrl(data, imgDesignOk);
                procedure.setPhotoAproved(imageUrl1);
                break;
            case REQ_AFTER_PHOTO:
                String imageUrl2 = imageSelectedUrl(data, imgAfterMicropig);
                procedure.setPhotoAfter(imageUrl2);
                break;
            case REQ_HEALED_PHOTO:
                String imageUrl3 = imageSelectedUrl(data, imgHealedMicropig);
                procedure.setPhotoHealed(imageUrl3);
            default:
                break;
        }
    }

    /**
     * Returns the picked image's URI string, which saveProcedure or updateProcedure later uploads,
     * and shows a 100 by 100 preview. A result without a URI throws here and is caught in
     * onActivityResult.
     */
    private String imageSelectedUrl(Intent data, ImageView imgView) {
        Uri selectedPhoto = data.getData();
        String url = selectedPhoto.toString();
        Glide.with(getActivity())
            .load(url)
            .override(100, 100)
            .into(imgView);
        return url;
    }

    @OnClick({R.id.id_date_procedure,
        R.id.id_date_revision,
        R.id.id_date_retouch_1,
        R.id.id_date_retouch_2,
        R.id.id_date_retouch_3})
    public void onClickGetDate(TextView txtDate) {
        // Remembers which date view was tapped, because the one shared listener uses this id to
        // choose the field that receives the date.
        idChangeDate = txtDate.getId();
        showDatePicker();
    }

    /**
     * Opens on the date captured in onCreate. From Lollipop the styled dialog is used; on older
     * versions the calendar view is hidden and only the picker spinners show.
     */
    public void showDatePicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.datepicker, mDateSetListener, year, month, day);
            dpd.show();
        } else {
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), mDateSetListener, year, month, day);
            dpd.getDatePicker().setCalendarViewShown(false);
            dpd.show();
        }
    }

    /******** Configurando datepicker ********/
    private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // month is zero-based and gets 1 added; there is no zero padding, so dayOfMonth 5
                // and month 2 give "5/3/" followed by the year.
                String date = dayOfMonth + "/" + (month + 1) + "/" + year;
                switch (idChangeDate) {
                    case R.id.id_date_procedure:
                        txtDateProcedure.setText(date);
                        // Clears the empty-date error that validFields may have set.
                        txtDateProcedure.setError(null);
                        break;
                    case R.id.id_date_revision:
                        txtDateRevision.setText(date);
                        break;
                    case R.id.id_date_retouch_1:
                        txtDateRetouch1.setText(date);
                        break;
                    case R.id.id_date_retouch_2:
                        txtDateRetouch2.setText(date);
                        break;
                    case R.id.id_date_retouch_3:
                        txtDateRetouch3.setText(date);
                        break;
                    default:
                        break;
                }
            }
        };

    private class UploadPhotosTask extends AsyncTask<Void, Void, Void> {

        @Override protected Void doInBackground(Void... voids) {
            return null;
        }
    }

    /**
     * Finishes only when no slot is still pending. E.g. with two uploads, two flags are preset;
     * the first URL write brings the count to three and nothing happens, and the second brings it
     * to four, so the toast shows and the activity closes.
     */
    private void closeWhenFinished() {
        if (progressPhotoApproved && progressPhotoAfter && progressPhotoHealed && progressPhotoBefore) {
            hideProgress();
            Toast.makeText(getActivity(), getString(R.string.toast_procedure_save_success),
                Toast.LENGTH_SHORT)
                .show();
            getActivity().finish();
        }
    }

    /**
     * Removes the listeners getProcedureData added, then clears the ButterKnife bindings, so the
     * bound view fields must not be used after this.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        // Rebuilds the exact paths used in getProcedureData, so client and mUserId must still hold
        // the values they had then.
        DatabaseReference user = mDatabaseReference.child("users").child(mUserId);
        user.child("clients").child(client.getCpf()).child("procedures").removeEventListener(mProceduresListener);
        user.child("portfolio_user").child("techniques").removeEventListener(mTechniquesListener);
        unbinder.unbind();
    }

    /**
     * Opens a full-image dialog for the tapped slot. Every slot passes its image under the "after"
     * key along with a slot title, and a slot with no photo shows a toast instead of the dialog.
     */
    @OnClick({R.id.img_before_micropigmenter, R.id.img_design_ok, R.id.img_after_img_photo, R.id.img_healed_img_photo})
    public void showPhoto(ImageView img) {
        DialogFragmentImage dfi = new DialogFragmentImage();
        Bundle b = new Bundle();

        if (img.getId() == R.id.img_after_img_photo) {
            if (procedure.getPhotoAfter() == null) {
                Toast.makeText(getActivity(), this.getString(R.string.toast_no_image), Toast.LENGTH_SHORT).show();
                return;
            }
            b.putString("after", procedure.getPhotoAfter());
            b.putString("title", "Foto após procedimento");

        } else if (img.getId() == R.id.img_before_micropigmenter) {
            if (procedure.getPhotoBefore() == null) {
                Toast.makeText(getActivity(), this.getString(R.string.toast_no_image), Toast.LENGTH_SHORT).show();
                return;
            }
            b.putString("after", procedure.getPhotoBefore());
            b.putString("title", "Foto antes do procedimento");

        } else if (img.getId() == R.id.img_healed_img_photo) {
            if (procedure.getPhotoHealed() == null) {
                Toast.makeText(getActivity(), this.getString(R.string.toast_no_image), Toast.LENGTH_SHORT).show();
                return;
            }
            b.putString("after", procedure.getPhotoHealed());
            b.putString("title", "Foto sobrancelha cicatrizada");

        } else if (img.getId() == R.id.img_design_ok) {
            if (procedure.getPhotoAproved() == null) {
                Toast.makeText(getActivity(), this.getString(R.string.toast_no_image), Toast.LENGTH_SHORT).show();
                return;
            }
            b.putString("after", procedure.getPhotoAproved());
            b.putString("title", "Foto design aprovado");

        }
        dfi.setArguments(b);
        dfi.show(getFragmentManager(), "dialog");
    }

    /**
     * Shows a chooser whose camera and gallery buttons both start an activity for result with
     * reqCode, so the result returns to onActivityResult for the right slot. The camera needs the
     * CAMERA permission; without it a snackbar offers to request it, and the camera is not
     * started.
     */
    public void showDialog(final int reqCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_symmetry, null);
        LinearLayout btn_cam = (LinearLayout) dialog.findViewById(R.id.btn_camera);
        LinearLayout btn_galeria = (LinearLayout) dialog.findViewById(R.id.btn_galeria);
        builder.setView(dialog);
        final AlertDialog alert = builder.create();
        btn_cam.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                alert.dismiss();
                if (verifyPermission()) {
                    Intent i = new Intent(getActivity(), CameraActivity.class);
                    i.putExtra("procedureType", reqCode);
                    startActivityForResult(i, reqCode);
                } else {
                    Snackbar mSnackbar;
                    // The snackbar is anchored to a view found in the activity, so the id
                    // fragment_procedures must exist in the activity's view tree.
                    mSnackbar = Snackbar.make(getActivity().findViewById(R.id.fragment_procedures),
                        "É necessário que aceite as permissões para usar a Câmera", Snackbar.LENGTH_INDEFINITE);
                    mSnackbar.setAction("OK", new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            requestPermission();
                        }
                    });
                    mSnackbar.show();
                }
            }
        });
        btn_galeria.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                alert.dismiss();
                // The gallery pick returns a content URI in data, which imageSelectedUrl stores.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, reqCode);
            }
        });
        alert.show();
    }


    /**
     * Checks only CAMERA; the gallery path does not go through this check.
     */
    private boolean verifyPermission() {
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests CAMERA through the activity, so the permission result goes to the activity's
     * onRequestPermissionsResult, not to this fragment.
     */
    private void requestPermission() {
        int PERMISSION_ALL = 1;
        String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
        };
        if (!hasPermissions(getActivity(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        }
    }

    /**
     * Returns true below Marshmallow, or when context or permissions is null, without checking
     * anything. Otherwise it returns false at the first permission not granted; e.g. {CAMERA}
     * denied on Marshmallow or later gives false, so requestPermission asks for it.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
