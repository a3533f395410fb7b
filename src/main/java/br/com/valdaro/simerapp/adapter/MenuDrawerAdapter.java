/*
 * A drawer menu list adapter that holds only a context. It reports zero items, so the RecyclerView
 * never asks it to create or bind a holder, and its holder carries no view fields.
 */
package br.com.valdaro.simerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.valdaro.simerapp.R;

public class MenuDrawerAdapter extends RecyclerView.Adapter<MenuDrawerAdapter.MenuDrawerHolder> {

    private Context mContext;

    public MenuDrawerAdapter(Context context) {
        mContext = context;

    }

    @Override
    public MenuDrawerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.nav_drawer_menu, parent);
        return new MenuDrawerHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuDrawerHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A fixed zero, whatever the menu layout holds, so the list stays empty.
        return 0;
    }

    public static class MenuDrawerHolder extends RecyclerView.ViewHolder {

        public MenuDrawerHolder(View itemView) {
            super(itemView);
        }

    }
}
