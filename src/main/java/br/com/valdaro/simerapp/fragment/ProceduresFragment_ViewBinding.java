/*
 * Connects a ProceduresFragment to the views of its layout. The constructor looks up each view by
 * resource id, stores most of them in the fragment's fields and attaches debounced click listeners
 * that forward taps to fragment methods; unbind undoes all of it. Views that get a listener are
 * also kept in this object's own fields, so unbind can detach them after the fragment's references
 * are cleared. The constructor runs on the UI thread once the layout exists, and unbind may run
 * only once, because a second call finds target null and throws.
 */
package br.com.valdaro.simerapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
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
 * Implements Butter Knife's Unbinder, so the fragment can hold this object and release every
 * binding with one call; T lets subclasses of ProceduresFragment bind through the same code.
 */
public class ProceduresFragment_ViewBinding<T extends ProceduresFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that null as its
   * already-unbound marker.
   */
  protected T target;

  /**
   * Each of the fourteen View fields below holds a view that received a click listener, so unbind
   * can remove it; views bound only as fields, such as the spinner and progress bar, are not kept
   * here.
   */
  private View txtDateProcedureView;

  private View imgBefMicropigView;

  private View imgDesignOkView;

  private View imgAfterMicropigView;

  private View imgHealedMicropigView;

  private View txtDateRevisionView;

  private View txtDateRetouch1View;

  private View txtDateRetouch2View;

  private View txtDateRetouch3View;

  private View linDeleteProcedureView;

  private View btnUpdBefImgView;

  private View btnUpdDesignOkView;

  private View btnUpdAftImgView;

  private View btnUpdHealedImgView;

  @UiThread
  public ProceduresFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener, so each such id is looked up
    // only once.
    View view;
    // findRequiredView throws when the id is absent under source, and the description string names
    // the field and method so the error points at the binding that failed.
    view = Utils.findRequiredView(source, R.id.id_date_procedure, "field 'txtDateProcedure' and method 'onClickGetDate'");
    // Cast to EditText, while onClickGetDate receives it as a TextView; this works because
    // EditText extends TextView, and the other date views below are bound as plain TextViews.
    target.txtDateProcedure = Utils.castView(view, R.id.id_date_procedure, "field 'txtDateProcedure'", EditText.class);
    txtDateProcedureView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // dispatched, so a quick double tap calls onClickGetDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the handler's parameter type; its arguments name the
        // callback and the parameter positions, so a type mismatch produces a readable error.
        target.onClickGetDate(Utils.<TextView>castParam(p0, "doClick", 0, "onClickGetDate", 0));
      }
    });
    // Views without a click handler are found and cast in one call and are not remembered here,
    // since unbind only has to null the fragment's field.
    target.spnTechnique = Utils.findRequiredViewAsType(source, R.id.id_techniques, "field 'spnTechnique'", Spinner.class);
    target.edtPigments = Utils.findRequiredViewAsType(source, R.id.id_pigments, "field 'edtPigments'", EditText.class);
    target.edtNeedles = Utils.findRequiredViewAsType(source, R.id.id_needles, "field 'edtNeedles'", EditText.class);
    // All four photo views share showPhoto, which receives the tapped ImageView itself, so one
    // method serves every photo slot.
    view = Utils.findRequiredView(source, R.id.img_before_micropigmenter, "field 'imgBefMicropig' and method 'showPhoto'");
    target.imgBefMicropig = Utils.castView(view, R.id.img_before_micropigmenter, "field 'imgBefMicropig'", ImageView.class);
    imgBefMicropigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhoto(Utils.<ImageView>castParam(p0, "doClick", 0, "showPhoto", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.img_design_ok, "field 'imgDesignOk' and method 'showPhoto'");
    target.imgDesignOk = Utils.castView(view, R.id.img_design_ok, "field 'imgDesignOk'", ImageView.class);
    imgDesignOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhoto(Utils.<ImageView>castParam(p0, "doClick", 0, "showPhoto", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.img_after_img_photo, "field 'imgAfterMicropig' and method 'showPhoto'");
    target.imgAfterMicropig = Utils.castView(view, R.id.img_after_img_photo, "field 'imgAfterMicropig'", ImageView.class);
    imgAfterMicropigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhoto(Utils.<ImageView>castParam(p0, "doClick", 0, "showPhoto", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.img_healed_img_photo, "field 'imgHealedMicropig' and method 'showPhoto'");
    target.imgHealedMicropig = Utils.castView(view, R.id.img_healed_img_photo, "field 'imgHealedMicropig'", ImageView.class);
    imgHealedMicropigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhoto(Utils.<ImageView>castParam(p0, "doClick", 0, "showPhoto", 0));
      }
    });
    target.edtPaidValue = Utils.findRequiredViewAsType(source, R.id.id_paid_value, "field 'edtPaidValue'", EditText.class);
    // The revision date and the three retouch dates reuse onClickGetDate and pass the tapped
    // TextView, so a single handler serves every date field.
    view = Utils.findRequiredView(source, R.id.id_date_revision, "field 'txtDateRevision' and method 'onClickGetDate'");
    target.txtDateRevision = Utils.castView(view, R.id.id_date_revision, "field 'txtDateRevision'", TextView.class);
    txtDateRevisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetDate(Utils.<TextView>castParam(p0, "doClick", 0, "onClickGetDate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_date_retouch_1, "field 'txtDateRetouch1' and method 'onClickGetDate'");
    target.txtDateRetouch1 = Utils.castView(view, R.id.id_date_retouch_1, "field 'txtDateRetouch1'", TextView.class);
    txtDateRetouch1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetDate(Utils.<TextView>castParam(p0, "doClick", 0, "onClickGetDate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_date_retouch_2, "field 'txtDateRetouch2' and method 'onClickGetDate'");
    target.txtDateRetouch2 = Utils.castView(view, R.id.id_date_retouch_2, "field 'txtDateRetouch2'", TextView.class);
    txtDateRetouch2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetDate(Utils.<TextView>castParam(p0, "doClick", 0, "onClickGetDate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_date_retouch_3, "field 'txtDateRetouch3' and method 'onClickGetDate'");
    target.txtDateRetouch3 = Utils.castView(view, R.id.id_date_retouch_3, "field 'txtDateRetouch3'", TextView.class);
    txtDateRetouch3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetDate(Utils.<TextView>castParam(p0, "doClick", 0, "onClickGetDate", 0));
      }
    });
    target.edtObs = Utils.findRequiredViewAsType(source, R.id.id_obs, "field 'edtObs'", EditText.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
    target.mViewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'mViewProgress'", RelativeLayout.class);
    // deleteProcedure takes no argument, so the clicked view is ignored in this listener.
    view = Utils.findRequiredView(source, R.id.linear_delete_procedure, "field 'linDeleteProcedure' and method 'deleteProcedure'");
    target.linDeleteProcedure = Utils.castView(view, R.id.linear_delete_procedure, "field 'linDeleteProcedure'", LinearLayout.class);
    linDeleteProcedureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteProcedure();
      }
    });
    // The four update buttons have no fragment field; they are found only to attach a listener and
    // are kept solely in this object for unbind.
    view = Utils.findRequiredView(source, R.id.btn_update_before_photo, "method 'onClickUpdBefImg'");
    btnUpdBefImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdBefImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_design_ok_photo, "method 'onClickUpdDesignOk'");
    btnUpdDesignOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdDesignOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_after_img_photo, "method 'onClickUpdAftImg'");
    btnUpdAftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdAftImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_healed_img_photo, "method 'onClickUpdHealedImg'");
    btnUpdHealedImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdHealedImg();
      }
    });
  }

  /**
   * Marked CallSuper so that any subclass overriding unbind must still run this cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here instead of calling setOnClickListener on views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are nulled first, so the fragment stops referring to views of a layout that
    // is being torn down.
    target.txtDateProcedure = null;
    target.spnTechnique = null;
    target.edtPigments = null;
    target.edtNeedles = null;
    target.imgBefMicropig = null;
    target.imgDesignOk = null;
    target.imgAfterMicropig = null;
    target.imgHealedMicropig = null;
    target.edtPaidValue = null;
    target.txtDateRevision = null;
    target.txtDateRetouch1 = null;
    target.txtDateRetouch2 = null;
    target.txtDateRetouch3 = null;
    target.edtObs = null;
    target.mProgress = null;
    target.mViewProgress = null;
    target.linDeleteProcedure = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // captures target.
    txtDateProcedureView.setOnClickListener(null);
    txtDateProcedureView = null;
    imgBefMicropigView.setOnClickListener(null);
    imgBefMicropigView = null;
    imgDesignOkView.setOnClickListener(null);
    imgDesignOkView = null;
    imgAfterMicropigView.setOnClickListener(null);
    imgAfterMicropigView = null;
    imgHealedMicropigView.setOnClickListener(null);
    imgHealedMicropigView = null;
    txtDateRevisionView.setOnClickListener(null);
    txtDateRevisionView = null;
    txtDateRetouch1View.setOnClickListener(null);
    txtDateRetouch1View = null;
    txtDateRetouch2View.setOnClickListener(null);
    txtDateRetouch2View = null;
    txtDateRetouch3View.setOnClickListener(null);
    txtDateRetouch3View = null;
    linDeleteProcedureView.setOnClickListener(null);
    linDeleteProcedureView = null;
    btnUpdBefImgView.setOnClickListener(null);
    btnUpdBefImgView = null;
    btnUpdDesignOkView.setOnClickListener(null);
    btnUpdDesignOkView = null;
    btnUpdAftImgView.setOnClickListener(null);
    btnUpdAftImgView = null;
    btnUpdHealedImgView.setOnClickListener(null);
    btnUpdHealedImgView = null;

    // Cleared last; this null is what the check at the top of unbind tests.
    this.target = null;
  }
}
