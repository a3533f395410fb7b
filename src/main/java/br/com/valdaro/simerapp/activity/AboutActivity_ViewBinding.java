/*
 * Connects an AboutActivity to its layout. The constructor finds each required view by id, casts
 * it to the field's type and stores it in the target, then puts a debounced click listener on the
 * website row that calls onClickLogo. unbind reverses this by clearing the fields and the
 * listener, and it may be called only once per binding.
 */
package br.com.valdaro.simerapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View view2131689617;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view has another type; the quoted text
    // goes into that error message.
    target.imgAbout = Utils.findRequiredViewAsType(source, R.id.img_about, "field 'imgAbout'", ImageView.class);
    target.txtVersionApp = Utils.findRequiredViewAsType(source, R.id.txt_app_version, "field 'txtVersionApp'", TextView.class);
    // One view serves as both the field and the click target.
    View view = Utils.findRequiredView(source, R.id.open_website_target, "field 'linOpenBrowser' and method 'onClickLogo'");
    target.linOpenBrowser = Utils.castView(view, R.id.open_website_target, "field 'linOpenBrowser'", LinearLayout.class);
    view2131689617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgAbout = null;
    target.txtVersionApp = null;
    target.linOpenBrowser = null;

    view2131689617.setOnClickListener(null);
    view2131689617 = null;

    this.target = null;
  }
}
