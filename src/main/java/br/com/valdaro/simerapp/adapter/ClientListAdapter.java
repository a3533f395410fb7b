/*
 * Shows clients by name in a list and reports taps on a row to an optional listener, passing the
 * row's view and position. Rows are inflated from adapter_client, and each holder looks up its
 * views once when it is created.
 */
package br.com.valdaro.simerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.model.Client;

import java.util.List;

@Deprecated
public class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.ClientViewHolder> {

    private final Context mContext;
    /**
     * Kept, not copied, so changes the caller makes to the list show up after the next notify
     * call.
     */
    private final List<Client> clients;
    private ClientOnClickListener clientOnClickListener;

    public ClientListAdapter(Context context, List<Client> clients, ClientOnClickListener clientOnClickListener) {
        this.mContext = context;
        this.clients = clients;
        this.clientOnClickListener = clientOnClickListener;
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_client, parent, false);

        return new ClientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClientViewHolder holder, final int position) {

        final Client c = clients.get(position);
        holder.tNome.setText(c.getName());

        // With a null listener no row gets a click handler; the listener is fixed at construction,
        // so it applies the same way to every row.
        if (clientOnClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, together with the
                    // whole row view.
                    clientOnClickListener.onClickClient(holder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return clients != null ? clients.size() : 0;
    }

    public static class ClientViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tNome;

        public ClientViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so binding does not search the view tree again; each cast
            // throws if the layout uses another view type for that id.
            img = (ImageView) itemView.findViewById(R.id.img);
            tNome = (TextView) itemView.findViewById(R.id.txt_name);
        }
    }

    /**
     * Implemented by the screen that wants row taps; view is the tapped row and position its index
     * at bind time.
     */
    public interface ClientOnClickListener {
        void onClickClient(View view, int position);
    }

}
