/*
 * Screen that hosts ProceduresFragment under a toolbar titled "Procedimentos". The fragment is
 * added only on first creation. Both the system back button and the toolbar arrow go through a
 * confirmation dialog, and the activity finishes only when the user confirms.
 */
package br.com.valdaro.simerapp.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.fragment.ProceduresFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ProceduresActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_toolbar)
    TextView txtToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedures);

        ButterKnife.bind(this);

        setUpToolbar();

        txtToolbar.setText("Procedimentos");
        // Habilita a seta da toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The arrow calls onBackPressed, so it shows the same confirmation as the system back
        // button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // After recreation the fragment manager restores the fragment it already holds, so adding
        // a new one here would put two fragments in the container.
        if (savedInstanceState == null) {
            ProceduresFragment fragment = new ProceduresFragment();
            this.getSupportFragmentManager().beginTransaction().
                    add(R.id.content, fragment).commit();
        }
    }

    /**
     * super is never called, so back never closes the screen directly; only the dialog's confirm
     * button calls finish.
     */
    @Override
    public void onBackPressed() {
        // Pede confirmação antes de abandonar o cadastro
        showDialog();
    }

    private void showDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.SimerDialog);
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
                // Cancelling only closes the dialog and keeps the activity and its fragment as
                // they were.
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
