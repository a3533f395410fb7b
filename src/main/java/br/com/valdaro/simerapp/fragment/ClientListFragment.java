/*
 * Shows the signed-in user's clients from the Firebase Realtime Database as a list ordered by
 * name. Each row shows a formatted CPF and either a photo from Firebase Storage or a round
 * first-letter badge. When the view is created with a network, a listener on the user's clients
 * node fires; if the node has children, a second listener on the name-ordered query is added once,
 * and each of that listener's updates rebuilds the FirebaseRecyclerAdapter. With no network or no
 * clients, the spinner is hidden and the error text shown. onDestroyView removes both listeners
 * and the adapter's, and the floating button opens the add-or-edit screen.
 */
package br.com.valdaro.simerapp.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.activity.ClientAddOrEditActivity;
import br.com.valdaro.simerapp.activity.ClientDetailActivity;
import br.com.valdaro.simerapp.model.Client;
import br.com.valdaro.simerapp.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import de.hdodenhof.circleimageview.CircleImageView;

import org.parceler.Parcels;

public class ClientListFragment extends BaseFragment {

  private static final String STORAGE_REF = "gs://sample-app.example";
  private static final int REQ_CODE = 1999;
  private FirebaseDatabase mFirebaseDatabase;
  private DatabaseReference mDatabaseReference;
  private String mUserId;
  /**
   * Current adapter; a new one replaces it each time the ordered query reports data.
   */
  private FirebaseRecyclerAdapter mAdapter;
  /**
   * Listener on the unordered clients node, added in getClientData and removed in onDestroyView.
   */
  private ValueEventListener mClientListListener;
  /**
   * Non-null once the ordered query's listener is added; queryClientList checks it so the listener
   * is added only once, and onDestroyView resets it so the next view adds it again.
   */
  private ValueEventListener mQueryListener;
  protected RecyclerView clientList;
  private Client client;
  private ClientHolder clientHolderAux;
  private StorageReference storageReference;
  /**
   * Glide request manager tied to this fragment; onDestroy releases its requests.
   */
  RequestManager glide;

  @BindView(R.id.fab) FloatingActionButton btnFab;

  @BindView(R.id.progress) ProgressBar mProgress;
  @BindView(R.id.tv_error_msg) TextView errorMsg;
  @BindView(R.id.tv_symmetry_msg) TextView symmetryMsg;

  public static ClientListFragment newInstance() {
    return new ClientListFragment();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    mFirebaseDatabase = FirebaseDatabase.getInstance();
    mDatabaseReference = mFirebaseDatabase.getReference();
    // Requires a signed-in user, since getCurrentUser() returns null otherwise; the uid scopes
    // every database and storage path used below.
    mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
    storageReference = FirebaseStorage.getInstance().getReference();
    client = new Client();
    glide = Glide.with(this);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_client_list, container, false);

    ButterKnife.bind(this, view);
    clientList = (RecyclerView) view.findViewById(R.id.recycler_client);
    clientList.setLayoutManager(new LinearLayoutManager(getActivity()));

    clientList.setItemAnimator(new DefaultItemAnimator());
    // Tells the RecyclerView that item changes do not change its own size, so it can skip
    // re-measuring itself.
    clientList.setHasFixedSize(true);

    mProgress.setIndeterminate(true);
    // Tints the spinner with the primary colour; MULTIPLY blends that colour into the drawable's
    // pixels.
    mProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

    // Without a network no listener is added, so this view stays on the error text until it is
    // recreated.
    if (!Utils.isNetworkAvailable(getContext())) {
      mProgress.setVisibility(View.GONE);
      errorMsg.setVisibility(View.VISIBLE);
      errorMsg.setText(getString(R.string.toast_no_internet));
    } else {
      getClientData();
    }

    return view;
  }

  @Override public void onResume() {
    super.onResume();
  }

  private void queryClientList() {
    // Added once per view; later changes reach the listener already added.
    if (mQueryListener != null) {
      return;
    }
    // orderByChild("name") makes the rows come back sorted by each client's name child.
    final Query query = mDatabaseReference.child("users").child(mUserId).child("clients").orderByChild("name");
    // addValueEventListener returns the listener it was given, so storing the result keeps the
    // reference that onDestroyView needs to remove it.
    mQueryListener = query.addValueEventListener(new ValueEventListener() {
      @Override public void onDataChange(DataSnapshot dataSnapshot) {
        mProgress.setVisibility(View.GONE);
        // Each update builds a whole new adapter over the same query.
        populateClientList(query);
      }

      @Override public void onCancelled(DatabaseError databaseError) {
      }
    });
  }

  /**
   * Builds a FirebaseRecyclerAdapter over the query and sets it on the list in place of any
   * earlier adapter, whose listener is removed.
   */
  public void populateClientList(final Query query) {

    if (mAdapter != null) {
      mAdapter.cleanup();
    }
    mAdapter = new FirebaseRecyclerAdapter<Client, ClientHolder>(Client.class, R.layout.adapter_client, ClientHolder.class, query) {

      @Override
      public void populateViewHolder(final ClientHolder clientViewHolder, final Client client, final int position) {

        clientHolderAux = clientViewHolder;
        // A row being bound means the list is not empty, so error text left from an earlier empty
        // state is hidden.
        errorMsg.setVisibility(View.GONE);

        clientViewHolder.setName(client.getName());

        // Assumes an 11-character CPF, which becomes the dotted form: for example "12345678901"
        // splits into 123, 456, 789 and 01 and is shown as "123.456.789-01".
        String part1 = client.getCpf().substring(0, 3);
        String part2 = client.getCpf().substring(3, 6);
        String part3 = client.getCpf().substring(6, 9);
        String part4 = client.getCpf().substring(9, 11);
        String cpfEdit = part1 + "." + part2 + "." + part3 + "-" + part4;

        clientViewHolder.setCpf("CPF: " + cpfEdit);

        // Assumes a non-empty name, since charAt(0) throws on an empty one; "ana" gives the badge
        // letter "A".
        final char firstChar = client.getName().charAt(0);
        final String firstLetter = String.valueOf(firstChar).toUpperCase();

        // Marks the client the row now shows, so a late photo of an earlier one is not loaded here.
        clientViewHolder.mView.setTag(client);

        // A non-null photo field only signals that a photo exists. The image itself is read from
        // the storage path built from uid and CPF. Each branch clears the other's image.
        if (client.getPhoto() != null) {
          clientViewHolder.mPhotoLetter.setImageDrawable(null);

          // For uid u1 and CPF 12345678901, the path is u1/clients/12345678901/client_photo.jpg.
          final StorageReference pathReference = storageReference.child(mUserId + "/clients/" + client.getCpf() + "/" + "client_photo.jpg");
          // Runs asynchronously, so the photo is loaded only if the holder still shows this client
          // when the URL arrives.
          pathReference.getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
              if (task.isSuccessful() && clientViewHolder.mView.getTag() == client) {
                String downloadUrl = task.getResult().toString();
                // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so binding the
                // row again reuses it.
                glide.load(downloadUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(clientViewHolder.mPhoto);
                // The client object gets the resolved URL, and it is the same object a later tap
                // on this row puts into the detail intent.
                client.setPhoto(downloadUrl);
              } else {
                // Also reached when the task succeeded but the row now shows another client; in
                // that case the log carries no exception.
                Log.w("TAG", "Getting download url was not successful.", task.getException());
              }
            }
          });
        } else {
          // Cancels any pending or shown Glide load on the photo view, so a recycled row does not
          // keep a previous client's photo.
          Glide.clear(clientViewHolder.mPhoto);
          addFirstLetterImage(firstLetter, clientViewHolder);
        }

        clientViewHolder.mView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mAdapter.getRef(position);
            Intent intent = new Intent(getContext(), ClientDetailActivity.class);
            // Parcels.wrap wraps the Client so it can travel in the Intent as a Parcelable under
            // the key "client".
            intent.putExtra("client", Parcels.wrap(client));
            startActivity(intent);
          }
        });
      }
    };

    clientList.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  private void addFirstLetterImage(String firstLetter, ClientHolder clientViewHolder) {
    // A round drawable that shows the letter on the primary colour.
    TextDrawable drawable = TextDrawable.builder().buildRound(firstLetter, getResources().getColor(R.color.colorPrimary));
    clientViewHolder.mPhotoLetter.setImageDrawable(drawable);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @OnClick(R.id.fab)
  public void onClickFab() {
    // Starts the add-or-edit screen with no extras; REQ_CODE identifies its result to
    // onActivityResult.
    startActivityForResult(new Intent(getActivity(), ClientAddOrEditActivity.class), REQ_CODE);
  }

  private void getClientData() {
    // The unordered node is watched to tell an empty list from a non-empty one and to start the
    // ordered query; the rows come from that query.
    mClientListListener = mDatabaseReference.child("users").child(mUserId).child("clients").addValueEventListener(clientListListener());
  }

  private ValueEventListener clientListListener() {
    return new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        // getChildrenCount counts direct children, that is, one per client.
        if (dataSnapshot.getChildrenCount() > 0) {
          errorMsg.setVisibility(View.GONE);
          for (DataSnapshot mSnapshot : dataSnapshot.getChildren()) {
            client = mSnapshot.getValue(Client.class);
          }
          // Runs on every change of the clients node; the ordered query's listener is added on the
          // first run only.
          queryClientList();
        } else {
          // No clients: the spinner is hidden and the error text shown; a later insert fires this
          // listener again and takes the other branch.
          mProgress.setVisibility(View.GONE);
          errorMsg.setVisibility(View.VISIBLE);
        }

        Log.d("TAG", "loadPortfolio:onDataChange success");
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
        Log.w("TAG", "loadClientList:onCancelled", databaseError.toException());
      }
    };
  }

  /** Removes the listeners onCreateView added, and the adapter's. */
  @Override public void onDestroyView() {
    super.onDestroyView();
    // Rebuilt from the same path as in getClientData; Firebase matches listeners by path and
    // query, so removal through an equal reference finds them.
    DatabaseReference clients = mDatabaseReference.child("users").child(mUserId).child("clients");
    if (mClientListListener != null) {
      clients.removeEventListener(mClientListListener);
    }
    if (mQueryListener != null) {
      // The removal must go through the same orderByChild("name") query the listener was added on,
      // or it is not found.
      clients.orderByChild("name").removeEventListener(mQueryListener);
      // Reset so that queryClientList adds a new listener for the next view.
      mQueryListener = null;
    }
    if (mAdapter != null) {
      mAdapter.cleanup();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Stops and clears the requests made through this fragment's Glide manager.
    glide.onDestroy();
  }

  /**
   * Row holder that FirebaseRecyclerAdapter creates by reflection through the (View) constructor,
   * so it has to stay public and static with that constructor.
   */
  public static class ClientHolder extends RecyclerView.ViewHolder {

    public final TextView mNameField;
    public final TextView mCpfField;
    public CircleImageView mPhoto;
    public ImageView mPhotoLetter;

    /**
     * The whole row; it carries the click listener and the tag that names the client shown.
     */
    public View mView;

    public ClientHolder(View itemView) {
      super(itemView);
      mNameField = (TextView) itemView.findViewById(R.id.txt_name);
      mCpfField = (TextView) itemView.findViewById(R.id.txt_cpf);
      mPhoto = (CircleImageView) itemView.findViewById(R.id.img);
      mPhotoLetter = (ImageView) itemView.findViewById(R.id.img_letter);
      mView = itemView;
    }

    public void setName(String name) {
      mNameField.setText(name);
    }

    public void setCpf(String cpf) {
      mCpfField.setText(cpf);
    }

  }

}
