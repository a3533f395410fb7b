/*
 * Shows an about screen for the app. onCreate binds the views, sets up the toolbar with a title
 * and an up button, loads a drawable into the header image with center cropping, and shows the
 * version from Utils.getAppVersion. Tapping the website row opens the address from a string
 * resource in whatever app handles ACTION_VIEW. The home item closes the screen.
 */
package br.com.valdaro.simerapp.activity;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

public class AboutActivity extends BaseActivity {


    static Point size;
    static float density;

    @BindView(R.id.img_about)ImageView imgAbout;
    @BindView(R.id.txt_app_version)TextView txtVersionApp;
    @BindView(R.id.open_website_target)LinearLayout linOpenBrowser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must come after setContentView, because it looks up views in the inflated layout, and
        // before the bound fields are used below.
        ButterKnife.bind(this);
        setUpToolbar();
        getSupportActionBar().setTitle("Sobre o Aplicativo S\u00edmer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Glide.with(this).load(R.drawable.img_sobre).centerCrop().into(imgAbout);
        txtVersionApp.setText(Utils.getAppVersion(this));
    }

    @OnClick(R.id.open_website_target)
    public void onClickLogo(){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(getString(R.string.website_target_work)));
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true marks the up button as handled; finish returns to the screen
            // underneath.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
