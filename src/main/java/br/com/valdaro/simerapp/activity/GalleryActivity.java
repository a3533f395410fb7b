package br.com.valdaro.simerapp.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image from the gallery and puts it in SimerApp.setPhotoTaken. With "actionType" =
 * "banner" it just finishes, as the banner screens read the photo on resume; otherwise
 * SymmetryActivity opens with it.
 */
public class GalleryActivity extends AppCompatActivity {

    private static final int REQ_PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated while the gallery is open keeps waiting for its answer.
        if (savedInstanceState == null) {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gallery, REQ_PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream stream = getContentResolver().openInputStream(data.getData());
                ((SimerApp) getApplication()).setPhotoTaken(BitmapFactory.decodeStream(stream));
                stream.close();
                if (!"banner".equals(getIntent().getStringExtra("actionType"))) {
                    startActivity(new Intent(this, SymmetryActivity.class));
                }
            } catch (IOException e) {
                Log.e("GalleryActivity", "Image not read: " + e);
                Toast.makeText(this, R.string.toast_image_not_read, Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
