/*
 * Shows a news image slider that is filled from the Realtime Database node "imagens_slider_news".
 * onResume shows an offline message when there is no network, then attaches a value listener to
 * that node. Each data change rebuilds the image list, sets a new CustomAdapter on the ViewPager
 * and restarts a Timer. The Timer posts a Runnable through mHandler that advances the page.
 * onPause detaches the listener, and onStop cancels the timer and clears queued callbacks, so the
 * next onResume starts the cycle again.
 */
package br.com.valdaro.simerapp.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.adapter.CustomAdapter;
import br.com.valdaro.simerapp.model.ImagesSlider;
import br.com.valdaro.simerapp.utils.MyHandler;
import br.com.valdaro.simerapp.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsActivity extends BaseActivity {

    static final String NEWS_LOCATION = "novidades/novidade_1.jpg";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_error_msg)
    TextView mErrorMsg;

    StorageReference ref;

    /// Firebase
    private DatabaseReference mDatabaseReference;

    private StorageReference storageReference;

    public static final String IMAGENS_SLIDER_NEWS = "imagens_slider_news";

    /**
     * Handler e o métodos relacionado ao Slider
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Page-advance task built by setHandlerSlider and posted to mHandler on every timer tick;
     * onStop sets it to null after removing queued posts.
     */
    private Runnable update = null;
    ViewPager viewPager;
    // Lista das urls das imagens a serem exibidas
    private List<ImagesSlider> imagesSliders;
    /**
     * Upper bound for auto-advance: with more images than this, the slider wraps to the first page
     * after this many pages.
     */
    private static final int NUM_PAGES = 6;
    Timer timer;
    /**
     * Index of the next page to show, kept across ticks and reset to 0 by the wrap check in
     * update.
     */
    int currentPage = 0;
    final long DELAY_MS = 3000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 5000; // time in milliseconds between successive task executions.
    private PagerAdapter adapter;
    /**
     * Kept so that onPause removes the same listener instance that onResume added.
     */
    private ValueEventListener sliderListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Novidades");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Referência raiz do Realtime Database
        mDatabaseReference = FirebaseDatabase.getInstance().getReference();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The offline message is only shown here; the database listener below is attached whether
        // or not the network is available.
        if (!Utils.isNetworkAvailable(this)) {
            mErrorMsg.setText(getString(R.string.toast_no_internet));
            mErrorMsg.setVisibility(View.VISIBLE);
        } else
            mErrorMsg.setVisibility(View.GONE);

        // onStop sets timer to null, so a fresh one exists after a stop and resume;
        // setHandlerSlider cancels and replaces it when data arrives.
        if (timer == null) {
            timer = new Timer();
        }

        getImagesSliderNews();
    }

    public void getNewsImageFromServer() {
    }

    private void getImagesSliderNews() {
        // Added on every resume and removed again in onPause.
        sliderListener = mDatabaseReference.child(IMAGENS_SLIDER_NEWS)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.d("SLIDER", "Data count: " + dataSnapshot.getChildrenCount());
                        // A new list on every change, so the slider shows the node's current
                        // children instead of adding to the earlier ones.
                        imagesSliders = new ArrayList<>();
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            ImagesSlider is = postSnapshot.getValue(ImagesSlider.class);
                            imagesSliders.add(is);
                        }
                        // With no children, the error view is shown with whatever text it already
                        // holds, and no adapter or timer is set up.
                        if (imagesSliders.size() == 0) {
                            mErrorMsg.setVisibility(View.VISIBLE);
                        } else {
                            mErrorMsg.setVisibility(View.GONE);
                            viewPager = (ViewPager) findViewById(R.id.view_pager);
                            // The adapter is rebuilt from the new list on each change, and update
                            // uses the current one through the field.
                            adapter = new CustomAdapter(NewsActivity.this, imagesSliders,
                                   getInstanceFirebaseAnalytics());
                            viewPager.setAdapter(adapter);
                            setHandlerSlider();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.w("TAG", "loadImagensSlider:onCancelled", databaseError.toException());
                    }
                });
    }

    private void setHandlerSlider() {
        // Auto start of viewpager
        update = new Runnable() {
            public void run() {
                // With 4 images, pages 0, 1, 2 and 3 are shown, then currentPage is 4 and resets
                // to 0. With 8 images it resets at 6, so pages 6 and 7 are never reached
                // automatically.
                if (currentPage == NUM_PAGES || currentPage == imagesSliders.size()) {
                    currentPage = 0;
                }
                adapter.notifyDataSetChanged();
                // The post-increment shows currentPage and then moves it on, so the next tick
                // shows the following page.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };


        // A new slider replaces the one before, and its timer with it.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The TimerTask runs on the Timer's own thread and only posts update to mHandler, rather
        // than touching the ViewPager from that thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No slider updates are delivered while paused; the next onResume adds a new listener.
        mDatabaseReference.child(IMAGENS_SLIDER_NEWS).removeEventListener(sliderListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
        // A null token removes every pending post, so a page change queued before the stop does
        // not run afterwards.
        mHandler.removeCallbacksAndMessages(null);
        update = null;
        timer = null;
    }
}
