package br.com.valdaro.simerapp.activity;

import android.os.Bundle;
import android.view.View;

import br.com.valdaro.simerapp.R;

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
    }
}
