/*
 * Binds CourseDialog's annotated view fields from a root view and clears them again. The
 * constructor looks each field up by its id in source and assigns it straight into the dialog's
 * fields. unbind nulls the same fields and may be called only once per binding. No click listeners
 * are set here, since CourseDialog attaches its own in onCreate.
 */
package br.com.valdaro.simerapp.viewcustom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CourseDialog_ViewBinding<T extends CourseDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CourseDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, using the
    // quoted field name in its message.
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", TextView.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", TextView.class);
    target.edtInstitute = Utils.findRequiredViewAsType(source, R.id.edt_institute, "field 'edtInstitute'", EditText.class);
    target.edtCourse = Utils.findRequiredViewAsType(source, R.id.edt_course, "field 'edtCourse'", EditText.class);
    target.edtWorkload = Utils.findRequiredViewAsType(source, R.id.edt_workload, "field 'edtWorkload'", EditText.class);
    target.edtYear = Utils.findRequiredViewAsType(source, R.id.edt_year, "field 'edtYear'", EditText.class);
    target.mRadioLevel = Utils.findRequiredViewAsType(source, R.id.radio_level, "field 'mRadioLevel'", RadioGroup.class);
    target.mRadioInternacional = Utils.findRequiredViewAsType(source, R.id.radio_internacional, "field 'mRadioInternacional'", RadioButton.class);
    target.mRadioNacional = Utils.findRequiredViewAsType(source, R.id.radio_nacional, "field 'mRadioNacional'", RadioButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnYes = null;
    target.btnNo = null;
    target.edtInstitute = null;
    target.edtCourse = null;
    target.edtWorkload = null;
    target.edtYear = null;
    target.mRadioLevel = null;
    target.mRadioInternacional = null;
    target.mRadioNacional = null;

    this.target = null;
  }
}
