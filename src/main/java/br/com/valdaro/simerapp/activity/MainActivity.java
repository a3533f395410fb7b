package br.com.valdaro.simerapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.fragment.ClientListFragment;
import br.com.valdaro.simerapp.fragment.DocumentsFragment;

/**
 * The home that sign-in leads to. Its drawer opens each section.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpToolbar();
        getSupportActionBar().setTitle(R.string.app_name);
        navDrawerSetup();
        findViewById(R.id.ic_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDrawer();
            }
        });
        if (savedInstanceState == null && getIntent().hasExtra("section")) {
            openSection(getIntent().getIntExtra("section", 0));
        }
    }

    /**
     * Shows the drawer section's fragment in the content frame.
     */
    @Override
    protected void openSection(int itemId) {
        Fragment fragment;
        switch (itemId) {
            case R.id.nav_documents:
                fragment = DocumentsFragment.newInstance();
                break;
            case R.id.nav_clients:
                fragment = ClientListFragment.newInstance();
                break;
            default:
                return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
