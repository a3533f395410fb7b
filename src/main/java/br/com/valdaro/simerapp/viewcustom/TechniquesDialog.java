/*
 * Dialog that adds a technique name to, or renames one in, the string list kept on the application
 * object. The one-argument constructor opens in add mode; the two-argument one stores the current
 * name and sets edit mode, and onCreate prefills the field with that name. The yes handler keeps
 * the dialog open on an empty field or, when adding, on an exact duplicate. Otherwise it closes
 * the dialog after updating the list.
 */
package br.com.valdaro.simerapp.viewcustom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;
import br.com.valdaro.simerapp.utils.Validator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class TechniquesDialog extends Dialog {

    @BindView(R.id.edt_technique)
    EditText edtTechnique;

    @BindView(R.id.btn_yes)
    TextView btnYes;

    @BindView(R.id.btn_no)
    TextView btnNo;

    private boolean editMode;
    private Activity mActivity;
    private SimerApp app;
    private String mTechnique;

    public TechniquesDialog(@NonNull Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    public TechniquesDialog(@NonNull Activity activity, String technique) {
        super(activity);
        this.mActivity = activity;
        this.mTechnique = technique;
        this.editMode = true;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_techniques);
        ButterKnife.bind(this);
        if (editMode) {
            edtTechnique.setText(mTechnique);
        }
        app = (SimerApp) mActivity.getApplication();

    }


    @OnClick(R.id.btn_yes)
    void onClickYes() {
        // Only length is tested, so text made of spaces alone passes.
        if (edtTechnique.length() != 0) {
            if (!editMode) {
                for (int i = 0; i < app.getTechniquesList().size(); i++) {
                    // Comparison uses String.equals, so "Suture" and "suture" count as different
                    // techniques.
                    if (app.getTechniquesList().get(i).equals(edtTechnique.getText().toString())) {
                        Validator.showWarning(edtTechnique, "Essa técnica já foi inserida!");
                        return;
                    }
                }
                app.getTechniquesList().add(edtTechnique.getText().toString());
            } else {
                // One entry of the original name, not of the edited text, is replaced.
                for (int i = 0; i < app.getTechniquesList().size(); i++) {
                    if (app.getTechniquesList().get(i).equals(mTechnique)) {
                        app.getTechniquesList().remove(i);
                        break;
                    }
                }
                // The new name is appended, so a renamed item moves to the end: renaming A in [A,
                // B] to C gives [B, C].
                app.getTechniquesList().add(edtTechnique.getText().toString());
                app.getmDefaultListAdapter().notifyDataSetChanged();
            }
            dismiss();
        } else {
            // Reached only when the field is empty; the call is made for its message, its result
            // is ignored, and the dialog stays open.
            Validator.validateNotNull(edtTechnique, "Preencha o campo Nome da Técnica");
        }
    }

    @OnClick(R.id.btn_no)
    void onClickNo() {
        dismiss();
    }


}
