/*
 * Binds the views of a client add-or-edit fragment from a root view into that fragment's fields
 * and attaches click handlers that forward to its methods. The constructor does every lookup and
 * all wiring in one pass. unbind reverses this by nulling the fragment's fields, detaching each
 * listener and dropping the target. Views that carry a click handler are also kept in private
 * fields because unbind needs them to remove the listeners. Each binding can be unbound only once.
 */
package br.com.valdaro.simerapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

public class ClientAddOrEditFragment_ViewBinding<T extends ClientAddOrEditFragment> implements Unbinder {
  /**
   * The fragment that receives the views. It becomes null after unbind, and that is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * These clickable views are held only so that unbind can clear their listeners.
   */
  private View view2131689712;

  private View view2131689845;

  private View view2131689856;

  private View view2131689841;

  private View view2131689843;

  @UiThread
  public ClientAddOrEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the quoted field or method when the id is
    // missing from source. The typed lookups also throw when the view has another class, so a
    // layout mismatch shows up here rather than as a later null field.
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.id_full_name, "field 'edtFullName'", EditText.class);
    target.edtCpf = Utils.findRequiredViewAsType(source, R.id.id_cpf, "field 'edtCpf'", EditText.class);
    // edtDay and edtMonth are looked up as TextView, unlike the other edit fields, so the fragment
    // must declare them with a type that accepts a TextView.
    target.edtDay = Utils.findRequiredViewAsType(source, R.id.id_day, "field 'edtDay'", TextView.class);
    target.edtMonth = Utils.findRequiredViewAsType(source, R.id.id_month, "field 'edtMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_update_photo, "field 'btnUpPhoto' and method 'onClickBtnPhoto'");
    target.btnUpPhoto = Utils.castView(view, R.id.btn_update_photo, "field 'btnUpPhoto'", Button.class);
    view2131689712 = view;
    // The debouncing listener drops a click that follows the previous one too quickly, so a rapid
    // double tap runs onClickBtnPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnPhoto();
      }
    });
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.id_phone, "field 'edtPhone'", EditText.class);
    target.edtCellphone = Utils.findRequiredViewAsType(source, R.id.id_cellphone, "field 'edtCellphone'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.id_email, "field 'edtEmail'", EditText.class);
    target.edtStreet = Utils.findRequiredViewAsType(source, R.id.id_street, "field 'edtStreet'", EditText.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'edtNumber'", EditText.class);
    target.edtComplement = Utils.findRequiredViewAsType(source, R.id.id_complement, "field 'edtComplement'", EditText.class);
    target.edtDistrict = Utils.findRequiredViewAsType(source, R.id.id_district, "field 'edtDistrict'", EditText.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.id_city, "field 'edtCity'", EditText.class);
    target.spnUf = Utils.findRequiredViewAsType(source, R.id.id_uf, "field 'spnUf'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.img_photo_client, "field 'imgPhotoClient' and method 'showPhoto'");
    target.imgPhotoClient = Utils.castView(view, R.id.img_photo_client, "field 'imgPhotoClient'", ImageView.class);
    view2131689845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhoto();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
    target.mViewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'mViewProgress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_delete_client, "field 'btnLinearDelete' and method 'deleteClient'");
    target.btnLinearDelete = Utils.castView(view, R.id.linear_delete_client, "field 'btnLinearDelete'", LinearLayout.class);
    view2131689856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClient();
      }
    });
    // linear_day and linear_month have no fragment field. Only their handlers are bound, and each
    // view is kept here so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.linear_day, "method 'onClickDay'");
    view2131689841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_month, "method 'onClickMonth'");
    view2131689843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMonth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local first lets the null check reject a repeated unbind with
    // IllegalStateException before any field is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtFullName = null;
    target.edtCpf = null;
    target.edtDay = null;
    target.edtMonth = null;
    target.btnUpPhoto = null;
    target.edtPhone = null;
    target.edtCellphone = null;
    target.edtEmail = null;
    target.edtStreet = null;
    target.edtNumber = null;
    target.edtComplement = null;
    target.edtDistrict = null;
    target.edtCity = null;
    target.spnUf = null;
    target.imgPhotoClient = null;
    target.mProgress = null;
    target.mViewProgress = null;
    target.btnLinearDelete = null;

    // The listeners are removed so the views no longer hold handlers that call into the fragment
    // after it is unbound.
    view2131689712.setOnClickListener(null);
    view2131689712 = null;
    view2131689845.setOnClickListener(null);
    view2131689845 = null;
    view2131689856.setOnClickListener(null);
    view2131689856 = null;
    view2131689841.setOnClickListener(null);
    view2131689841 = null;
    view2131689843.setOnClickListener(null);
    view2131689843 = null;

    // Clearing the target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
