/*
 * Shows each drawable of TEXTURES as one item, and a tap copies that drawable into the background
 * of the ImageView passed in. The activity is used only to inflate rows. The list is fixed, so
 * getItemCount is always four.
 */
package br.com.valdaro.simerapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.valdaro.simerapp.R;

/**
 * The row of banner textures. Tapping one sets it as the background of the banner's texture view.
 */
public class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.ViewHolder> {

    /**
     * Position n shows TEXTURES[n], so the order here is the order on screen.
     */
    private static final int[] TEXTURES = {R.drawable.texture_1, R.drawable.texture_2,
            R.drawable.texture_3, R.drawable.texture_4};

    private Activity mActivity;
    private ImageView mImgTexture;

    public TextureAdapter(Activity activity, ImageView imgTexture) {
        this.mActivity = activity;
        this.mImgTexture = imgTexture;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity)
                .inflate(R.layout.adapter_texture, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mImgItem.setImageResource(TEXTURES[position]);
        holder.mImgItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The holder's current position is looked up at click time; with a fixed list it
                // equals the bound position, so tapping position 2 sets texture_3.
                mImgTexture.setBackgroundResource(TEXTURES[holder.getAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return TEXTURES.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImgItem;

        public ViewHolder(View v) {
            super(v);
            mImgItem = (ImageView) v.findViewById(R.id.img_texture_item);
        }
    }
}
