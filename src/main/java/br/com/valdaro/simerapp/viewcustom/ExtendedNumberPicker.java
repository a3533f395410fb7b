package br.com.valdaro.simerapp.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The NumberPicker of NumberPickerDialog's layout (view_number_dialog), inflated from XML.
 */
public class ExtendedNumberPicker extends NumberPicker {

    public ExtendedNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
