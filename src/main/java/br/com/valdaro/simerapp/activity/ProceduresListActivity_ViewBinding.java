package br.com.valdaro.simerapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ProceduresListActivity's list, empty text, toolbar, progress, fab and root, and routes the
 * fab's clicks to onClickFab. unbind reverses this.
 */
public class ProceduresListActivity_ViewBinding<T extends ProceduresListActivity> implements Unbinder {
  protected T target;

  private View fabView;

  @UiThread
  public ProceduresListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.procedures_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tEmptyProcedure = Utils.findRequiredViewAsType(source, R.id.txt_empty_procedure, "field 'tEmptyProcedure'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClickFab'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFab();
      }
    });
    target.activityProceduresList = Utils.findRequiredViewAsType(source, R.id.activity_procedures_list, "field 'activityProceduresList'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tEmptyProcedure = null;
    target.mToolbar = null;
    target.progress = null;
    target.fab = null;
    target.activityProceduresList = null;

    fabView.setOnClickListener(null);
    fabView = null;

    this.target = null;
  }
}
