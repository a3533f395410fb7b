/*
 * Shows the procedures stored under one client in the signed-in user's Firebase tree and keeps
 * track of one current procedure that the camera and gallery screens later receive. onCreate reads
 * the client from the intent and starts getProceduresData, which switches the empty text and
 * progress bar and picks the current procedure. onResume attaches a query sorted by name that
 * rebuilds the list through populateProcedures. Tapping a row or the FAB opens ProceduresActivity
 * for a result, and a RESULT_OK reply fixes the current procedure through procedureReturned.
 * showDialogSymmetry then sends client and procedure on to the camera or the gallery and finishes
 * this screen.
 */
package br.com.valdaro.simerapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.model.Client;
import br.com.valdaro.simerapp.model.Procedure;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.parceler.Parcels;

/**
 * Depends on BaseActivity for setUpToolbar and for the showDialogSymmetry hook that it overrides.
 */
public class ProceduresListActivity extends BaseActivity {

    @BindView(R.id.procedures_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.txt_empty_procedure)
    TextView tEmptyProcedure;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.activity_procedures_list)
    RelativeLayout activityProceduresList;

    /**
     * Row taps and the FAB both use this code, so onActivityResult treats a result from either one
     * the same way.
     */
    private static final int REQ_CODE = 1000;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private Client client;
    private Procedure procedure;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;
    private FirebaseRecyclerAdapter<Procedure, ProcedureHolder> mAdapter;
    private StorageReference storageReference;
    public static final String DONT_SHOW_DIALOG = "dont_show_dialog";
    private String mUserId;
    private List<Procedure> proceduresList;
    /**
     * Kept so that onPause removes the same listener object that onResume added. A new query and
     * listener are made on every resume.
     */
    private Query proceduresQuery;
    private ValueEventListener proceduresListener;
    /**
     * Removed in onDestroy. It stays registered from onCreate until then, across pauses.
     */
    private ValueEventListener proceduresDataListener;
    /** Set once ProceduresActivity returns a procedure, which then stays the selected one. */
    private boolean procedureReturned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedures_list);
        ButterKnife.bind(this);

        setUpToolbar();
        getSupportActionBar().setTitle("Procedimentos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();
        // Requires a signed-in user, because getUid is called straight on the result of
        // getCurrentUser.
        mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        if (getIntent() != null) {
            // Every database path in this class ends in client.getCpf(), so the client extra has
            // to be present before onResume builds its query.
            client = Parcels.unwrap(getIntent().getParcelableExtra("client"));
            getProceduresData();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that changes to the items never resize the list view itself.
        recyclerView.setHasFixedSize(true);

        progress.setIndeterminate(true);
        // MULTIPLY tints the indeterminate spinner with colorPrimary. The drawable is changed in
        // place on this bar.
        progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY );
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Procedures are sorted by their procedureName child. The listener added here on every
        // resume is removed again in onPause.
        final Query query = mDatabaseReference.child("users")
                .child(mUserId)
                .child("clients")
                .child(client.getCpf())
                .child("procedures")
                .orderByChild("procedureName");
        proceduresQuery = query;
        // addValueEventListener returns the listener it was given, which is what onPause needs.
        proceduresListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With zero children no adapter is built, and the list keeps whatever adapter it
                // already had. The empty message is handled by getProceduresData instead.
                if (dataSnapshot.getChildrenCount() > 0) {
                    populateProcedures(query);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // proceduresQuery is always set by onResume, which runs before every onPause, so it is
        // non-null here.
        proceduresQuery.removeEventListener(proceduresListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listener removal goes by listener object, so a new reference to the same procedures path
        // is enough to detach proceduresDataListener.
        mDatabaseReference.child("users").child(mUserId).child("clients").child(client.getCpf())
                .child("procedures").removeEventListener(proceduresDataListener);
        if (mAdapter != null) {
            // cleanup stops the adapter's own listener on the query. Without it, the query would
            // keep feeding an adapter for a destroyed screen.
            mAdapter.cleanup();
        }
    }


    /**
     * Builds an adapter that keeps the list in step with the query. Each data change replaces the
     * adapter with a new one, after the old one stops listening, and notifyDataSetChanged forces
     * the first draw.
     */
    private void populateProcedures(Query query) {
        if (mAdapter != null) {
            mAdapter.cleanup();
        }
        // FirebaseUI turns each child of the query into a Procedure and makes a row from
        // adapter_procedures for it.
        mAdapter = new FirebaseRecyclerAdapter<Procedure, ProcedureHolder>(
                Procedure.class,
                R.layout.adapter_procedures,
                ProcedureHolder.class,
                query) {
            @Override
            public void populateViewHolder(final ProcedureHolder procedureViewHolder, final Procedure procedure, final int position) {
                procedureViewHolder.setName(procedure.getTechnique());
                procedureViewHolder.setDate(procedure.getDate());
                // Copies the child's database key into the model, so ProceduresActivity receives
                // which record was tapped along with its fields.
                procedure.setUid(mAdapter.getRef(position).getKey());

                procedureViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view){
                    mAdapter.getRef(position);

                    Intent intent = new Intent(ProceduresListActivity.this, ProceduresActivity.class);
                    // The tapped Procedure already carries its uid from the line above. Both
                    // objects travel wrapped by Parceler, matching Parcels.unwrap on the other
                    // side.
                    intent.putExtra("procedure", Parcels.wrap(procedure));
                    intent.putExtra("client", Parcels.wrap(client));
                    startActivityForResult(intent, REQ_CODE);
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Shows a Sim/Não question. Não only dismisses it.
     */
    private void showDialogSaveSymmetry() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.SimerDialog);

        builder.setMessage("Salvar a simetria no procedimento selecionado?");

        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {}
        }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or other request codes leave the current procedure unchanged.
        if (requestCode == REQ_CODE && resultCode == Activity.RESULT_OK) {
            procedure = Parcels.unwrap(data.getParcelableExtra("procedure"));
            // From now on the loop in getProceduresData stops before its first pass, so later data
            // changes cannot replace the returned procedure.
            procedureReturned = true;
        }
    }


    private void getProceduresData() {
        proceduresDataListener = mDatabaseReference
                .child("users")
                .child(mUserId)
                .child("clients")
                .child(client.getCpf())
                .child("procedures").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Both branches hide the progress bar. Only the empty case shows tEmptyProcedure.
                if (dataSnapshot.getChildrenCount() > 0) {
                    tEmptyProcedure.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    Log.d("data", dataSnapshot.toString());
                    // Each pass overwrites procedure. After the loop it holds the last child in
                    // key order, which is what camera and gallery receive unless a result has
                    // replaced it; a returned procedure is kept.
                    for (DataSnapshot mSnapshot : dataSnapshot.getChildren()) {
                        // Checked on each pass, but it breaks on the very first one once set, so
                        // no child is read at all after a result has come back.
                        if (procedureReturned) {
                            break;
                        }
                        procedure = mSnapshot.getValue(Procedure.class);
                        // For example, with children keyed k1 and k2 and no result returned,
                        // procedure ends as k2's value with uid "k2".
                        procedure.setUid(mSnapshot.getKey());

                    }

                    Log.d("TAG", "loadPortfolio:onDataChange success");
                } else {
                    tEmptyProcedure.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listener only logs. The progress bar and empty text stay as they
                // were.
                Log.w("TAG", "loadPortfolio:onCancelled", databaseError.toException());
            }
        });
    }


    /**
     * FirebaseRecyclerAdapter creates holders from ProcedureHolder.class. That requires a public
     * static class with a public View constructor.
     */
    public static class ProcedureHolder extends RecyclerView.ViewHolder {
        private final TextView mNameField;
        private final TextView mDateField;
        CircleImageView mPhoto;
        private final ImageView mImgDelete;

        /**
         * The whole row view, used by populateViewHolder to make the entire row clickable.
         */
        View mView;

        public ProcedureHolder(View itemView) {
            super(itemView);
            mNameField = (TextView) itemView.findViewById(R.id.txt_name);
            mDateField = (TextView) itemView.findViewById(R.id.txt_date);
            mImgDelete = (ImageView) itemView.findViewById(R.id.img_delete);
            mView = itemView;
        }

        public void setName(String name) {
            mNameField.setText(name);
        }

        public void setDate(String date){
            mDateField.setText(date);
        }

        /**
         * Writes only the name field, with the client's name.
         */
        public void bind(Client client) {
            mNameField.setText(client.getName());
        }
    }

    @OnClick(R.id.fab)
    public void onClickFab(){
        Intent i = new Intent(ProceduresListActivity.this, ProceduresActivity.class);
        i.putExtra("client", Parcels.wrap(client));
        startActivityForResult(i, REQ_CODE);
    }


    @Override
    public void showDialogSymmetry() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Inflated without a parent because the AlertDialog supplies the container once setView is
        // called.
        View dialog = getLayoutInflater().inflate(R.layout.dialog_symmetry, null);
        LinearLayout btn_cam = (LinearLayout) dialog.findViewById(R.id.btn_camera);
        LinearLayout btn_galeria = (LinearLayout) dialog.findViewById(R.id.btn_galeria);
        builder.setView(dialog);
        final AlertDialog alert = builder.create();
        btn_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

                // The camera opens only if CAMERA is already granted. Otherwise an indefinite
                // Snackbar's OK asks for it, and the user taps the camera button again afterwards.
                if(verifyPermission()){

                    Intent i = new Intent(ProceduresListActivity.this, CameraActivity.class);
                    i.putExtra("client", Parcels.wrap(client));
                    i.putExtra("procedure", Parcels.wrap(procedure));
                    startActivity(i);
                    // Finishing after startActivity removes this list from the back stack, so Back
                    // from the camera skips it.
                    finish();

                }else{

                    Snackbar mSnackbar = Snackbar.make(
                            activityProceduresList,
                            "É necessário que aceite as permissões para usar a Câmera",
                            Snackbar.LENGTH_INDEFINITE);
                    mSnackbar.setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            requestPermission();

                        }
                    });
                    mSnackbar.show();
                }
            }
        });

        btn_galeria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                // The gallery path needs no permission check here. It passes the same client and
                // procedure as the camera path.
                Intent i = new Intent(ProceduresListActivity.this, GalleryActivity.class);
                i.putExtra("client", Parcels.wrap(client));
                i.putExtra("procedure", Parcels.wrap(procedure));
                startActivity(i);
                finish();

            }
        });

        alert.show();
    }


    private boolean verifyPermission() {

        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {

        int PERMISSION_ALL = 1;
        String[] PERMISSIONS = {android.Manifest.permission.CAMERA};

        // Asks only for permissions not yet granted. If all are already granted, no system dialog
        // appears.
        if(!hasPermissions(this, PERMISSIONS)){
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android M, permissions are granted at install, so the method returns true. A null
        // context or null array also gives true. For example, CAMERA denied on API 23 returns
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The home arrow finishes the activity directly and reports false.
            case android.R.id.home:
                finish();
                result = false;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }


    /**
     * Asks with string resources whether to cancel. Yes finishes this activity and No only
     * dismisses the dialog.
     */
    private void showDialogSymmetryCancel() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.SimerDialog);

        builder.setMessage(R.string.msg_cancel_symmetry);

        builder.setPositiveButton(R.string.yes_symmetry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                finish();
            }
        }).setNegativeButton(R.string.no_symmetry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

}
