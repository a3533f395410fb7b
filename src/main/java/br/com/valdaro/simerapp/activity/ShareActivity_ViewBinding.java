/*
 * Connects ShareActivity's annotated fields to views looked up in a source view, and routes clicks
 * on the menu and share icons to btnMenu and btnShare. unbind reverses all of it: it clears the
 * fields and listeners and marks this binding as used.
 */
package br.com.valdaro.simerapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener set on the menu icon.
   */
  private View view2131689991;

  /**
   * Kept so that unbind can detach the click listener set on the share icon.
   */
  private View view2131689992;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is absent or has the wrong type.
   * The quoted strings name the field or method for that error message.
   */
  @UiThread
  public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_share, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ic_menu, "field 'btnMenu' and method 'btnMenu'");
    target.btnMenu = Utils.castView(view, R.id.ic_menu, "field 'btnMenu'", ImageView.class);
    view2131689991 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it calls target.btnMenu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMenu();
      }
    });
    target.imgSymmetryFinish = Utils.findRequiredViewAsType(source, R.id.img_symmetry_finish, "field 'imgSymmetryFinish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'btnShare'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageView.class);
    view2131689992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShare();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails with IllegalStateException, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btnMenu = null;
    target.imgSymmetryFinish = null;
    target.btnShare = null;

    view2131689991.setOnClickListener(null);
    view2131689991 = null;
    view2131689992.setOnClickListener(null);
    view2131689992 = null;

    // Clearing target last marks the binding as cleared, so a repeated unbind takes the throw
    // above.
    this.target = null;
  }
}
