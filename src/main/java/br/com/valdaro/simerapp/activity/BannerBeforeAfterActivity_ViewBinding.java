/*
 * Connects the views of a BannerBeforeAfterActivity to its fields and sends taps and spinner
 * selections to its handler methods. The constructor looks up each required view in source, casts
 * it and stores it on target. For each interactive view it also keeps the view in a private field
 * and attaches a listener that calls one target method. unbind reverses this: it nulls the
 * target's view fields, detaches every listener it attached and drops target. The constructor runs
 * once, and unbind may follow at most once, because a second call throws.
 */
package br.com.valdaro.simerapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the views it attached listeners to, so that unbind can detach exactly those listeners
 * later.
 */
public class BannerBeforeAfterActivity_ViewBinding<T extends BannerBeforeAfterActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is the marker which makes any later
   * unbind call fail.
   */
  protected T target;

  /**
   * Each view field like this one keeps a view that received a listener in the constructor. Its
   * only use is to let unbind remove that listener.
   */
  private View view2131689622;

  private View view2131689626;

  private View view2131689630;

  private View view2131689631;

  private View view2131689639;

  private View view2131689989;

  private View view2131689641;

  private View view2131689642;

  private View view2131689640;

  private View view2131689646;

  private View view2131689645;

  /**
   * Must run on the UI thread with source already holding the inflated layout. The quoted
   * description in each lookup names the field or method, and ButterKnife puts it in the error
   * raised when a required view is missing or has the wrong type.
   */
  @UiThread
  public BannerBeforeAfterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, since the untyped view is
    // needed for the listener after the typed cast.
    View view;
    target.imgAfter = Utils.findRequiredViewAsType(source, R.id.img_after, "field 'imgAfter'", ImageView.class);
    target.imgBefore = Utils.findRequiredViewAsType(source, R.id.img_before, "field 'imgBefore'", ImageView.class);
    target.relativeBanner = Utils.findRequiredViewAsType(source, R.id.relative_banner_before_after, "field 'relativeBanner'", RelativeLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.txt_header_banner, "field 'tvHeader'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.linearImgAfter = Utils.findRequiredViewAsType(source, R.id.linear_img_after, "field 'linearImgAfter'", LinearLayout.class);
    target.linearImgBefore = Utils.findRequiredViewAsType(source, R.id.linear_img_before, "field 'linearImgBefore'", LinearLayout.class);
    // Looks up the untyped view first and then casts it, instead of doing a single typed lookup,
    // because the same view object is stored below and given a click listener.
    view = Utils.findRequiredView(source, R.id.linear_before, "field 'linearBefore' and method 'onClickLinearBefore'");
    target.linearBefore = Utils.castView(view, R.id.linear_before, "field 'linearBefore'", LinearLayout.class);
    view2131689622 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive right after one it has just
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter target, so the handler reaches the activity without
        // going through the field that unbind clears.
        target.onClickLinearBefore();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_after, "field 'linearAfter' and method 'onClickLinearAfter'");
    target.linearAfter = Utils.castView(view, R.id.linear_after, "field 'linearAfter'", LinearLayout.class);
    view2131689626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLinearAfter();
      }
    });
    target.tvFooterTitle = Utils.findRequiredViewAsType(source, R.id.tv_footer_title, "field 'tvFooterTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.imgTexture = Utils.findRequiredViewAsType(source, R.id.img_texture, "field 'imgTexture'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayoutRecyclerView = Utils.findRequiredViewAsType(source, R.id.relative_recycler_view, "field 'relativeLayoutRecyclerView'", RelativeLayout.class);
    // The close icons are bound the same way as the panels above: field, kept view and a debounced
    // click handler.
    view = Utils.findRequiredView(source, R.id.ic_close_before, "field 'imgCloseBefore' and method 'onClickCloseBefore'");
    target.imgCloseBefore = Utils.castView(view, R.id.ic_close_before, "field 'imgCloseBefore'", ImageView.class);
    view2131689630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseBefore();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_close_after, "field 'imgCloseAfter' and method 'onClickCloseAfter'");
    target.imgCloseAfter = Utils.castView(view, R.id.ic_close_after, "field 'imgCloseAfter'", ImageView.class);
    view2131689631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseAfter();
      }
    });
    target.imgAddPhotoAfter = Utils.findRequiredViewAsType(source, R.id.img_add_photo_after, "field 'imgAddPhotoAfter'", ImageView.class);
    target.imgAddPhotoBefore = Utils.findRequiredViewAsType(source, R.id.img_add_photo_before, "field 'imgAddPhotoBefore'", ImageView.class);
    // The spinner gets an item-selected listener rather than a click listener, so it is looked up
    // untyped and cast to Spinner for the field.
    view = Utils.findRequiredView(source, R.id.spinner_technique_used, "field 'spnTechniqueUsed' and method 'onItemSelectedSpinner'");
    target.spnTechniqueUsed = Utils.castView(view, R.id.spinner_technique_used, "field 'spnTechniqueUsed'", Spinner.class);
    view2131689639 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Position and id are dropped, so onItemSelectedSpinner must read the current choice from
        // spnTechniqueUsed itself.
        target.onItemSelectedSpinner();
      }

      // Left empty, so losing the selection never reaches the activity.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.activityBannerBeforeAfter = Utils.findRequiredViewAsType(source, R.id.activity_banner_before_after, "field 'activityBannerBeforeAfter'", RelativeLayout.class);
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.txt_save, "field 'btnSave' and method 'onClickSave'");
    target.btnSave = Utils.castView(view, R.id.txt_save, "field 'btnSave'", TextView.class);
    view2131689989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
    // This view and the ones after it are bound only to a method, with no field on the activity,
    // so they are reachable only through the kept view fields.
    view = Utils.findRequiredView(source, R.id.linear_text_color, "method 'onClickChangeTextColor'");
    view2131689641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeTextColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_background_color, "method 'onClickChangeColorBackground'");
    view2131689642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeColorBackground();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_texture, "method 'onClickTexture'");
    view2131689640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTexture();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
    view2131689646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    view2131689645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails loudly on a second unbind instead of calling methods on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding references into the view hierarchy after
    // unbinding.
    target.imgAfter = null;
    target.imgBefore = null;
    target.relativeBanner = null;
    target.tvHeader = null;
    target.imgLogo = null;
    target.mToolbar = null;
    target.tvContact = null;
    target.linearImgAfter = null;
    target.linearImgBefore = null;
    target.linearBefore = null;
    target.linearAfter = null;
    target.tvFooterTitle = null;
    target.tvAddress = null;
    target.imgTexture = null;
    target.recyclerView = null;
    target.relativeLayoutRecyclerView = null;
    target.imgCloseBefore = null;
    target.imgCloseAfter = null;
    target.imgAddPhotoAfter = null;
    target.imgAddPhotoBefore = null;
    target.spnTechniqueUsed = null;
    target.activityBannerBeforeAfter = null;
    target.viewProgress = null;
    target.mProgressBar = null;
    target.btnSave = null;
    target.mTitleToolbar = null;

    // Each listener captured target, so removing it breaks the link from the views back to the
    // activity before the kept view is dropped.
    view2131689622.setOnClickListener(null);
    view2131689622 = null;
    view2131689626.setOnClickListener(null);
    view2131689626 = null;
    view2131689630.setOnClickListener(null);
    view2131689630 = null;
    view2131689631.setOnClickListener(null);
    view2131689631 = null;
    ((AdapterView<?>) view2131689639).setOnItemSelectedListener(null);
    view2131689639 = null;
    view2131689989.setOnClickListener(null);
    view2131689989 = null;
    view2131689641.setOnClickListener(null);
    view2131689641 = null;
    view2131689642.setOnClickListener(null);
    view2131689642 = null;
    view2131689640.setOnClickListener(null);
    view2131689640 = null;
    view2131689646.setOnClickListener(null);
    view2131689646 = null;
    view2131689645.setOnClickListener(null);
    view2131689645 = null;

    // Done last. This null is what the guard at the top of unbind checks.
    this.target = null;
  }
}
