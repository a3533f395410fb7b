/*
 * Connects the dialog's close button to its onClickClose and undoes that in unbind. The
 * constructor fails if the layout has no btn_close; unbind works once and throws if called again.
 */
package br.com.valdaro.simerapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogFragmentImage_ViewBinding<T extends DialogFragmentImage> implements Unbinder {

protected T target;

  private View btnCloseView;

  @UiThread
  public DialogFragmentImage_ViewBinding(final T target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    btnCloseView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @CallSuper @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    this.target = null;

  }
}
