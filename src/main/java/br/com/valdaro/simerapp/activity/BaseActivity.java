package br.com.valdaro.simerapp.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

/**
 * Base of the app's screens: the toolbar, the navigation drawer (of the screens whose layout has
 * one), Google sign-in and the analytics instance.
 */
public class BaseActivity extends AppCompatActivity {

    private static final int RC_SIGN_IN = 9001;
    private static final int RC_CAMERA_PERMISSION = 9002;

    private DrawerLayout mDrawerLayout;
    private GoogleApiClient mGoogleApiClient;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The layout's R.id.toolbar becomes the action bar.
     */
    protected void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Each entry of the layout's drawer menu opens its section.
     */
    protected void navDrawerSetup() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ViewGroup menu = (ViewGroup) findViewById(R.id.nav_drawer_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            menu.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View item) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                    onClickDrawerItem(item.getId());
                }
            });
        }
    }

    protected void openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    private void onClickDrawerItem(int itemId) {
        switch (itemId) {
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.nav_subscription:
                startActivity(new Intent(this, SubscriptionActivity.class));
                break;
            case R.id.nav_news:
                startActivity(new Intent(this, NewsActivity.class));
                break;
            case R.id.nav_videos:
                startActivity(new Intent(this, VideoListActivity.class));
                break;
            case R.id.nav_documents:
                openSection(itemId);
                break;
            case R.id.nav_portfolio:
                startActivity(new Intent(this, PortfolioActivity.class));
                break;
            case R.id.nav_symmetry:
                showDialogSymmetry();
                break;
            case R.id.nav_banner_promo:
                startActivity(new Intent(this, BannerPromoActivity.class));
                break;
            case R.id.nav_banner_before_after:
                startActivity(new Intent(this, BannerBeforeAfterActivity.class));
                break;
            case R.id.nav_clients:
                openSection(itemId);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the drawer section shown as a fragment of the home: the home is started with the
     * section's drawer id as its "section" extra. The home overrides this to show it in place.
     */
    protected void openSection(int itemId) {
        startActivity(new Intent(this, MainActivity.class).putExtra("section", itemId));
    }

    /**
     * Screens with a progress view override this to hide it and restore their content.
     */
    public void hideProgress() {
    }

    /**
     * Google sign-in, then Firebase Auth with the Google credential, then the home. The activity
     * must be the GoogleApiClient's OnConnectionFailedListener. A failed step hides the progress
     * and says so.
     */
    public void signIn() {
        if (mGoogleApiClient == null) {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, (GoogleApiClient.OnConnectionFailedListener) this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                    .build();
        }
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                firebaseAuthWithGoogle(result.getSignInAccount());
            } else {
                signInFailed();
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            startActivity(new Intent(BaseActivity.this, MainActivity.class));
                            finish();
                        } else {
                            signInFailed();
                        }
                    }
                });
    }

    private void signInFailed() {
        hideProgress();
        Toast.makeText(this, R.string.sign_in_failed, Toast.LENGTH_SHORT).show();
    }

    public FirebaseAnalytics getInstanceFirebaseAnalytics() {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return mFirebaseAnalytics;
    }

    /**
     * The photo for the symmetry screen: the camera (CameraActivity) or the gallery
     * (GalleryActivity), which hand it on to SymmetryActivity. The camera needs its permission; when
     * it is missing it is asked for, and the camera opens once it is granted.
     */
    public void showDialogSymmetry() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialog = getLayoutInflater().inflate(R.layout.dialog_symmetry, null);
        LinearLayout btnCamera = (LinearLayout) dialog.findViewById(R.id.btn_camera);
        LinearLayout btnGaleria = (LinearLayout) dialog.findViewById(R.id.btn_galeria);
        builder.setView(dialog);
        final AlertDialog alert = builder.create();
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if (ContextCompat.checkSelfPermission(BaseActivity.this, android.Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(BaseActivity.this, CameraActivity.class));
                } else {
                    ActivityCompat.requestPermissions(BaseActivity.this,
                            new String[]{android.Manifest.permission.CAMERA}, RC_CAMERA_PERMISSION);
                }
            }
        });
        btnGaleria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                startActivity(new Intent(BaseActivity.this, GalleryActivity.class));
            }
        });
        alert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, CameraActivity.class));
        }
    }
}
