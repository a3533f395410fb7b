/*
 * Exercises the two client list adapters outside any activity, inflating rows into a bare
 * FrameLayout. The plain adapter is checked for its item count, the name bound into a row, and the
 * position passed to its click listener. It is also checked with no listener and with a null list.
 * The Firebase-backed adapter is built on a query of users/u1/clients ordered by name and must
 * follow writes made through TestSession.put, sorting rows by name rather than by key.
 */
package br.com.valdaro.simerapp.adapter;

import static br.com.valdaro.simerapp.ClientFixtures.client;
import static br.com.valdaro.simerapp.TestSession.idle;
import static br.com.valdaro.simerapp.TestSession.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.model.Client;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    private static String name(RecyclerView.ViewHolder holder) {
        return ((TextView) holder.itemView.findViewById(R.id.txt_name)).getText().toString();
    }

    @Test
    public void clientListAdapterShowsNamesAndReportsTheClickedRow() {
        List<Client> clients = Arrays.asList(client("Ana", "12345678901"), client("Bruno", "98765432100"));
        // A one-element array lets the anonymous listener record the clicked position; -1 means it
        // was never called.
        final int[] clicked = {-1};
        ClientListAdapter adapter = new ClientListAdapter(context, clients, new ClientListAdapter.ClientOnClickListener() {
            @Override
            public void onClickClient(View view, int position) {
                clicked[0] = position;
            }
        });
        assertEquals(2, adapter.getItemCount());
        ClientListAdapter.ClientViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Binding position 1 into a freshly created holder checks that binding, not creation, sets
        // the name.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Bruno", name(holder));
        holder.itemView.performClick();
        assertEquals(1, clicked[0]);

        // Without a listener the rows get no click handler; a null list has no rows.
        ClientListAdapter plain = new ClientListAdapter(context, clients, null);
        ClientListAdapter.ClientViewHolder plainHolder = plain.onCreateViewHolder(parent, 0);
        plain.onBindViewHolder(plainHolder, 0);
        assertFalse(plainHolder.itemView.hasOnClickListeners());
        assertEquals(0, new ClientListAdapter(context, null, null).getItemCount());
    }

    @Test
    public void clientListFirebaseAdapterFollowsTheQuery() {
        put("users/u1/clients/98765432100", client("Bruno", "98765432100"));
        put("users/u1/clients/12345678901", client("Carla", "12345678901"));
        // Keys are CPF strings, so key order differs from name order. orderByChild("name") is what
        // places Carla after Bruno and later puts Ana first.
        Query query = FirebaseDatabase.getInstance().getReference().child("users/u1/clients").orderByChild("name");
        ClientListFirebaseAdapter adapter = new ClientListFirebaseAdapter(Client.class, R.layout.adapter_client, ClientListFirebaseAdapter.ClientHolder.class, query);
        idle();
        assertEquals(2, adapter.getItemCount());

        put("users/u1/clients/55555555555", client("Ana", "55555555555"));
        assertEquals(3, adapter.getItemCount());
        // Ana, written last, binds at position 0 because she sorts first by name; the view type
        // comes from the adapter itself.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Ana", name(holder));
        // cleanup() detaches the adapter from the query so its listener does not outlive the test.
        adapter.cleanup();
    }
}
