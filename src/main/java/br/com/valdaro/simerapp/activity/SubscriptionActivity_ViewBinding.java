/*
 * Connects the views in SubscriptionActivity's layout to its annotated fields and click methods,
 * and undoes that on unbind. The constructor looks up each required view in the source hierarchy
 * and casts it to the field's type. For the three plan options and the sign-in button, it also
 * keeps the view and installs a DebouncingOnClickListener that forwards to the matching handler.
 * unbind clears the fields, detaches those listeners and drops the target, so it works only once.
 */
package br.com.valdaro.simerapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubscriptionActivity_ViewBinding<T extends SubscriptionActivity> implements Unbinder {
  protected T target;

  /**
   * One field per view that has a click listener, kept so unbind can detach the listener from that
   * same view.
   */
  private View view2131689763;

  private View view2131689765;

  private View view2131689764;

  private View view2131689758;

  @UiThread
  public SubscriptionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the description, when the id is
    // absent. A layout missing a bound view therefore fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.linear_monthly, "field 'linearMonthly' and method 'onClickMonthly'");
    target.linearMonthly = Utils.castView(view, R.id.linear_monthly, "field 'linearMonthly'", LinearLayout.class);
    view2131689763 = view;
    // Forwards the click to the activity's handler; the view argument p0 is not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMonthly();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_yearly, "field 'linearYearly' and method 'onClickYearly'");
    target.linearYearly = Utils.castView(view, R.id.linear_yearly, "field 'linearYearly'", LinearLayout.class);
    view2131689765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYearly();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_semesterly, "field 'linearSemesterly' and method 'onClickSemesterly'");
    target.linearSemesterly = Utils.castView(view, R.id.linear_semesterly, "field 'linearSemesterly'", LinearLayout.class);
    view2131689764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSemesterly();
      }
    });
    // Views with no click method are found and cast in one step and need no stored reference.
    target.activitySubscription = Utils.findRequiredViewAsType(source, R.id.activity_subscription, "field 'activitySubscription'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'mSignInButton' and method 'onClickSignIn'");
    target.mSignInButton = Utils.castView(view, R.id.sign_in_button, "field 'mSignInButton'", LinearLayout.class);
    view2131689758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignIn();
      }
    });
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.linearMonthly = null;
    target.linearYearly = null;
    target.linearSemesterly = null;
    target.activitySubscription = null;
    target.mSignInButton = null;
    target.viewProgress = null;
    target.mToolbar = null;

    // Removing the listeners stops the retained views from referring to the target activity
    // through the anonymous listener classes.
    view2131689763.setOnClickListener(null);
    view2131689763 = null;
    view2131689765.setOnClickListener(null);
    view2131689765 = null;
    view2131689764.setOnClickListener(null);
    view2131689764 = null;
    view2131689758.setOnClickListener(null);
    view2131689758 = null;

    this.target = null;
  }
}
