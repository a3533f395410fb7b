/*
 * Fills a BannerAdapter.ViewHolder's banner image and close icon fields from its item view; both
 * ids must exist in the row layout as ImageViews, or construction throws. unbind nulls both fields
 * and then the target, so calling it twice throws IllegalStateException.
 */
package br.com.valdaro.simerapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BannerAdapter$ViewHolder_ViewBinding<T extends BannerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BannerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'mImgBanner'", ImageView.class);
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'mImgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBanner = null;
    target.mImgClose = null;

    this.target = null;
  }
}
