/*
 * Shows History entries as rows with a name and a delete icon, and the icon is visible only for
 * entries of type "3". Rows are inflated from item_search_recent and passed through the scale
 * helper. All rows share the single listener set with setOnItemClickListener. A tap on a row
 * reports flag 0 and a tap on the icon reports -1, and both pass the holder's current adapter
 * position.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.bean.History;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 搜索页的最近播放 / 最近搜索（type "3"）列表；只有最近搜索的条目带删除图标
 */
public class SearchRecentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, so the caller changes this list directly and must notify the adapter
     * afterwards.
     */
    private List<History> data;
    private OnItemClickListener onItemClickListener;

    public SearchRecentListAdapter(Context context, List<History> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // There is no header or footer, so the count is exactly one row per entry.
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_recent, parent, false)));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        History history = data.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tvName.setText(history.getName());
        // Visibility is set in both directions because holders are recycled. Setting only VISIBLE
        // would leave the icon showing on a reused row whose new entry is not type "3".
        itemViewHolder.ivDelete.setVisibility("3".equals(history.getType()) ? View.VISIBLE : View.GONE);
        // 第三个参数：0 点击条目，-1 删除该条
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it stays correct after earlier rows are removed. RecyclerView reports
                    // NO_POSITION (-1) while a layout is pending.
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition(), 0);
                }
            }
        });
        itemViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition(), -1);
                }
            }
        });
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int flag);

        void onItemLongClick(View view, int position);
    }
}
