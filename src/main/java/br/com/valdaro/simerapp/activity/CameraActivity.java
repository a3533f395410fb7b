package br.com.valdaro.simerapp.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;
import br.com.valdaro.simerapp.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a photo with the device camera, which writes it to a new image entry of the media store
 * chosen here. Started with a "procedureType" extra (for a result) it returns RESULT_OK with the
 * photo's Uri as the data; otherwise the photo goes to SimerApp.setPhotoTaken and SymmetryActivity
 * opens.
 */
public class CameraActivity extends AppCompatActivity {

    private static final int REQ_TAKE_PHOTO = 1;

    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A screen recreated while the camera is open keeps waiting for the same photo.
        if (savedInstanceState != null) {
            photoUri = Uri.parse(savedInstanceState.getString("photoUri"));
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "IMG_" + Utils.createAlias());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(camera, REQ_TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoUri", photoUri.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_TAKE_PHOTO && resultCode == RESULT_OK) {
            if (getIntent().hasExtra("procedureType")) {
                setResult(RESULT_OK, new Intent().setData(photoUri));
            } else {
                try {
                    InputStream stream = getContentResolver().openInputStream(photoUri);
                    ((SimerApp) getApplication()).setPhotoTaken(BitmapFactory.decodeStream(stream));
                    stream.close();
                    startActivity(new Intent(this, SymmetryActivity.class));
                } catch (IOException e) {
                    Log.e("CameraActivity", "Photo not read: " + e);
                    Toast.makeText(this, R.string.toast_image_not_read, Toast.LENGTH_SHORT).show();
                }
            }
        }
        finish();
    }
}
