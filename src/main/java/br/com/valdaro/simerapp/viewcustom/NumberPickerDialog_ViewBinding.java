/*
 * Binds NumberPickerDialog's picker and heading fields and routes its yes and no buttons to
 * onClickOk and onClickNo. The constructor keeps each button view it wired so unbind can remove
 * the listeners and then clear every reference. unbind throws if called a second time.
 */
package br.com.valdaro.simerapp.viewcustom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NumberPickerDialog_ViewBinding<T extends NumberPickerDialog> implements Unbinder {
  protected T target;

  private View view2131689827;

  private View view2131689828;

  @UiThread
  public NumberPickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'numberPicker'", ExtendedNumberPicker.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'mHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onClickOk'");
    view2131689827 = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onClickNo'");
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNo();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.numberPicker = null;
    target.mHeader = null;

    // Listeners are removed from the stored button views so the buttons no longer hold the dialog
    // through their callbacks.
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;

    this.target = null;
  }
}
