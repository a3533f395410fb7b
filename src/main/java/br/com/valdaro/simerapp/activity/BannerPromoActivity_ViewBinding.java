package br.com.valdaro.simerapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds BannerPromoActivity's annotated views into its fields and wires its click methods.
 * unbind() undoes both, once.
 */
public class BannerPromoActivity_ViewBinding<T extends BannerPromoActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind() can clear their listeners.
   */
  private View btnSaveView;

  private View linearBackgroundColorView;

  private View linearTextColorView;

  private View linearTextView;

  private View backgroundImageView;

  private View btnConfirmView;

  private View btnCancelView;

  @UiThread
  public BannerPromoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing or of another type.
    target.relativeBannerPromo = Utils.findRequiredViewAsType(source, R.id.relative_banner_promo, "field 'relativeBannerPromo'", RelativeLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.txt_banner_promo, "field 'tvText'", TextView.class);
    target.edtText = Utils.findRequiredViewAsType(source, R.id.edt_banner_promo, "field 'edtText'", EditText.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_banner_promo, "field 'imgBackground'", ImageView.class);
    target.relativeEditText = Utils.findRequiredViewAsType(source, R.id.relative_edit_text, "field 'relativeEditText'", RelativeLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.txt_save, "field 'btnSave' and method 'onClickSave'");
    target.btnSave = Utils.castView(view, R.id.txt_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayoutRecyclerView = Utils.findRequiredViewAsType(source, R.id.relative_recycler_view, "field 'relativeLayoutRecyclerView'", RelativeLayout.class);
    // The activity keeps no field for these views; only the listener holder is kept.
    view = Utils.findRequiredView(source, R.id.linear_background_color, "method 'onClickChangeColorBackground'");
    linearBackgroundColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeColorBackground();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_text_color, "method 'onClickChangeColorText'");
    linearTextColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeColorText();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_text, "method 'onClickText'");
    linearTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickText();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_background_image, "method 'onClickChangeBackgroundImage'");
    backgroundImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeBackgroundImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    btnCancelView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relativeBannerPromo = null;
    target.tvText = null;
    target.edtText = null;
    target.imgBackground = null;
    target.relativeEditText = null;
    target.imgLogo = null;
    target.mToolbar = null;
    target.btnSave = null;
    target.mProgressBar = null;
    target.mTitleToolbar = null;
    target.viewProgress = null;
    target.recyclerView = null;
    target.relativeLayoutRecyclerView = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    linearBackgroundColorView.setOnClickListener(null);
    linearBackgroundColorView = null;
    linearTextColorView.setOnClickListener(null);
    linearTextColorView = null;
    linearTextView.setOnClickListener(null);
    linearTextView = null;
    backgroundImageView.setOnClickListener(null);
    backgroundImageView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    this.target = null;
  }
}
