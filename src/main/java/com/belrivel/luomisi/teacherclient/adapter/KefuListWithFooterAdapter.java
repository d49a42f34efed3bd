/*
 * Renders the caller's service contact list as rows with a picture and a title, followed by a
 * single footer row. The footer's label and spinner are driven by loadType. The caller shares the
 * list and sets loadType, but the setters do not notify, so the caller must trigger a rebind
 * itself. Taps and long presses on rows, plus the footer tap in state 3, go to one optional
 * listener. An empty list shows nothing at all, not even the footer.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.bean.GroupKefuInfo;
import com.bumptech.glide.Glide;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 客服列表，底部带有footer
 */
public class KefuListWithFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Positions below data.size() are contacts, and the single position after them is the footer.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;
    /**
     * The list is kept by reference, not copied, so caller edits appear after a notify.
     */
    private List<GroupKefuInfo.GroupListEntity> data;
    /**
     * footer状态：-1 无footer，0 没有更多，1 加载中，2 加载失败，3 点击加载更多
     */
    private int loadType = 0;
    /**
     * If the listener is null, taps and long presses do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public KefuListWithFooterAdapter(Context context, List<GroupKefuInfo.GroupListEntity> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Nothing is redrawn here. The footer keeps its old label until it is bound again.
     */
    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // No rows at all for an empty list, whatever the footer state.
        if (data.isEmpty()) {
            return 0;
        }
        // Example: 8 contacts with loadType 3 give 9 rows, and row 8 is the tap-to-load footer.
        // With loadType -1 there are 8 rows.
        return loadType == -1 ? data.size() : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Both layouts are cast to ViewGroup before scaling, so their root elements must be
            // ViewGroups.
            return new ItemViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_row, parent, false)));
        }
        return new FootViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false)));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            GroupKefuInfo.GroupListEntity kefu = data.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tvName.setText(kefu.getTitle());
            // Shows the default head placeholder until kefu.getPic() is loaded.
            Glide.with(context).load(kefu.getPic()).placeholder(R.drawable.chat_default_head).into(itemViewHolder.ivPic);
            // Listeners are rebound on each bind because of recycling. The layout position is
            // looked up when the tap happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, holder.getLayoutPosition(), 0);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(v, holder.getLayoutPosition());
                    }
                    // True marks the long press as handled, so no click is delivered afterwards.
                    return true;
                }
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // States map to text as 1 loading, 0 no more, 2 error and 3 tap to load more. Unknown
            // values leave the label empty.
            footViewHolder.tvFoot.setText(loadType == 1 ? context.getText(R.string.loading) :
                    loadType == 0 ? context.getString(R.string.No_More_Data) :
                            loadType == 2 ? context.getString(R.string.Loading_data_error) :
                                    loadType == 3 ? context.getString(R.string.click_load_more) : "");
            // The spinner shows only in state 1 and is GONE in every other state.
            footViewHolder.pbFoot.setVisibility(loadType == 1 ? View.VISIBLE : View.GONE);
            // 只有“点击加载更多”时footer可点，位置报-1
            holder.itemView.setOnClickListener(loadType != 3 ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, -1, 0);
                    }
                }
            });
        }
    }

    /**
     * Filled by ButterKnife.bind through the generated binding class.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pb_foot)
        ProgressBar pbFoot;
        @BindView(R.id.tv_foot)
        TextView tvFoot;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 点行：position 为行号，itemType 为 0；点footer：position 为 -1
     */
    public interface OnItemClickListener {
        /**
         * itemType is 0 for rows and for the footer alike, so callers must check position for -1.
         */
        void onItemClick(View v, int position, int itemType);

        void onItemLongClick(View v, int position);
    }
}
