/*
 * Gives fragments one helper that shows a short toast with the given text in the given context.
 */
package br.com.valdaro.simerapp.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {

    public void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
