/*
 * Shows a list of Vimeo videos in a RecyclerView, one adapter_video row per entry. ButterKnife
 * finds each row's views when its ViewHolder is built. onBindViewHolder then fills in the
 * thumbnail through Glide, the name, the description and a duration text from convertMinutes, and
 * hides the divider on the last row. Tapping the thumbnail opens VideoPlayerActivity with a
 * "player_link" extra built from baseUrlPlayer plus the video uri as rewritten by returnUrl. The
 * list is kept as passed in and read on every bind and click.
 */
package br.com.valdaro.simerapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.activity.VideoPlayerActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vimeo.networking.model.Video;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder>{

    private String baseUrlPlayer = "http://player.vimeo.com";

    private List<Video> mList;
    private Context mContext;

    public VideoAdapter(Context context, List<Video> listVideo) {
        mContext = context;
        mList = listVideo;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_thumbs)
        ImageView mImgThumbs;

        @BindView(R.id.tv_title_header)
        TextView mTitleHeader;

        @BindView(R.id.tv_description)
        TextView mDescription;

        @BindView(R.id.tv_minutes)
        TextView mDuration;

        @BindView(R.id.divider)
        View mDivider;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row's layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Takes the fourth entry of the picture sizes, so each video needs at least four sizes or
        // get(3) throws.
        String pictureImage = mList.get(position).pictures.sizes.get(3).link;

        Glide.with(mContext)
                .load(pictureImage)
                .into(holder.mImgThumbs);
        holder.mTitleHeader.setText(mList.get(position).name);
        holder.mDescription.setText(mList.get(position).description);
        holder.mDuration.setText(convertMinutes(mList.get(position).duration));

        holder.mImgThumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                intent.putExtra("player_link", baseUrlPlayer + returnUrl(mList.get(position).uri));
                mContext.startActivity(intent);
            }
        });

        if (position == mList.size() - 1){
            holder.mDivider.setVisibility(View.INVISIBLE);
        } else {
            // Resetting to VISIBLE is needed because a recycled holder may still have its divider
            // hidden from when it showed the last row.
            holder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    private String convertMinutes(int duration){
        String videoDuration;
        // duration is treated as seconds and split into seconds, total minutes and hours, with no
        // zero padding. For example, 3725 gives sec 5, minutes 62 and hours 1, so "1:2:5", while
        // 125 gives "2:5".
        int sec = duration % 60;
        int minutes =  duration / 60;
        int hours =  duration / 60 / 60;
        videoDuration = minutes % 60 + ":" + sec;

        if (hours != 0){
            videoDuration = hours + ":" + minutes % 60 + ":" + sec;
        }

        return videoDuration;
    }

    // Turns the API uri ("/videos/<id>") into the player path ("/video/<id>")
    private String returnUrl (String videoUri){
        return videoUri.replace("videos", "video");
    }

}
