/*
 * Binds the four checkboxes of the documents layout into the fragment's fields and sends a click
 * on each to its handler. unbind clears those fields and listeners once; a second call throws.
 */
package br.com.valdaro.simerapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DocumentsFragment_ViewBinding<T extends DocumentsFragment> implements Unbinder {

  protected T target;

  private View chkAnamneseView;
  private View chkAuthorizationView;
  private View chkProcedureView;
  private View chkExplanationView;

  @UiThread
  public DocumentsFragment_ViewBinding(final T target, View source) {
    this.target = target;
    // findRequiredView throws with the given description if the id is missing; castView throws if
    // the view is not an AppCompatCheckBox.
    View view = Utils.findRequiredView(source, R.id.check_anamnese, "field 'chkAnamnese' and method 'clickChkAnamnese'");
    target.chkAnamnese = Utils.castView(view, R.id.check_anamnese, "field 'chkAnamnese'", AppCompatCheckBox.class);
    chkAnamneseView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChkAnamnese();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_authorization, "field 'chkAuthorization' and method 'clickChkAuthorization'");
    target.chkAuthorization = Utils.castView(view, R.id.check_authorization, "field 'chkAuthorization'", AppCompatCheckBox.class);
    chkAuthorizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChkAuthorization();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_procedure, "field 'chkProcedure' and method 'clickChkProcedure'");
    target.chkProcedure = Utils.castView(view, R.id.check_procedure, "field 'chkProcedure'", AppCompatCheckBox.class);
    chkProcedureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChkProcedure();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_explanation, "field 'chkExplanation' and method 'clickChkExplanation'");
    target.chkExplanation = Utils.castView(view, R.id.check_explanation, "field 'chkExplanation'", AppCompatCheckBox.class);
    chkExplanationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChkExplanation();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A local copy serves both the null check and the field clearing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the fragment from holding views of a discarded layout.
    target.chkAnamnese = null;
    target.chkAuthorization = null;
    target.chkProcedure = null;
    target.chkExplanation = null;

    // Removing the listeners stops clicks from reaching the fragment after unbinding.
    chkAnamneseView.setOnClickListener(null);
    chkAnamneseView = null;
    chkAuthorizationView.setOnClickListener(null);
    chkAuthorizationView = null;
    chkProcedureView.setOnClickListener(null);
    chkProcedureView = null;
    chkExplanationView.setOnClickListener(null);
    chkExplanationView = null;

    // Cleared last; a later unbind sees null and throws.
    this.target = null;

  }
}
