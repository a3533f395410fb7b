/*
 * onCreate fixes the signed-in uid and the database and storage roots. onCreateView binds the
 * views, hooks the toolbar save control, prepares the state spinner and input masks, and then
 * either unwraps the client to edit or starts a blank one. Saving runs in this order: validFields,
 * getUserInput into client, an optional upload of selectedPhoto whose download URL goes into
 * client, then writeClient, which finishes the activity on success. Every failure on that path
 * ends in saveFailed, which re-enables saving. client and selectedPhoto are the state that the
 * save, photo and delete handlers share.
 */
package br.com.valdaro.simerapp.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.model.Address;
import br.com.valdaro.simerapp.model.Client;
import br.com.valdaro.simerapp.utils.KeyBoard;
import br.com.valdaro.simerapp.utils.Mask;
import br.com.valdaro.simerapp.utils.Validator;
import br.com.valdaro.simerapp.viewcustom.NumberPickerDialog;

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
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

/**
 * Form for a new client, or for the one in the hosting activity's "client_edit" extra. The client
 * is written to users/<uid>/clients/<cpf> and its photo, picked from the gallery, to
 * <uid>/clients/<cpf>/client_photo.jpg. The save control is R.id.txt_save in the activity's
 * toolbar.
 */
public class ClientAddOrEditFragment extends BaseFragment {

    /**
     * Request code for the gallery pick; onActivityResult takes the photo only when the result
     * carries this code and a URI.
     */
    private static final int REQ_PHOTO = 1000;

    /**
     * ButterKnife sets these in onCreateView and onDestroyView's unbind clears them, so they are
     * usable only while the view exists.
     */
    @BindView(R.id.id_full_name) EditText edtFullName;
    @BindView(R.id.id_cpf) EditText edtCpf;
    /**
     * Day and month are TextViews filled by NumberPickerDialog, not typed in.
     */
    @BindView(R.id.id_day) TextView edtDay;
    @BindView(R.id.id_month) TextView edtMonth;
    @BindView(R.id.btn_update_photo) Button btnUpPhoto;
    @BindView(R.id.id_phone) EditText edtPhone;
    @BindView(R.id.id_cellphone) EditText edtCellphone;
    @BindView(R.id.id_email) EditText edtEmail;
    @BindView(R.id.id_street) EditText edtStreet;
    @BindView(R.id.id_number) EditText edtNumber;
    @BindView(R.id.id_complement) EditText edtComplement;
    @BindView(R.id.id_district) EditText edtDistrict;
    @BindView(R.id.id_city) EditText edtCity;
    @BindView(R.id.id_uf) Spinner spnUf;
    @BindView(R.id.img_photo_client) ImageView imgPhotoClient;
    @BindView(R.id.progress_bar) ProgressBar mProgress;
    @BindView(R.id.view_progress) RelativeLayout mViewProgress;
    @BindView(R.id.linear_delete_client) LinearLayout btnLinearDelete;

    private Unbinder unbinder;
    private DatabaseReference mDatabaseReference;
    private StorageReference storageReference;
    private String mUserId;
    /**
     * The client being added or edited. It is set in onCreateView, overwritten from the form by
     * getUserInput, and the source of the CPF used in every database and storage path.
     */
    private Client client;
    /**
     * Kept so fillFields can find a stored UF's position in the same list the spinner shows.
     */
    private ArrayAdapter<String> ufAdapter;
    /** The photo picked from the gallery, uploaded on save; null while none is picked. */
    private Uri selectedPhoto;
    /**
     * Found through the activity's toolbar rather than bound, so unbind never clears it.
     */
    TextView txtSave;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatabaseReference = FirebaseDatabase.getInstance().getReference();
        // Requires a signed-in user: every path below is keyed by this uid.
        mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        storageReference = FirebaseStorage.getInstance().getReference();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client_add_or_edit, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The save button lives in the activity toolbar, as in the procedure form.
        txtSave = (TextView) getActivity().findViewById(R.id.toolbar).findViewById(R.id.txt_save);
        txtSave.setOnClickListener(onClickSave());

        configUf();
        configMask();

        // The same extra also chooses between setValue and updateChildren in writeClient, so this
        // one check decides edit mode throughout.
        if (getActivity().getIntent().getParcelableExtra("client_edit") != null) {
            client = Parcels.unwrap(getActivity().getIntent().getParcelableExtra("client_edit"));
            txtSave.setText(R.string.update);
            // The CPF is the client's key, so it stays as it was.
            edtCpf.setEnabled(false);
            fillFields();
        } else {
            // A new client has nothing to delete.
            btnLinearDelete.setVisibility(View.GONE);
            client = new Client();
        }
        return view;
    }

    /**
     * Position 0 is the "UF" hint, which stands for no state chosen.
     */
    private void configUf() {
        // The hint goes first, so the array's entry i sits at spinner position i + 1.
        List<String> ufs = new ArrayList<String>();
        ufs.add(getString(R.string.str_uf_select));
        ufs.addAll(Arrays.asList(getResources().getStringArray(R.array.ufs_array)));
        // The custom item layout shows each entry in its R.id.text_spn view.
        ufAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item_custom, R.id.text_spn, ufs);
        spnUf.setAdapter(ufAdapter);
    }

    /**
     * Masks are applied while typing; getUserInput removes them again.
     */
    private void configMask() {
        // The CPF pattern has eleven '#' positions, matching the eleven-digit check in
        // validFields.
        edtCpf.addTextChangedListener(Mask.insert("###.###.###-##", edtCpf));
        edtPhone.addTextChangedListener(Mask.insert("(##)####-####", edtPhone));
        edtCellphone.addTextChangedListener(Mask.insert("(##)#####-####", edtCellphone));
    }

    private void fillFields() {
        edtFullName.setText(client.getName());
        edtCpf.setText(client.getCpf());
        edtPhone.setText(client.getTelephone());
        edtCellphone.setText(client.getCellphone());
        edtEmail.setText(client.getEmail());
        edtDay.setText(client.getDay());
        edtMonth.setText(client.getMonth());
        // A stored client may lack an address; its address fields then stay empty.
        if (client.getAddress() != null) {
            edtStreet.setText(client.getAddress().getStreet());
            edtNumber.setText(client.getAddress().getNumber());
            edtComplement.setText(client.getAddress().getComplement());
            edtDistrict.setText(client.getAddress().getDistrict());
            edtCity.setText(client.getAddress().getCity());
            if (client.getAddress().getUf() != null) {
                // getPosition searches the list with the hint included, so its index already
                // matches the spinner.
                spnUf.setSelection(ufAdapter.getPosition(client.getAddress().getUf()));
            }
        }
        // getPhoto holds the download URL from an earlier save; a newly picked photo replaces the
        // shown image in onActivityResult.
        if (client.getPhoto() != null) {
            Glide.with(this).load(client.getPhoto()).into(imgPhotoClient);
        }
    }

    /**
     * Every text is stored, empty when not filled in, since the detail screen reads them all; the
     * UF stays null when none is chosen.
     */
    private void getUserInput() {
        // Only the name is trimmed; CPF and phones are unmasked, and the rest are kept as typed.
        client.setName(edtFullName.getText().toString().trim());
        client.setCpf(Mask.unmask(edtCpf.getText().toString()));
        client.setTelephone(Mask.unmask(edtPhone.getText().toString()));
        client.setCellphone(Mask.unmask(edtCellphone.getText().toString()));
        client.setEmail(edtEmail.getText().toString());
        client.setDay(edtDay.getText().toString());
        client.setMonth(edtMonth.getText().toString());

        // A new Address is built on every save, so it replaces the client's whole address, with
        // each field taken from the form.
        Address address = new Address();
        address.setStreet(edtStreet.getText().toString());
        address.setNumber(edtNumber.getText().toString());
        address.setComplement(edtComplement.getText().toString());
        address.setDistrict(edtDistrict.getText().toString());
        address.setCity(edtCity.getText().toString());
        // Position 0 is the hint, so only a real state is set; position 1, for example, stores the
        // array's first entry.
        if (spnUf.getSelectedItemPosition() > 0) {
            address.setUf(spnUf.getSelectedItem().toString());
        }
        client.setAddress(address);
    }

    /**
     * Name and CPF are required; the CPF, the client's key, must have its 11 digits.
     */
    private boolean validFields() {
        // Checks run in order and stop at the first failure, so only one warning shows at a time:
        // an empty name is reported before the CPF is looked at.
        if (!Validator.validateNotNull(edtFullName, getString(R.string.msg_name_required))) {
            return false;
        }
        if (!Validator.validateNotNull(edtCpf, getString(R.string.msg_cpf_required))) {
            return false;
        }
        // For example, a CPF typed only as far as 123.456.789-0 unmasks to ten digits and is
        // refused.
        if (Mask.unmask(edtCpf.getText().toString()).length() != 11) {
            Validator.showWarning(edtCpf, getString(R.string.msg_cpf_invalid));
            return false;
        }
        return true;
    }

    private View.OnClickListener onClickSave() {
        return new View.OnClickListener() {
            @Override public void onClick(View view) {
                // An invalid form leaves the save control enabled and writes nothing.
                if (validFields()) {
                    // Disabled while saving, so a second tap cannot start another write.
                    txtSave.setEnabled(false);
                    // The keyboard is closed before the progress overlay covers the form.
                    KeyBoard.hide(getActivity());
                    saveClient();
                }
            }
        };
    }

    /**
     * A newly picked photo is uploaded first and its download URL kept in the client; then the
     * client is written.
     */
    private void saveClient() {
        // The form is read first because the photo path below needs client.getCpf().
        getUserInput();
        // The overlay stays up until writeClient succeeds or saveFailed hides it.
        showProgress();

        if (selectedPhoto != null) {
            // This is the same path deleteClient removes, so saving again under one CPF replaces
            // the earlier photo.
            final StorageReference photoRef = storageReference.child(mUserId + "/clients/" + client.getCpf() + "/client_photo.jpg");
            photoRef.putFile(selectedPhoto).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The download URL is requested only after the upload succeeds; it is what
                    // client stores and what Glide later loads.
                    photoRef.getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override public void onComplete(@NonNull Task<Uri> task) {
                            if (task.isSuccessful()) {
                                // Set before writeClient so the URL is part of the same write.
                                client.setPhoto(task.getResult().toString());
                                writeClient();
                            } else {
                                saveFailed();
                            }
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                // An upload failure skips the database write entirely.
                @Override public void onFailure(@NonNull Exception e) {
                    saveFailed();
                }
            });
        } else {
            writeClient();
        }
    }

    /** A new client is written whole; an edit writes only the client's fields, keeping its procedures. */
    private void writeClient() {
        // For an edit the CPF field is disabled, so this is the same node the client was loaded
        // from.
        DatabaseReference clientRef = mDatabaseReference
            .child("users")
            .child(mUserId)
            .child("clients")
            .child(client.getCpf());
        // One listener serves both write modes: success reports RESULT_OK and closes the form, and
        // any DatabaseError goes to saveFailed.
        DatabaseReference.CompletionListener listener = new DatabaseReference.CompletionListener() {
            @Override public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    hideProgress();
                    Toast.makeText(getActivity(), R.string.toast_client_save_success, Toast.LENGTH_SHORT).show();
                    // RESULT_OK is returned to the activity that started this one.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    saveFailed();
                }
            }
        };
        if (getActivity().getIntent().getParcelableExtra("client_edit") == null) {
            clientRef.setValue(client, listener);
        } else {
            // updateChildren writes only the keys in toMap's result and leaves the node's other
            // children as they are.
            clientRef.updateChildren(client.toMap(), listener);
        }
    }

    /**
     * Common end of every failed save, whether the upload, the download URL or the database write
     * failed. selectedPhoto stays set, so the next tap uploads it again.
     */
    private void saveFailed() {
        hideProgress();
        txtSave.setEnabled(true);
        Toast.makeText(getActivity(), R.string.toast_client_save_error, Toast.LENGTH_SHORT).show();
    }

    private void showProgress() {
        mViewProgress.setVisibility(View.VISIBLE);
        mProgress.setIndeterminate(true);
        // The spinner is tinted with colorPrimary each time it is shown.
        mProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
    }

    private void hideProgress() {
        mViewProgress.setVisibility(View.GONE);
    }

    @OnClick(R.id.linear_day)
    void onClickDay() {
        // The dialog writes the chosen value into edtDay, which getUserInput later reads.
        new NumberPickerDialog(getActivity(), "day", edtDay).show();
    }

    @OnClick(R.id.linear_month)
    void onClickMonth() {
        new NumberPickerDialog(getActivity(), "month", edtMonth).show();
    }

    @OnClick(R.id.btn_update_photo)
    void onClickBtnPhoto() {
        // Opens the gallery for one image; the result comes back to onActivityResult with
        // REQ_PHOTO.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, REQ_PHOTO);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves any earlier selectedPhoto as it was and only shows the
        // toast.
        if (requestCode == REQ_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Kept and shown at once, but uploaded only when the client is saved.
            selectedPhoto = data.getData();
            Glide.with(this).load(selectedPhoto).into(imgPhotoClient);
        } else {
            Toast.makeText(getActivity(), R.string.toast_img_not_selected, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The picked photo, or else the stored one, in DialogFragmentImage.
     */
    @OnClick(R.id.img_photo_client)
    void showPhoto() {
        // A local URI works here as well as a download URL, since DialogFragmentImage passes the
        // string to Glide, which loads either.
        String photo = selectedPhoto != null ? selectedPhoto.toString() : client.getPhoto();
        if (photo == null) {
            Toast.makeText(getActivity(), R.string.toast_no_image, Toast.LENGTH_SHORT).show();
            return;
        }
        DialogFragmentImage dfi = new DialogFragmentImage();
        Bundle b = new Bundle();
        // These keys are the ones DialogFragmentImage reads in onCreateView.
        b.putString("after", photo);
        b.putString("title", getString(R.string.title_client_photo));
        dfi.setArguments(b);
        dfi.show(getFragmentManager(), "dialog");
    }

    /**
     * Asks first; then removes the client's photo (not awaited: a missing one stops nothing) and
     * the client, and closes the form.
     */
    @OnClick(R.id.linear_delete_client)
    void deleteClient() {
        // Nothing is removed unless the positive button is pressed; cancel only dismisses the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.SimerDialog);
        builder.setMessage(R.string.dialog_delete_client)
            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    showProgress();
                    storageReference.child(mUserId + "/clients/" + client.getCpf() + "/client_photo.jpg").delete();
                    // On success the activity closes without setting a result, unlike after a
                    // save.
                    mDatabaseReference
                        .child("users")
                        .child(mUserId)
                        .child("clients")
                        .child(client.getCpf())
                        .removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override public void onSuccess(Void aVoid) {
                                hideProgress();
                                Toast.makeText(getActivity(), R.string.toast_client_deleted, Toast.LENGTH_SHORT).show();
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
        builder.create().show();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView; the bound views above are null
        // afterwards.
        unbinder.unbind();
    }
}
