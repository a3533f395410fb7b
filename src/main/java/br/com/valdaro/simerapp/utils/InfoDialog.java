/*
 * Builds a titleless dialog from R.layout.dialog_info with the given text, showing or hiding its
 * image. It spans the screen width, its top is placed at the anchor's vertical position on screen,
 * and its OK button dismisses it.
 */
package br.com.valdaro.simerapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

/**
 * A small dialog, opened at the height of the info button tapped (anchor), that explains a field
 * of a form; OK closes it.
 */
public class InfoDialog {

    public static void showInfoDialog(Activity activity, View anchor, int stringRes) {
        show(activity, anchor, stringRes, false);
    }

    /** The same dialog with a sample photo above the text. */
    public static void showInfoDialogWithPhoto(Activity activity, View anchor, int stringRes) {
        show(activity, anchor, stringRes, true);
    }

    private static void show(Activity activity, View anchor, int stringRes, boolean withPhoto) {
        final Dialog dialog = new Dialog(activity);
        // This must come before setContentView; requesting a window feature after the content is
        // set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);
        ((TextView) dialog.findViewById(R.id.txt_info)).setText(stringRes);
        // GONE rather than INVISIBLE, so the text-only dialog keeps no empty space for the image.
        dialog.findViewById(R.id.img_info).setVisibility(withPhoto ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        // With TOP gravity, y is an offset from the top, so an anchor at y=640 px opens the dialog
        // about 640 px down.
        params.y = location[1];
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }
}
