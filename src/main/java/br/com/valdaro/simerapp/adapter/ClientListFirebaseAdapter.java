/*
 * Shows clients from a Firebase Realtime Database query by name, with FirebaseUI's adapter keeping
 * the rows in step with the query results. The constructor hands the model class, row layout,
 * holder class and query straight to the superclass, which creates holders of that class and calls
 * populateViewHolder for each row.
 */
package br.com.valdaro.simerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.model.Client;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.Query;

public class ClientListFirebaseAdapter extends FirebaseRecyclerAdapter  {



    private ClientOnClickListener clientOnClickListener;
    private Client client;
    private Context mContext;

    public ClientListFirebaseAdapter(Class modelClass, int modelLayout, Class viewHolderClass, Query ref) {
        super(modelClass, modelLayout, viewHolderClass, ref);
    }

    @Override
    protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Object model, int position) {
        // The raw superclass type gives untyped arguments; the casts assume the constructor got
        // ClientHolder and Client, and throw ClassCastException otherwise.
        ClientHolder holder = (ClientHolder) viewHolder;
        holder.setName(((Client) model).getName());
    }


    /**
     * Public, static and with a (View) constructor, because FirebaseUI creates holders of the
     * given class by reflection through that constructor.
     */
    public static class ClientHolder extends RecyclerView.ViewHolder {
        private final TextView mNameField;

        public ClientHolder(View itemView) {
            super(itemView);
            mNameField = (TextView) itemView.findViewById(R.id.txt_name);
        }

        public void setName(String name) {
            mNameField.setText(name);
        }
    }

    public interface ClientOnClickListener {
        void onClickClient(View view, int position);
    }

}
