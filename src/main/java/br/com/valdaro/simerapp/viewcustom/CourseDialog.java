/*
 * Dialog that creates or edits one Courses entry in the course list held on the application
 * object. The one-argument constructor opens an empty form with the national level checked; the
 * two-argument one sets edit mode, and onCreate copies the course's fields into the form. On
 * confirm, with a network available and verifyFields passing, the form is written into a Courses
 * object that ends up at the end of the shared list. A failed check returns and leaves the dialog
 * open, while no network shows a toast and closes without saving.
 */
package br.com.valdaro.simerapp.viewcustom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;
import br.com.valdaro.simerapp.model.Courses;
import br.com.valdaro.simerapp.utils.KeyBoard;
import br.com.valdaro.simerapp.utils.Utils;
import br.com.valdaro.simerapp.utils.Validator;

import butterknife.BindView;
import butterknife.ButterKnife;

public class CourseDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.edt_course)
    EditText edtCourse;

    @BindView(R.id.edt_institute)
    EditText edtInstitute;

    @BindView(R.id.edt_workload)
    EditText edtWorkload;

    @BindView(R.id.edt_year)
    EditText edtYear;

    @BindView(R.id.btn_yes)
    TextView btnYes;

    @BindView(R.id.btn_no)
    TextView btnNo;

    @BindView(R.id.radio_internacional)
    RadioButton mRadioInternacional;

    @BindView(R.id.radio_nacional)
    RadioButton mRadioNacional;

    @BindView(R.id.radio_level)
    RadioGroup mRadioLevel;

    /**
     * Set only by the constructor that receives a course; it decides whether onCreate fills the
     * form and which radio button starts checked.
     */
    private boolean editMode;
    private Activity mActivity;
    private SimerApp app;
    private Courses mCourses;

    public CourseDialog(@NonNull Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    public CourseDialog(@NonNull Activity activity, Courses course) {
        super(activity);
        this.mActivity = activity;
        this.mCourses = course;
        this.editMode = true;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_courses);
        // Binding must come before the fields below are read, since ButterKnife fills them through
        // CourseDialog_ViewBinding.
        ButterKnife.bind(this);
        if (editMode) {
            edtCourse.setText(mCourses.getCourseName());
            edtWorkload.setText(mCourses.getWorkload());
            edtInstitute.setText(mCourses.getInstitute());
            edtYear.setText(mCourses.getYear());
            // Any stored level other than "nacional", in any letter case, selects the
            // international button.
            if (mCourses.getLevel().equalsIgnoreCase("nacional")) {
                mRadioNacional.setChecked(true);
            } else {
                mRadioInternacional.setChecked(true);
            }
        }
        app = (SimerApp) mActivity.getApplication();
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        if (!editMode) {
            mRadioNacional.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                if (Utils.isNetworkAvailable(mActivity)) {
                    // Null means a new course; after the edit-mode constructor it holds the object
                    // passed in, which the edit branch mutates.
                    if (mCourses == null) {

                        if (verifyFields()) {
                            mCourses = new Courses();
                            mCourses.setInstitute(edtInstitute.getText().toString());
                            mCourses.setCourseName(edtCourse.getText().toString());
                            mCourses.setWorkload(edtWorkload.getText().toString());
                            mCourses.setYear(edtYear.getText().toString());
                            // The level saved is the radio button's displayed label, so it matches
                            // whatever text the layout gives that button; onCreate later compares
                            // it with "nacional" ignoring case.
                            if (mRadioInternacional.isChecked()) {
                                mCourses.setLevel(mRadioInternacional.getText().toString());
                            } else {
                                mCourses.setLevel(mRadioNacional.getText().toString());
                            }
                            app.getCoursesList().add(mCourses);
                        } else {
                            return;
                        }
                    } else {
                        if (verifyFields()) {
                            // The edited entry itself is removed, not others of the same course
                            // name.
                            for (int i = 0; i < app.getCoursesList().size(); i++) {
                                if (app.getCoursesList().get(i) == mCourses) {
                                    app.getCoursesList().remove(i);
                                }
                            }
                            // The same object is updated in place and appended after the removal,
                            // so an edited course moves to the end of the list: editing B in [A,
                            // B, C] gives [A, C, B].
                            mCourses.setInstitute(edtInstitute.getText().toString());
                            mCourses.setCourseName(edtCourse.getText().toString());
                            mCourses.setWorkload(edtWorkload.getText().toString());
                            mCourses.setYear(edtYear.getText().toString());
                            if (mRadioInternacional.isChecked()) {
                                mCourses.setLevel(mRadioInternacional.getText().toString());
                            } else {
                                mCourses.setLevel(mRadioNacional.getText().toString());
                            }
                            app.getCoursesList().add(mCourses);
                            app.getmDefaultListAdapter().notifyDataSetChanged();
                        } else {
                            return;
                        }
                    }
                } else {
                    // No course is created or changed on this path; the dialog still reaches
                    // dismiss below.
                    Toast.makeText(mActivity, mActivity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    KeyBoard.hide(mActivity);
                }
                dismiss();
                break;
            case R.id.btn_no:
                dismiss();
                break;
        }
    }


    /**
     * Each check runs even after an earlier one fails, so one tap passes every field through
     * Validator instead of stopping at the first problem.
     */
    private boolean verifyFields() {
        boolean verify = true;
        if (!Validator.validateNotNull(edtCourse, "O campo Curso está vazio!")) {
            verify = false;
        }
        if (!Validator.validateNotNull(edtInstitute, "O campo Instituição está vazio!")) {
            verify = false;
        }
        if (!Validator.validateNotNull(edtWorkload, "O campo Carga Horária está vazio!")) {
            verify = false;
        }
        if (!Validator.validateNotNull(edtYear, "O campo Ano está vazio!")) {
            verify = false;
        }
        // The year format is checked only when something was typed, so an empty year is reported
        // once by the check above rather than twice.
        if (edtYear.getText().length() != 0 && !Validator.validateYear(edtYear)) {
            verify = false;
        }


        return verify;
    }

}
