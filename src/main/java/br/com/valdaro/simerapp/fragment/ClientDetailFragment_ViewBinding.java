/*
 * Binds the client detail fragment's TextViews, star image and procedures layout from a root view
 * and wires three clickable views to its click methods. unbind nulls those fields, removes the
 * three listeners and drops the target, so it can run only once per binding.
 */
package br.com.valdaro.simerapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClientDetailFragment_ViewBinding<T extends ClientDetailFragment> implements Unbinder {
  /**
   * Becomes null after unbind, and a second unbind then throws.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach the listeners of the three clickable views.
   */
  private View view2131689857;

  private View view2131689860;

  private View view2131689861;

  @UiThread
  public ClientDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // An id missing from source, or a view of another class, throws at this point with the quoted
    // field name, before the fragment ever uses the field.
    target.txtTelephone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtTelephone'", TextView.class);
    target.txtCellphone = Utils.findRequiredViewAsType(source, R.id.txt_cellphone, "field 'txtCellphone'", TextView.class);
    target.txtStreet = Utils.findRequiredViewAsType(source, R.id.txt_street, "field 'txtStreet'", TextView.class);
    target.txtDistrict = Utils.findRequiredViewAsType(source, R.id.txt_district, "field 'txtDistrict'", TextView.class);
    target.txtCityUF = Utils.findRequiredViewAsType(source, R.id.txt_city_uf, "field 'txtCityUF'", TextView.class);
    target.imgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'imgStar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relative_procedures, "field 'relativeProcedures' and method 'clickProcedures'");
    target.relativeProcedures = Utils.castView(view, R.id.relative_procedures, "field 'relativeProcedures'", RelativeLayout.class);
    view2131689857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProcedures();
      }
    });
    target.txtBornDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtBornDate'", TextView.class);
    // btn_back and btn_new have no fragment field. Only their debounced click handlers are bound,
    // and they forward to onClickBtnBack and onClickBtnNew.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBtnBack'");
    view2131689860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new, "method 'onClickBtnNew'");
    view2131689861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnNew();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy and null check stop a repeated unbind before any field is cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTelephone = null;
    target.txtCellphone = null;
    target.txtStreet = null;
    target.txtDistrict = null;
    target.txtCityUF = null;
    target.imgStar = null;
    target.relativeProcedures = null;
    target.txtBornDate = null;

    // Removing the listeners keeps the views from holding handlers that call into the fragment
    // after it is unbound.
    view2131689857.setOnClickListener(null);
    view2131689857 = null;
    view2131689860.setOnClickListener(null);
    view2131689860 = null;
    view2131689861.setOnClickListener(null);
    view2131689861 = null;

    this.target = null;
  }
}
