/*
 * Binds TechniquesDialog's field and buttons and routes the buttons to onClickYes and onClickNo.
 * Each button is looked up once, cast into its field, wired to a debouncing listener and kept so
 * unbind can detach the listener. unbind clears all of this and throws if run twice.
 */
package br.com.valdaro.simerapp.viewcustom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TechniquesDialog_ViewBinding<T extends TechniquesDialog> implements Unbinder {
  protected T target;

  private View view2131689827;

  private View view2131689828;

  @UiThread
  public TechniquesDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then throws if the view is not a
    // TextView, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onClickYes'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", TextView.class);
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'onClickNo'");
    target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", TextView.class);
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNo();
      }
    });
    // The text field is bound last, after the listeners; its lookup fails just like the buttons'
    // if the layout lacks it.
    target.edtTechnique = Utils.findRequiredViewAsType(source, R.id.edt_technique, "field 'edtTechnique'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnYes = null;
    target.btnNo = null;
    target.edtTechnique = null;

    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;

    this.target = null;
  }
}
