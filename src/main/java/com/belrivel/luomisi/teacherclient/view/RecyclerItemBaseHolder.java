/*
 * A ViewHolder that carries an adapter reference, set and read by callers; nothing here assigns
 * it, so it is null until setRecyclerBaseAdapter is called.
 */
package com.belrivel.luomisi.teacherclient.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表内嵌播放器的行，记住所属的适配器
 */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    private RecyclerView.Adapter recyclerBaseAdapter;

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    public RecyclerView.Adapter getRecyclerBaseAdapter() {
        return recyclerBaseAdapter;
    }

    public void setRecyclerBaseAdapter(RecyclerView.Adapter recyclerBaseAdapter) {
        this.recyclerBaseAdapter = recyclerBaseAdapter;
    }
}
