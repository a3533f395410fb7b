/*
 * Connects PortfolioActivity's layout to its fields and click handlers. The constructor looks up
 * each view by id in source and casts it to the field's type. Clickable views get a
 * DebouncingOnClickListener that forwards to a method on target, and each clickable view is also
 * kept in a private field. unbind uses those fields to null the target's view fields and detach
 * every listener. unbind may run only once after construction; a second call throws.
 */
package br.com.valdaro.simerapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PortfolioActivity_ViewBinding<T extends PortfolioActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared, which unbind
   * checks first.
   */
  protected T target;

  /**
   * This and the following view fields exist only so unbind can remove the click listeners it set;
   * the target has no access to them.
   */
  private View imgPhotoView;

  private View imgLogoView;

  private View infoTechniqueView;

  private View infoAddressView;

  private View infoEmailView;

  private View infoLogoView;

  private View infoNameOrgView;

  private View infoPhoneView;

  private View infoPhotoView;

  private View infoNameView;

  private View seeCoursesListView;

  private View seeTechniquesListView;

  private View seeBannerListView;

  private View btnAddCourseView;

  private View btnAddTechniqueView;

  private View btnUpdatePhotoView;

  private View btnUpdateLogoView;

  /**
   * Each findRequired call throws if the id is missing from source or the view is of the wrong
   * type. The quoted description names the field or method in that error, so a layout that lacks
   * any of these ids fails here.
   */
  @UiThread
  public PortfolioActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, or a listener only.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.edtProfName = Utils.findRequiredViewAsType(source, R.id.prof_name, "field 'edtProfName'", EditText.class);
    target.edtOrgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'edtOrgName'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'edtPhone'", EditText.class);
    target.edtCellphone = Utils.findRequiredViewAsType(source, R.id.cellphone, "field 'edtCellphone'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'edtEmail'", EditText.class);
    target.edtStreet = Utils.findRequiredViewAsType(source, R.id.street, "field 'edtStreet'", EditText.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'edtNumber'", EditText.class);
    target.edtComplement = Utils.findRequiredViewAsType(source, R.id.complement, "field 'edtComplement'", EditText.class);
    target.edtDistrict = Utils.findRequiredViewAsType(source, R.id.district, "field 'edtDistrict'", EditText.class);
    target.spnCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'spnCity'", Spinner.class);
    target.spnUf = Utils.findRequiredViewAsType(source, R.id.uf, "field 'spnUf'", Spinner.class);
    // This view serves both as a field and as a click source, so it is found once, then cast for
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.img_photo_micropigmenter, "field 'imgPhoto' and method 'showPhoto'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo_micropigmenter, "field 'imgPhoto'", ImageView.class);
    imgPhotoView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // processed, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both photo views route to showPhoto and pass the clicked view as an ImageView, which
        // lets the handler tell the photo from the logo; castParam throws if the view is not an
        // ImageView.
        target.showPhoto(Utils.<ImageView>castParam(p0, "doClick", 0, "showPhoto", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.img_logo_micropigmenter, "field 'imgLogo' and method 'showPhoto'");
    target.imgLogo = Utils.castView(view, R.id.img_logo_micropigmenter, "field 'imgLogo'", ImageView.class);
    imgLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhoto(Utils.<ImageView>castParam(p0, "doClick", 0, "showPhoto", 0));
      }
    });
    // Views with a field but no click handler need only a typed lookup, so they are not kept for
    // unbind.
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'btnSave'", TextView.class);
    // Each info icon is bound to a field and to a no-argument click method on target, so the
    // handler does not receive the clicked view.
    view = Utils.findRequiredView(source, R.id.info_technique, "field 'mInfoTechnique' and method 'onClickInfoTechnique'");
    target.mInfoTechnique = Utils.castView(view, R.id.info_technique, "field 'mInfoTechnique'", ImageView.class);
    infoTechniqueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfoTechnique();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_address, "field 'mInfoAddress' and method 'onClickInfoAddress'");
    target.mInfoAddress = Utils.castView(view, R.id.info_address, "field 'mInfoAddress'", ImageView.class);
    infoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfoAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_email, "field 'mInfoEmail' and method 'onClickInfoEmail'");
    target.mInfoEmail = Utils.castView(view, R.id.info_email, "field 'mInfoEmail'", ImageView.class);
    infoEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfoEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_logo, "field 'mInfoLogo' and method 'onClickInfoLogo'");
    target.mInfoLogo = Utils.castView(view, R.id.info_logo, "field 'mInfoLogo'", ImageView.class);
    infoLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfoLogo();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_name_org, "field 'mInfoNameOrg' and method 'onClickInfoNameOrg'");
    target.mInfoNameOrg = Utils.castView(view, R.id.info_name_org, "field 'mInfoNameOrg'", ImageView.class);
    infoNameOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfoNameOrg();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_phone, "field 'mInfoPhone' and method 'onClickInfoPhone'");
    target.mInfoPhone = Utils.castView(view, R.id.info_phone, "field 'mInfoPhone'", ImageView.class);
    infoPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfoPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_photo, "field 'mInfoPhoto' and method 'onClickInfoPhoto'");
    target.mInfoPhoto = Utils.castView(view, R.id.info_photo, "field 'mInfoPhoto'", ImageView.class);
    infoPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfoPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_name, "field 'mInfoName' and method 'onClickInfoName'");
    target.mInfoName = Utils.castView(view, R.id.info_name, "field 'mInfoName'", ImageView.class);
    infoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfoName();
      }
    });
    // From here on, the views have a click method but no field on target; the private field is
    // their only reference, used to detach the listener.
    view = Utils.findRequiredView(source, R.id.see_courses_list, "method 'onClickCourses'");
    seeCoursesListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCourses();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_techniques_list, "method 'onClickTechniques'");
    seeTechniquesListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTechniques();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_banner_list, "method 'onClickRelativeBanner'");
    seeBannerListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRelativeBanner();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_course, "method 'onClickAddCourse'");
    btnAddCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddCourse();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_technique, "method 'onClickAddTechnique'");
    btnAddTechniqueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddTechnique();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_photo, "method 'onClickBtnPhoto'");
    btnUpdatePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_logo, "method 'onClickBtnLogo'");
    btnUpdateLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnLogo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: after the first call target is null, and a second call fails
    // here instead of causing a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field stops the activity from holding its views after unbind; any use of
    // them afterwards yields null.
    target.mToolbar = null;
    target.edtProfName = null;
    target.edtOrgName = null;
    target.edtPhone = null;
    target.edtCellphone = null;
    target.edtEmail = null;
    target.edtStreet = null;
    target.edtNumber = null;
    target.edtComplement = null;
    target.edtDistrict = null;
    target.spnCity = null;
    target.spnUf = null;
    target.imgPhoto = null;
    target.imgLogo = null;
    target.viewProgress = null;
    target.mProgressBar = null;
    target.mTitleToolbar = null;
    target.btnSave = null;
    target.mInfoTechnique = null;
    target.mInfoAddress = null;
    target.mInfoEmail = null;
    target.mInfoLogo = null;
    target.mInfoNameOrg = null;
    target.mInfoPhone = null;
    target.mInfoPhoto = null;
    target.mInfoName = null;

    // The listeners are anonymous classes that capture target, so clearing them stops a view that
    // outlives the binding from keeping the activity reachable.
    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
    imgLogoView.setOnClickListener(null);
    imgLogoView = null;
    infoTechniqueView.setOnClickListener(null);
    infoTechniqueView = null;
    infoAddressView.setOnClickListener(null);
    infoAddressView = null;
    infoEmailView.setOnClickListener(null);
    infoEmailView = null;
    infoLogoView.setOnClickListener(null);
    infoLogoView = null;
    infoNameOrgView.setOnClickListener(null);
    infoNameOrgView = null;
    infoPhoneView.setOnClickListener(null);
    infoPhoneView = null;
    infoPhotoView.setOnClickListener(null);
    infoPhotoView = null;
    infoNameView.setOnClickListener(null);
    infoNameView = null;
    seeCoursesListView.setOnClickListener(null);
    seeCoursesListView = null;
    seeTechniquesListView.setOnClickListener(null);
    seeTechniquesListView = null;
    seeBannerListView.setOnClickListener(null);
    seeBannerListView = null;
    btnAddCourseView.setOnClickListener(null);
    btnAddCourseView = null;
    btnAddTechniqueView.setOnClickListener(null);
    btnAddTechniqueView = null;
    btnUpdatePhotoView.setOnClickListener(null);
    btnUpdatePhotoView = null;
    btnUpdateLogoView.setOnClickListener(null);
    btnUpdateLogoView = null;

    // Done last, after all cleanup, so that a later call hits the guard at the top.
    this.target = null;
  }
}
