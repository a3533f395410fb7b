/*
 * Shows a color picker dialog that applies the chosen color to views the caller passed in and
 * remembers that color on the application object. Each constructor stores its target views plus a
 * type string, and that string drives both the heading picked in setTitleDialog and the branch
 * taken in changeColor. onCreate seeds the picker with the application's last color, or red when
 * none is stored. The yes button applies and stores the color, and the no button only closes.
 */
package br.com.valdaro.simerapp.viewcustom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.SimerApp;

import com.rarepebble.colorpicker.ColorPickerView;

public class ColorPickerDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout viewColor;
    private RelativeLayout mBackgroundColor;
    private TextView mText;
    private TextView mTitle;
    private TextView mHeader;
    private TextView mContact;
    private TextView mFooterTitle;
    private TextView mAddress;

    private ColorPickerView colorPicker;

    private Activity mActivity;
    private SimerApp app;
    private TextView yes;
    private TextView no;

    /**
     * Mode key read by changeColor and setTitleDialog; "text_promo" and "text_before_after" come
     * from the first and third constructors, and any other value comes from the caller of the
     * second.
     */
    private String type;


    public ColorPickerDialog(@NonNull Activity activity, TextView textView) {
        super(activity);
        mActivity = activity;
        mText = textView;
        this.type = "text_promo";
    }


    /**
     * Used for the background modes; changeColor recolors this layout only for
     * "background_before_after" and "background_promo".
     */
    public ColorPickerDialog(@NonNull Activity activity, RelativeLayout background, String type) {
        super(activity);
        mActivity = activity;
        mBackgroundColor = background;
        this.type = type;
    }

    public ColorPickerDialog(@NonNull Activity activity, TextView header, TextView contact,
                             TextView footerTitle, TextView address) {
        super(activity);
        mActivity = activity;
        mHeader = header;
        mContact = contact;
        mFooterTitle = footerTitle;
        mAddress = address;
        this.type = "text_before_after";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_color_picker);
        app = (SimerApp) mActivity.getApplication();
        colorPicker = findViewById(R.id.colorPicker);
        viewColor = findViewById(R.id.view_color_picker);
        mTitle = findViewById(R.id.text_header);
        yes = findViewById(R.id.btn_yes);
        no = findViewById(R.id.btn_no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        // Reopening the dialog starts from the color last applied in any of its modes, because the
        // value lives on the application and not on the dialog.
        if (app.getLastColorSelected() != null) {
            colorPicker.setColor(app.getLastColorSelected());
        } else {
            colorPicker.setColor(Color.RED);
        }
        setTitleDialog();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                changeColor(type);
                dismiss();
                break;
            case R.id.btn_no:
                dismiss();
                break;
        }

    }

    /**
     * Every branch turns the picked int into a #rrggbb string before parsing it, so alpha is
     * dropped: 0x80FF0000 becomes "#ff0000" and parses back to opaque red. A type matching no
     * branch changes nothing and stores no color.
     */
    private void changeColor(String type) {
        String colorSelected = "#" + formatColorHex(colorPicker.getColor());
        if (type.equals("text_before_after")) {
            // This mode also stores the hex string on the application, apart from the int kept by
            // setLastColorSelected.
            app.setColorText("#" + formatColorHex(colorPicker.getColor()));
            mHeader.setTextColor(Color.parseColor(colorSelected));
            mContact.setTextColor(Color.parseColor(colorSelected));
            mFooterTitle.setTextColor(Color.parseColor(colorSelected));
            mAddress.setTextColor(Color.parseColor(colorSelected));
            app.setLastColorSelected(colorPicker.getColor());
        } else if (type.equals("background_before_after") || type.equals("background_promo")) {
            mBackgroundColor.setBackgroundColor(Color.parseColor(colorSelected));
            app.setLastColorSelected(colorPicker.getColor());
        } else if (type.equals("text_promo")) {
            mText.setTextColor(Color.parseColor(colorSelected));
            app.setLastColorSelected(colorPicker.getColor());
        }
    }

    private void setTitleDialog() {
        if (type.equals("text_before_after") || type.equals("text_promo")) {
            mTitle.setText(getContext().getResources().getString(R.string.font_color));
        } else {
            mTitle.setText(getContext().getResources().getString(R.string.background_color));
        }
    }

    /**
     * Masks off the alpha byte and zero-pads to six hex digits, so 0xFF0000FF gives "0000ff".
     */
    private String formatColorHex(int color) {
        return String.format("%06x", (0xFFFFFF & color));
    }

    private String formatColorOct(int color) {
        return String.format("%08x", color);
    }
}
