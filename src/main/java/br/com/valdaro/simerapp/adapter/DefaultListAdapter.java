/*
 * Each row shows a course's name, or for any other item its toString, beside edit and close icons.
 * The adapter holds the caller's list itself, so removing a row also removes it from that list,
 * and it closes the given dialog once the list is empty. Edit hands the row's item to a new
 * CourseDialog or TechniquesDialog, and what follows happens in those dialogs.
 */
package br.com.valdaro.simerapp.adapter;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.model.Courses;
import br.com.valdaro.simerapp.viewcustom.CourseDialog;
import br.com.valdaro.simerapp.viewcustom.TechniquesDialog;

import java.util.List;

/**
 * Lists the portfolio's techniques (Strings) or courses (Courses) inside the list dialog. Edit opens
 * the technique or course dialog in edit mode; close removes the row, and the list dialog closes
 * when no row is left.
 */
public class DefaultListAdapter extends RecyclerView.Adapter<DefaultListAdapter.ViewHolder> {

    private Activity mActivity;
    private AlertDialog mAlertDialog;
    /**
     * Items are either Courses or values shown by toString; a null list counts as empty in
     * getItemCount.
     */
    private List<?> mList;

    public DefaultListAdapter(Activity activity, AlertDialog alertDialog, List<?> list) {
        this.mActivity = activity;
        this.mAlertDialog = alertDialog;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_default_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // item is final because both click listeners below capture it.
        final Object item = mList.get(position);
        holder.mTxtName.setText(item instanceof Courses ? ((Courses) item).getCourseName() : item.toString());

        holder.mImgEdit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (item instanceof Courses) {
                    new CourseDialog(mActivity, (Courses) item).show();
                } else {
                    new TechniquesDialog(mActivity, item.toString()).show();
                }
            }
        });

        holder.mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The position is read at click time rather than taken from binding, because
                // earlier removals shift rows. notifyDataSetChanged then rebinds every row;
                // removing row 0 of three moves the other two to positions 0 and 1.
                mList.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
                if (mList.isEmpty()) {
                    mAlertDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtName;
        ImageView mImgEdit;
        ImageView mImgClose;

        public ViewHolder(View v) {
            super(v);
            mTxtName = (TextView) v.findViewById(R.id.txt_name);
            mImgEdit = (ImageView) v.findViewById(R.id.ic_edit);
            mImgClose = (ImageView) v.findViewById(R.id.ic_close);
        }
    }
}
