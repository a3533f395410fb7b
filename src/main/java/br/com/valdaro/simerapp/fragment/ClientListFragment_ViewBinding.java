/*
 * The constructor fills the fragment's fab, progress bar and two message views from its root view
 * and sends debounced fab taps to onClickFab. unbind nulls those fields, removes the fab listener
 * and drops target, after which a second unbind throws.
 */
package br.com.valdaro.simerapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the client list's fab, progress and message views, and routes the fab's clicks to
 * onClickFab. unbind() undoes it.
 */
public class ClientListFragment_ViewBinding<T extends ClientListFragment> implements Unbinder {
  protected T target;

  /**
   * The fab's view, kept only so unbind can detach its listener.
   */
  private View btnFabView;

  @UiThread
  public ClientListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the description names both for the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.fab, "field 'btnFab' and method 'onClickFab'");
    // castView fails, naming btnFab, if the view is not a FloatingActionButton.
    target.btnFab = Utils.castView(view, R.id.fab, "field 'btnFab'", FloatingActionButton.class);
    btnFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFab();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'errorMsg'", TextView.class);
    target.symmetryMsg = Utils.findRequiredViewAsType(source, R.id.tv_symmetry_msg, "field 'symmetryMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnFab = null;
    target.mProgress = null;
    target.errorMsg = null;
    target.symmetryMsg = null;

    btnFabView.setOnClickListener(null);
    btnFabView = null;

    this.target = null;
  }
}
