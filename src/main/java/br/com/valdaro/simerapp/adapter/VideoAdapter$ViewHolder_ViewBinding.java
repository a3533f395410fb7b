/*
 * Fills the five view fields of a VideoAdapter.ViewHolder by looking up each id in the row view.
 * When a view is missing or has the wrong type, the quoted field name goes into the error. unbind
 * later clears the fields again, so the constructor must run first, and unbind works only once per
 * binding.
 */
package br.com.valdaro.simerapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoAdapter$ViewHolder_ViewBinding<T extends VideoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImgThumbs = Utils.findRequiredViewAsType(source, R.id.img_thumbs, "field 'mImgThumbs'", ImageView.class);
    target.mTitleHeader = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'mTitleHeader'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescription'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.tv_minutes, "field 'mDuration'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgThumbs = null;
    target.mTitleHeader = null;
    target.mDescription = null;
    target.mDuration = null;
    target.mDivider = null;

    this.target = null;
  }
}
