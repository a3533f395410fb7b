/*
 * The constructor fills four of the activity's view fields from the given root view and wires the
 * Google sign-in button to onClickSignIn. unbind later nulls the same fields and removes that
 * listener. The binding keeps the activity in target and the button in a field, and unbind drops
 * both, so it runs on the UI thread and only once.
 */
package br.com.valdaro.simerapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds SignInActivity's annotated views and its sign-in click. unbind reverses this.
 */
public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  /**
   * The sign-in button, kept only so unbind can remove its click listener.
   */
  private View view2131689735;

  @UiThread
  public SignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field when the layout lacks the id or the
    // view has another type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mContentLoaded = Utils.findRequiredViewAsType(source, R.id.content_loaded, "field 'mContentLoaded'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.activitySignIn = Utils.findRequiredViewAsType(source, R.id.activity_sign_in, "field 'activitySignIn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_in_google, "method 'onClickSignIn'");
    view2131689735 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls
    // onClickSignIn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignIn();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mContentLoaded = null;
    target.mToolbar = null;
    target.activitySignIn = null;

    view2131689735.setOnClickListener(null);
    view2131689735 = null;

    this.target = null;
  }
}
