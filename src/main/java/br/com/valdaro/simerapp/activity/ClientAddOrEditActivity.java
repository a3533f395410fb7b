package br.com.valdaro.simerapp.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

    /**
     * Asks before leaving the form, as the procedures form does.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.SimerDialog);
        builder.setMessage(R.string.dialog_msg_cancel_register);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
