package br.com.valdaro.simerapp.utils;

import android.widget.EditText;

import java.util.Calendar;

/**
 * Checks form fields. A failed check shows its message as the field's error and takes the focus to
 * it.
 */
public class Validator {

    /**
     * Returns false, flagging the field with message, when it holds no text (spaces alone count as
     * none).
     */
    public static boolean validateNotNull(EditText editText, String message) {
        if (editText.getText().toString().trim().length() == 0) {
            showWarning(editText, message);
            return false;
        }
        return true;
    }

    /**
     * A year has four digits and is not after the current one.
     */
    public static boolean validateYear(EditText editText) {
        String year = editText.getText().toString().trim();
        if (!year.matches("\\d{4}") || Integer.parseInt(year) > Calendar.getInstance().get(Calendar.YEAR)) {
            showWarning(editText, "Ano inválido!");
            return false;
        }
        return true;
    }

    public static void showWarning(EditText editText, String message) {
        editText.setError(message);
        editText.requestFocus();
    }
}
