/*
 * Pages through slider images in a ViewPager, loading each page's image from its download link
 * with Glide and showing a spinner until the load ends. Tapping a page opens the image's
 * description link in a browser when the device is online and the link is non-empty. The tap then
 * logs a select_content analytics event whose name and type depend on whether the host is
 * MainActivity. Each page view is added to and removed from the container here, so the key object
 * for a page is the view itself.
 */
package br.com.valdaro.simerapp.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.activity.MainActivity;
import br.com.valdaro.simerapp.model.ImagesSlider;
import br.com.valdaro.simerapp.utils.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends PagerAdapter {

    private Activity activity;
    private List<ImagesSlider> listImagesSlider;
    private FirebaseAnalytics mFirebaseAnalytics;

    public CustomAdapter(Activity activity, List<ImagesSlider> listImagesSlider, FirebaseAnalytics mFirebaseAnalytics) {
        this.activity = activity;
        this.listImagesSlider = new ArrayList<>();
        this.listImagesSlider = listImagesSlider;
        this.mFirebaseAnalytics = mFirebaseAnalytics;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated without attaching, because the pager adapter must add the view to the container
        // itself, which happens just before returning.
        View viewItem = activity.getLayoutInflater().inflate(R.layout.slider_image_home, container, false);
        final ImageView imageView = (ImageView) viewItem.findViewById(R.id.image_view);
        final ProgressBar progress = (ProgressBar) viewItem.findViewById(R.id.progress_bar);
        progress.setVisibility(View.VISIBLE);

        // Both callbacks hide the spinner, so it goes away whether the load succeeds or fails;
        // returning false lets Glide still set the image or its error drawable as usual.
        Glide.with(activity).load(listImagesSlider.get(position).getDownloadLink())
                .listener(new RequestListener<Object, GlideDrawable>() {
                    @Override public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override public boolean onResourceReady(GlideDrawable resource, Object model,
                                                             Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);

        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Offline, only a toast is shown: no browser is opened and no event is logged.
                if (!Utils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, activity.getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                } else if (listImagesSlider.get(position).getDescricaoLink() != null &&
                        !listImagesSlider.get(position).getDescricaoLink().isEmpty()) {
                    Utils.openUrlInBrowser(activity, listImagesSlider.get(position).getDescricaoLink());
                    // The event is logged only after a link has actually been opened.
                    setAnalyticsParams(position);
                }
            }
        });

        container.addView(viewItem);
        return viewItem;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return listImagesSlider.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key object only when they are the same view, since instantiateItem
        // returns the page view itself.
        return view == (View) object;
    }

    /**
     * The container is cast to ViewPager, so this adapter expects to be used by a ViewPager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    private void setAnalyticsParams(final int position) {
        Bundle params = new Bundle();

        if (activity instanceof MainActivity) {
            // Positions are shown starting at one: a tap on position 2 logs "Home: 3" with type
            // img_home in MainActivity, and "Novidades: 3" with type img_novidades anywhere else.
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Home: " + (position + 1));
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "img_home");
        } else {
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Novidades: " + (position + 1));
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "img_novidades");
        }

        mFirebaseAnalytics.logEvent("select_content", params);
    }
}
