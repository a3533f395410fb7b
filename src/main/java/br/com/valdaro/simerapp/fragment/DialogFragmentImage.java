package br.com.valdaro.simerapp.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

/**
 * Shows one photo full width: the "after" argument (a download URL or a local URI) under the
 * "title" argument. Close dismisses it.
 */
public class DialogFragmentImage extends DialogFragment {

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app's dialog style gives the window its usual width.
        setStyle(STYLE_NO_TITLE, R.style.SimerDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_image, container, false);
        unbinder = ButterKnife.bind(this, view);

        ((TextView) view.findViewById(R.id.txt_title)).setText(getArguments().getString("title"));
        Glide.with(this).load(getArguments().getString("after"))
                .into((ImageView) view.findViewById(R.id.img_photo));
        return view;
    }

    @OnClick(R.id.btn_close)
    void onClickClose() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
