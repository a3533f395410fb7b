package br.com.valdaro.simerapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds ProceduresActivity's toolbar and its title. unbind reverses this.
 */
public class ProceduresActivity_ViewBinding<T extends ProceduresActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProceduresActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'txtToolbar'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.txtToolbar = null;

    this.target = null;
  }
}
