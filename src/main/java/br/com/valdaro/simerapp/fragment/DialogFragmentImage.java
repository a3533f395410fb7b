package br.com.valdaro.simerapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

/**
 * Shows one photo full width, under its title. The photo's URL comes in the "after" argument and
 * the title in "title", whichever of a procedure's photos it is.
 */
public class DialogFragmentImage extends DialogFragment {

    private Unbinder unbinder;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fragment_image, container, false);
        unbinder = ButterKnife.bind(this, view);

        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        ImageView imgPhoto = (ImageView) view.findViewById(R.id.img_photo);
        txtTitle.setText(getArguments().getString("title"));
        Glide.with(this).load(getArguments().getString("after")).into(imgPhoto);

        return view;
    }

    @Override public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.btn_close)
    void onClickClose() {
        dismiss();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
