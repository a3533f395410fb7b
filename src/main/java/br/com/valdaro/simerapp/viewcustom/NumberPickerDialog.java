/*
 * Dialog that lets the user pick a day or month number and writes it into a TextView given by the
 * caller. onCreate sets the picker's range and heading from the type string. The yes handler
 * copies the value as decimal text, so 7 becomes "7", before closing.
 */
package br.com.valdaro.simerapp.viewcustom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class NumberPickerDialog extends Dialog {

    @BindView(R.id.number_picker)
    ExtendedNumberPicker numberPicker;

    @BindView(R.id.text_header)
    TextView mHeader;

    private TextView mEditText;

    private Activity mActivity;
    private SimerApp app;
    private String mTypeData;

    /**
     * typeData selects day or month mode in onCreate, and editText receives the picked number.
     */
    public NumberPickerDialog(@NonNull Activity activity, String typeData, TextView editText) {
        super(activity);
        mActivity = activity;
        mTypeData = typeData;
        mEditText = editText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_number_dialog);
        ButterKnife.bind(this);
        app = (SimerApp) mActivity.getApplication();
        // Only the exact string "day" gives the 1 to 31 range; any other value falls to the month
        // range of 1 to 12.
        if (mTypeData.equals("day")) {
            numberPicker.setMaxValue(31);
            numberPicker.setMinValue(1);
            mHeader.setText("Dia");
        } else { // month
            numberPicker.setMaxValue(12);
            numberPicker.setMinValue(1);
            mHeader.setText("Mês");
        }
    }

    @OnClick(R.id.btn_yes)
    void onClickOk() {
        mEditText.setText(String.valueOf(numberPicker.getValue()));
        dismiss();
    }

    @OnClick(R.id.btn_no)
    void onClickNo() {
        dismiss();
    }
}
