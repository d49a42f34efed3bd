/*
 * Shows a list of plain strings in a RecyclerView, one text row per entry. onCreateViewHolder
 * inflates the row layout and passes it through the screen-scaling helper, the holder binds its
 * text view in its constructor, and onBindViewHolder writes the string at that position into it.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.luomisi.teacherclient.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class BuyCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> data;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The caller's list is stored, not copied, so later changes to it are counted here once
        // the adapter is notified; a null list fails here.
        return data.size();
    }

    public BuyCourseListAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated row is cast to ViewGroup before scaling, so the root of item_buy_list has
        // to be a ViewGroup or this cast throws.
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_list, parent, false));
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String showtext = data.get(position);
        ((ItemViewHolder) holder).tvSingleContent.setText(showtext);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_single_content)
        TextView tvSingleContent;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 多条目点击监听
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int poi);

        void onItemLongClick(View view, int deletePoi);
    }
}
