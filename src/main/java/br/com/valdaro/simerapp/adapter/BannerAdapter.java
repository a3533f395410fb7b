/*
 * Lists banners named by strings, each loaded from Firebase Storage under the path named by the
 * user id, with a close icon that removes it. On bind, the adapter asks Storage for the banner's
 * download URL. On success it loads the image with Glide if the holder still shows that banner; on
 * failure it clears the image under the same check. The close icon adds the banner name to the
 * app's delete list, removes it from the list, saves the shorter list with the app and redraws all
 * rows.
 */
package br.com.valdaro.simerapp.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {

    /**
     * The list passed in is kept, not copied, so removals made by the close icon also change the
     * caller's list.
     */
    private List<String> mList;
    private StorageReference storageReference;
    private Context mContext;
    private String mUserId;
    private SimerApp mApp;

    public BannerAdapter(Context context, List<String> list, String userId, SimerApp app) {
        this.mContext = context;
        this.mList = list;
        mUserId = userId;
        mApp = app;
    }

    @Override
    public BannerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_banner, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BannerAdapter.ViewHolder holder, final int position) {
        // Rebuilt on every bind; the field only ever holds the most recent root reference.
        storageReference = FirebaseStorage.getInstance().getReference(mUserId);
        final String banner = mList.get(position);
        StorageReference ref = storageReference.child(banner);
        // The holder's view remembers the banner it is bound to now, so a lookup that returns
        // after the holder was bound to another banner is dropped.
        holder.mImgBanner.setTag(R.id.img_banner, banner);

        // For example, a holder is bound to "a.png" and recycled for "b.png" before the URL for
        // "a.png" arrives; the tag then reads "b.png", so the late result is skipped and cannot
        // overwrite the new banner.
        ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override public void onSuccess(Uri uri) {
                Log.i("TAG_BANNER", "bannerSent!");
                if (banner.equals(holder.mImgBanner.getTag(R.id.img_banner)))
                    Glide.with(mContext).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mImgBanner);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override public void onFailure(@NonNull Exception exception) {
                if (banner.equals(holder.mImgBanner.getTag(R.id.img_banner)))
                    Glide.clear(holder.mImgBanner);
            }
        });


        holder.mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The name is read and recorded before removal, because remove shifts every later
                // item down one place.
                mApp.getDeleteList().add(mList.get(position));
                mList.remove(position);
                mApp.setSavedBanners(mList);
                // Rebinds every visible row, which also gives each close icon a new listener
                // holding that row's current position.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero banners.
        return mList != null ? mList.size() : 0;
    }

    /**
     * The image fields are package-private so the binding class in this package can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_banner)
        ImageView mImgBanner;

        @BindView(R.id.ic_close)
        ImageView mImgClose;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
