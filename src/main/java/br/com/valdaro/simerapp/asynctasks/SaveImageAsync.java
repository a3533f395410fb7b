package br.com.valdaro.simerapp.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.activity.ResultActivity;
import br.com.valdaro.simerapp.model.Client;
import br.com.valdaro.simerapp.model.Procedure;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Writes the bitmap as a PNG under DS_Photos on external storage, then opens ResultActivity with
 * the file path and finishes the calling activity. If the file can't be written it says so and
 * the calling activity stays.
 */
public class SaveImageAsync extends AsyncTask<Void,String,Void>{
    private static final String REF_GS = "gs://storage-bucket.example";
    private Client client;
    private Procedure procedure;
    private final String mUserId;
    private Context mContext;
    private Bitmap imageBitmap;
    private boolean finished = false;
    private Handler mHandler;
    private String imagePath;
    private ProgressDialog mProgressDialog;
    private DatabaseReference mDatabaseReference;
    private UploadTask mUploadTask;
    private final StorageReference storageReference;
    private final FirebaseStorage mFirebaseStorage;

    /**
     * context must be an Activity, since onPostExecute casts it, and a user must be signed in, as
     * getCurrentUser() is null otherwise.
     */
    public SaveImageAsync(Context context, Bitmap image){
        mContext = context;
        imageBitmap = image;
        mHandler = new Handler();
        mDatabaseReference = FirebaseDatabase.getInstance().getReference();
        //Inicializa o user do firebase
        mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        mFirebaseStorage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is not cancelable, so it stays up until onPostExecute dismisses it after the
        // write.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(mContext.getString(R.string.str_dialog_save_symmetry));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

    }

    @Override
    protected Void doInBackground(Void... params) {
        //Nome do arquivo
        Calendar c = Calendar.getInstance();
        // Fields are padded to two digits, so each time gives its own name, and the month is
        // zero-based as Calendar gives it.
        String date = "" + fromInt(c.get(Calendar.MONTH)) + fromInt(c.get(Calendar.DAY_OF_MONTH)) + fromInt(c.get(Calendar.YEAR)) + fromInt(c.get(Calendar.HOUR_OF_DAY)) + fromInt(c.get(Calendar.MINUTE)) + fromInt(c.get(Calendar.SECOND));
        String imageName = "DS"+date+".png";
        //Gravar no diretorio foto
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DS_Photos/");
        // Creates DS_Photos and any missing parent directories on the first save.
        if (!path.exists()) {path.mkdirs();}
        //Nome do arquivo que vai ser usado
        File imageFile = new File(path, imageName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        try {
            //Foi realizada a conversão do bitmap para um arquivo PNG
            if (!imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG not written");
            }
            // Same path as imageFile; it is handed to ResultActivity as the "path" extra.
            imagePath = (imageFile.getParent()).concat("/").concat(imageName);
            //Fecha o stream para salvar a imagem
            out.flush();
            out.close();
            //Pede ao media scanner para indexar o arquivo salvo
            MediaScannerConnection.scanFile(mContext,new String[] { imageFile.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            imagePath = null;
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) { mProgressDialog.setIndeterminate(false);}

    /**
     * Runs on the UI thread after doInBackground returns: the dialog is dismissed first, then
     * ResultActivity is started and the current activity finished, or, when no file was written
     * (imagePath null), the failure is shown.
     */
    @Override
    protected void onPostExecute(Void result){
        //dismiss the progress dialog
        mProgressDialog.dismiss();
        mProgressDialog = null;
        if (imagePath == null) {
            Toast.makeText(mContext, "Não foi possível salvar a simetria", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(mContext, ResultActivity.class);
        i.putExtra("path", imagePath);
        mContext.startActivity(i);
        Toast.makeText(mContext, R.string.save_symmetry_success, Toast.LENGTH_LONG).show();
        ((Activity)mContext).finish();

    }

    /**
     * Decimal of at least two digits, e.g. 7 gives "07".
     */
    private String fromInt(int val){
        return (val < 10 ? "0" : "") + val;
    }

    private void putImagePhotoInStorage(File file, final String namePhoto, final String childName) {
        if (file != null) {
            Uri selectedPhoto = Uri.fromFile(file);
            mUploadTask = storageReference.child(mUserId + "/clients/" + client.getCpf() + "/procedures/" + procedure.getUid() + "/" + namePhoto).putFile(selectedPhoto);
            mUploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    getDownloadUrl(namePhoto, childName);
                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.d("TAG", e.getMessage() + "\n" + e.toString());
                        }
                    });
        }
    }

    private void getDownloadUrl(final String namePhoto, final String childName) {
        storageReference.child(mUserId + "/clients/" + client.getCpf() + "/procedures/" + procedure.getUid() + "/" + namePhoto).getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (task.isSuccessful()) {
                    String downloadUrl = task.getResult().toString();
                    mDatabaseReference.child("users").child(mUserId).child("clients").child(client.getCpf()).child("procedures").child(procedure.getUid()).child(childName).setValue(downloadUrl).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (childName.contains("Aproved")) {
                                Log.i("symmetry", "Simetria salva com sucesso");
                                //Finaliza escutador de progresso
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                                Intent i = new Intent(mContext, ResultActivity.class);
                                i.putExtra("path", imagePath);
                                mContext.startActivity(i);
                                ((Activity) mContext).finish();
                            }
                        }
                    });
                } else {
                    Log.e("symmetry", "Erro ao recuperar url da simetria no storage");
                    Toast.makeText(mContext, "Não foi possível salvar a simetria", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    ((Activity)mContext).finish();
                }
            }
        });
    }
}
