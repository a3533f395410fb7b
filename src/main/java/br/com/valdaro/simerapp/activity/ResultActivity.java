package br.com.valdaro.simerapp.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a finished image: the file at the "path" extra (a saved symmetry), else the banner in
 * SimerApp.getBitmap(). A saved file is shared through ShareActivity.
 */
public class ResultActivity extends BaseActivity {

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setUpToolbar();
        getSupportActionBar().setTitle(R.string.title_result);

        SimerApp app = (SimerApp) getApplication();
        ImageView imgResult = (ImageView) findViewById(R.id.img_result);
        imagePath = getIntent().getStringExtra("path");
        if (imagePath != null) {
            try {
                InputStream stream = new FileInputStream(imagePath);
                imgResult.setImageBitmap(BitmapFactory.decodeStream(stream));
                stream.close();
            } catch (IOException e) {
                Log.e("ResultActivity", "Image not read: " + e);
            }
        } else {
            imgResult.setImageBitmap(app.getBitmap());
            // The file a banner screen saved belongs to this result only: it is taken once, so a
            // later banner that saves none can't share it.
            if (savedInstanceState != null) {
                imagePath = savedInstanceState.getString("path");
            } else if (app.getFileSaved() != null) {
                imagePath = app.getFileSaved().getAbsolutePath();
                app.setFileSaved(null);
            }
        }

        View btnShare = findViewById(R.id.btn_share_result);
        btnShare.setVisibility(imagePath != null ? View.VISIBLE : View.GONE);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResultActivity.this, ShareActivity.class);
                intent.putExtra("path", imagePath);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", imagePath);
    }
}
