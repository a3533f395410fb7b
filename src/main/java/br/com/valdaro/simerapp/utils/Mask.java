package br.com.valdaro.simerapp.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Input masks such as "(##)####-####", where '#' stands for a digit and every other character is
 * put in as it stands.
 */
public class Mask {

    /** The digits of s, without the mask's characters. */
    public static String unmask(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    /**
     * A watcher that rewrites view's text as its digits laid into mask while it changes. A mask
     * character after the last digit is left out until a digit follows it, so deleting works.
     */
    public static TextWatcher insert(final String mask, final TextView view) {
        return new TextWatcher() {
            private boolean isUpdating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isUpdating) {
                    return;
                }
                String digits = unmask(s.toString());
                StringBuilder masked = new StringBuilder();
                int i = 0;
                for (char m : mask.toCharArray()) {
                    if (i == digits.length()) {
                        break;
                    }
                    if (m == '#') {
                        masked.append(digits.charAt(i++));
                    } else {
                        masked.append(m);
                    }
                }
                isUpdating = true;
                view.setText(masked.toString());
                if (view instanceof EditText) {
                    ((EditText) view).setSelection(masked.length());
                }
                isUpdating = false;
            }
        };
    }
}
