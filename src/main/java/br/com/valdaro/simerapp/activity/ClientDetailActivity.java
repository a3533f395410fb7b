package br.com.valdaro.simerapp.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.fragment.ClientDetailFragment;
import br.com.valdaro.simerapp.model.Client;

import org.parceler.Parcels;

/**
 * Shows one client: the name in the toolbar, and ClientDetailFragment, which gets the intent's
 * "client" extra as its "client" argument and puts its edit item in this toolbar.
 */
public class ClientDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_detail);
        setUpToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Parcelable wrapped = getIntent().getParcelableExtra("client");
        if (wrapped != null) {
            Client client = Parcels.unwrap(wrapped);
            getSupportActionBar().setTitle(client.getName());
        }

        // Only on a fresh start; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            ClientDetailFragment fragment = new ClientDetailFragment();
            if (wrapped != null) {
                Bundle args = new Bundle();
                args.putParcelable("client", wrapped);
                fragment.setArguments(args);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
