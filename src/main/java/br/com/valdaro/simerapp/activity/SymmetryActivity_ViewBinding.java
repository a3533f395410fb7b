/*
 * Connects a SymmetryActivity to the views of its inflated layout and routes taps on its ten tool
 * buttons to the activity's methods of the same names. The constructor looks up each view by id
 * under the given source view and stores it in the activity's field. For each button it also keeps
 * the view here and attaches a debouncing click listener. unbind reverses this: it nulls the
 * activity's thirteen view fields, detaches every listener from the kept button views and drops
 * the target, so a second call throws. Construct on the UI thread once the layout exists, and call
 * unbind at most once.
 */
package br.com.valdaro.simerapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.viewcustom.SymmetryView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * T accepts SymmetryActivity or any subclass of it; target stays non-null from construction until
 * unbind runs.
 */
public class SymmetryActivity_ViewBinding<T extends SymmetryActivity> implements Unbinder {
  protected T target;

  /**
   * Button views are kept here, apart from the activity's fields, so unbind can still reach them
   * to remove listeners after it has nulled the activity's references.
   */
  private View btnRightLineView;

  private View btnLeftLineView;

  private View btnBaseLineView;

  private View btnMiddleLineView;

  private View btnTopLineView;

  private View btnDiagInView;

  private View btnDiagOutView;

  private View btnDashedLineView;

  private View btnSaveView;

  private View btnCancelView;

  /**
   * findRequiredView and castView throw with the quoted description if an id is missing under
   * source or the view has another type, so every id listed below must exist in the layout with
   * the stated class.
   */
  @UiThread
  public SymmetryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each button: looked up once, cast into the activity's field, kept in the matching
    // field here, then given its listener.
    View view;
    // The photo has no click handler, so no view is kept for it here.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_right_line, "field 'btnRightLine' and method 'btnRightLine'");
    target.btnRightLine = Utils.castView(view, R.id.btn_right_line, "field 'btnRightLine'", ImageView.class);
    btnRightLineView = view;
    // A DebouncingOnClickListener drops further clicks until a reset posted to the main thread has
    // run, so a quick double tap calls btnRightLine once; each button below gets its own listener
    // built the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRightLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left_line, "field 'btnLeftLine' and method 'btnLeftLine'");
    target.btnLeftLine = Utils.castView(view, R.id.btn_left_line, "field 'btnLeftLine'", ImageView.class);
    btnLeftLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLeftLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_base_line, "field 'btnBaseLine' and method 'btnBaseLine'");
    target.btnBaseLine = Utils.castView(view, R.id.btn_base_line, "field 'btnBaseLine'", ImageView.class);
    btnBaseLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBaseLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_middle_line, "field 'btnMiddleLine' and method 'btnMiddleLine'");
    target.btnMiddleLine = Utils.castView(view, R.id.btn_middle_line, "field 'btnMiddleLine'", ImageView.class);
    btnMiddleLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMiddleLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top_line, "field 'btnTopLine' and method 'btnTopLine'");
    target.btnTopLine = Utils.castView(view, R.id.btn_top_line, "field 'btnTopLine'", ImageView.class);
    btnTopLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTopLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_diag_line_in, "field 'btnDiagIn' and method 'btnDiagIn'");
    target.btnDiagIn = Utils.castView(view, R.id.btn_diag_line_in, "field 'btnDiagIn'", ImageView.class);
    btnDiagInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDiagIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_diag_line_out, "field 'btnDiagOut' and method 'btnDiagOut'");
    target.btnDiagOut = Utils.castView(view, R.id.btn_diag_line_out, "field 'btnDiagOut'", ImageView.class);
    btnDiagOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDiagOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dashed_line, "field 'btnDashedLine' and method 'btnDashedLine'");
    target.btnDashedLine = Utils.castView(view, R.id.btn_dashed_line, "field 'btnDashedLine'", ImageView.class);
    btnDashedLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDashedLine();
      }
    });
    // Save and cancel follow the same pattern as the line tools, each calling the activity method
    // of the same name.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'btnSave'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", ImageView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", ImageView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancel();
      }
    });
    // The tool bar and the custom symmetry view are only assigned; they get no listener and no
    // kept view.
    target.toolsBar = Utils.findRequiredViewAsType(source, R.id.tools_bar, "field 'toolsBar'", LinearLayout.class);
    target.symmetryView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'symmetryView'", SymmetryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so the second call throws instead of clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo = null;
    target.btnRightLine = null;
    target.btnLeftLine = null;
    target.btnBaseLine = null;
    target.btnMiddleLine = null;
    target.btnTopLine = null;
    target.btnDiagIn = null;
    target.btnDiagOut = null;
    target.btnDashedLine = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.toolsBar = null;
    target.symmetryView = null;

    // Each anonymous listener captures target, so clearing the listeners stops the button views
    // from holding the activity; the kept references are then dropped as well.
    btnRightLineView.setOnClickListener(null);
    btnRightLineView = null;
    btnLeftLineView.setOnClickListener(null);
    btnLeftLineView = null;
    btnBaseLineView.setOnClickListener(null);
    btnBaseLineView = null;
    btnMiddleLineView.setOnClickListener(null);
    btnMiddleLineView = null;
    btnTopLineView.setOnClickListener(null);
    btnTopLineView = null;
    btnDiagInView.setOnClickListener(null);
    btnDiagInView = null;
    btnDiagOutView.setOnClickListener(null);
    btnDiagOutView = null;
    btnDashedLineView.setOnClickListener(null);
    btnDashedLineView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    // Cleared last, after every field and listener, which makes any later unbind throw.
    this.target = null;
  }
}
