/*
 * Shows the videos of the Vimeo account behind the access token in a vertical list, with a
 * progress overlay while loading. onCreate binds the views, sets up a toolbar whose up arrow acts
 * as back, tints the spinner and starts the fetch. getVideoList sets up the Vimeo client and
 * requests /me/videos. A non-empty result hides the overlay and fills the RecyclerView through
 * initRecyclerView. An empty result or an error hides the overlay and shows an indefinite snackbar
 * whose retry action shows the overlay again and repeats the fetch.
 */
package br.com.valdaro.simerapp.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.adapter.VideoAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vimeo.networking.Configuration;
import com.vimeo.networking.Vimeo;
import com.vimeo.networking.VimeoClient;
import com.vimeo.networking.callbacks.ModelCallback;
import com.vimeo.networking.model.Video;
import com.vimeo.networking.model.VideoList;
import com.vimeo.networking.model.error.VimeoError;

import java.util.ArrayList;

public class VideoListActivity extends BaseActivity {

    private VideoAdapter mAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.view_progress)
    RelativeLayout mViewProgress;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // Not null here, since setSupportActionBar has just installed the toolbar as the action
        // bar.
        getSupportActionBar().setTitle("Videos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });

        mProgressBar.setIndeterminate(true);
        // MULTIPLY blends colorPrimary into the indeterminate drawable, tinting the spinning
        // indicator.
        mProgressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);

        getVideoList();
    }

    private void getVideoList() {
        // The API address is a setting ("vimeo_base_url" in the "prefs" store), the real API by default.
        String baseUrl = getSharedPreferences("prefs", MODE_PRIVATE).getString("vimeo_base_url", Vimeo.VIMEO_BASE_URL_STRING);
        // Runs on every call, retries included, so the client is rebuilt each time with the base
        // URL setting as it stands then.
        VimeoClient.initialize(new Configuration.Builder("YOUR_VIMEO_ACCESS_TOKEN").setBaseUrl(baseUrl).build());
        VimeoClient.getInstance().fetchNetworkContent("/me/videos", new ModelCallback<VideoList>(VideoList.class) {
            @Override public void success(VideoList videoList) {
                // A null list, null data and an empty data list all take the same path as a
                // network failure: no list, just the retry snackbar.
                if (videoList != null && videoList.data != null && !videoList.data.isEmpty()) {
                    mViewProgress.setVisibility(View.GONE);
                    initRecyclerView(videoList.data);
                } else {
                    mViewProgress.setVisibility(View.GONE);
                    callSnackBar();
                }
            }

            @Override public void failure(VimeoError vimeoError) {
                mViewProgress.setVisibility(View.GONE);
                callSnackBar();
            }
        });
    }

    /**
     * Builds a new adapter and layout manager on each call, so a later successful retry replaces
     * the whole list rather than adding to it.
     */
    public void initRecyclerView(ArrayList<Video> videos) {
        mAdapter = new VideoAdapter(this, videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }

    private void callSnackBar() {
        // Anchored to the activity's root view; LENGTH_INDEFINITE keeps the message up until the
        // retry action is tapped or it is dismissed.
        Snackbar mSnackbar = Snackbar.make(findViewById(R.id.activity_video_list), R.string.text, Snackbar.LENGTH_INDEFINITE);
        mSnackbar.setAction(R.string.try_again, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The overlay is shown again before the request so the screen reads as loading
                // until success or failure hides it.
                mViewProgress.setVisibility(View.VISIBLE);
                getVideoList();
            }
        });
        mSnackbar.show();
    }
}
