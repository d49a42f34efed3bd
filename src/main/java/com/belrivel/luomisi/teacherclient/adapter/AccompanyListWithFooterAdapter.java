/*
 * Adapter over a music-entry list with an optional trailing footer row. getItemCount returns 0 for
 * empty data and otherwise adds one footer row unless loadType is -1. getItemViewType treats any
 * position past the data as the footer. Item rows open PlayMusicActivity with the entry's id, and
 * the footer reports position -1 through OnItemClickListener only in the tap-to-load state.
 * Callers change loadType and then call notifyDataSetChanged so the footer redraws.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.belrivel.luomisi.teacherclient.activity.PlayMusicActivity;
import com.belrivel.luomisi.teacherclient.bean.MusicListInfo;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 伴奏列表，底部带有footer；点击条目直接打开音频播放页（extra "id"）
 */
public class AccompanyListWithFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Used for footer strings and to start the player activity.
     */
    private Context context;
    /**
     * The caller's list is held by reference, so the caller mutates it and then notifies.
     */
    private List<MusicListInfo.MusicEntity> data;
    /**
     * 列表来源：1 已购买，2 收藏，-1 搜索结果
     */
    private int mode = -1;
    /**
     * footer状态：-1 无footer，0 没有更多，1 加载中，2 加载失败，3 点击加载更多
     */
    private int loadType = 0;
    private OnItemClickListener onItemClickListener;

    public AccompanyListWithFooterAdapter(Context context, List<MusicListInfo.MusicEntity> data) {
        this.context = context;
        this.data = data;
    }

    public AccompanyListWithFooterAdapter(Context context, List<MusicListInfo.MusicEntity> data, int mode) {
        this(context, data);
        this.mode = mode;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Empty data hides the footer as well. For example, 0 items with loadType 0 gives 0, 5
        // items with loadType 0 gives 6, and 5 items with loadType -1 gives 5.
        if (data.isEmpty()) {
            return 0;
        }
        return loadType == -1 ? data.size() : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to data.size() is the footer.
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Rows are inflated from item_course_list and passed through the screen-scale helper
            // before the holder binds them.
            return new ItemViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list, parent, false)));
        }
        return new FootViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false)));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Declared final so the listener captures this entry. The listener is rebuilt on every
            // bind, so a recycled row opens the entry it currently shows.
            final MusicListInfo.MusicEntity music = data.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tvName.setText(music.getName());
            itemViewHolder.tvLen.setText(music.getLen());
            itemViewHolder.tvSize.setText(music.getSize());
            // Every row shows the same default artwork rather than a per-entry image.
            itemViewHolder.ivPic.setImageResource(R.drawable.adapters_accompany_default);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlayMusicActivity.class);
                    intent.putExtra("id", music.getId());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Any loadType outside 0 to 3 gives empty text. For example, loadType 2 shows the
            // error text with the spinner hidden.
            footViewHolder.tvFoot.setText(loadType == 1 ? context.getText(R.string.loading) :
                    loadType == 0 ? context.getString(R.string.No_More_Data) :
                            loadType == 2 ? context.getString(R.string.Loading_data_error) :
                                    loadType == 3 ? context.getString(R.string.click_load_more) : "");
            // The spinner shows only while loading. The listener set next is null in every other
            // state, which clears one left on this holder by an earlier bind.
            footViewHolder.pbFoot.setVisibility(loadType == 1 ? View.VISIBLE : View.GONE);
            // 只有“点击加载更多”时footer可点，位置报-1
            holder.itemView.setOnClickListener(loadType != 3 ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Only onItemClick is invoked by this adapter, always with -1 from the
                        // footer.
                        onItemClickListener.onItemClick(v, -1);
                    }
                }
            });
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, through the generated
     * ItemViewHolder binding.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_len)
        TextView tvLen;
        @BindView(R.id.tv_size)
        TextView tvSize;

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
     * Item rows do not report clicks here; this adapter only ever calls onItemClick, with -1, from
     * the footer.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
