/*
 * Shows the finished image whose file path arrives in the "path" extra, and shares that file
 * through an ACTION_SEND chooser. The menu icon opens the navigation drawer inherited from
 * BaseActivity.
 */
package br.com.valdaro.simerapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;

import br.com.valdaro.simerapp.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.File;

public class ShareActivity extends BaseActivity {

    private String imagePath;
    @BindView(R.id.toolbar_share)
    Toolbar toolbar;
    @BindView(R.id.ic_menu)
    ImageView btnMenu;
    @BindView(R.id.img_symmetry_finish)
    ImageView imgSymmetryFinish;
    @BindView(R.id.btn_share)
    ImageView btnShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        toolbar.setTitle("Compartilhar");
        navDrawerSetup();

        // imagePath is set only here, so btnShare needs a screen that was started with the path
        // extra.
        if(getIntent().getExtras() != null) {
            Log.d("path", "Path: " + getIntent().getStringExtra("path"));
            imagePath = getIntent().getStringExtra("path");
            // Glide loads the image into imgSymmetryFinish straight from the file path string.
            Glide.with(this).load(imagePath).into(imgSymmetryFinish);
        }
    }

    @OnClick(R.id.btn_share)
    public void btnShare(){

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The wildcard image type lets any app that accepts images handle the share.
        intent.setType("image/*");
        File file = new File(imagePath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(intent);

    }

    @OnClick(R.id.ic_menu)
    public void btnMenu(){
        openDrawer();
    }

}
