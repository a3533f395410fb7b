package br.com.valdaro.simerapp.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.fragment.ClientAddOrEditFragment;

/**
 * Hosts ClientAddOrEditFragment: a new client, or the one in the "client_edit" extra. The save
 * control (R.id.txt_save) sits in this toolbar; the fragment handles it.
 */
public class ClientAddOrEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_add_or_edit);

        setUpToolbar();

        TextView txtToolbar = (TextView) findViewById(R.id.title_toolbar);
        if (getIntent().getParcelableExtra("client_edit") != null) {
            txtToolbar.setText(R.string.title_edit_client);
        } else {
            txtToolbar.setText(R.string.title_new_client);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new ClientAddOrEditFragment()).commit();
        }
    }
}
