/*
 * Lists class entries with one extra footer row that reports loading state. getItemCount and
 * getItemViewType use the data size and loadType to decide whether the footer exists and where it
 * sits; onCreateViewHolder inflates an item or footer row and onBindViewHolder fills it. Item rows
 * highlight the row at playPoi and show the collect state, while the footer shows text and a
 * progress bar chosen by loadType. Taps on a row, its collect icon or a tap-to-load-more footer
 * reach one listener with action 0, 1 or -1.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.belrivel.luomisi.teacherclient.bean.ClasslistInfo;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 单页多条目RecyclerView适配器，底部带有footer
 */
public class ClasslistWithFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;
    /**
     * Footer state read at bind time: -1 removes the footer row, 1 shows the loading text with the
     * spinner, 0 the no-more-data text, 2 the error text, 3 the click-to-load-more text, and any
     * other value an empty text.
     */
    private int loadType = 0;
    private List<ClasslistInfo.ListEntity> data;
    private OnClasslistItemClickListener onItemClickListener;
    /**
     * Set through the three-argument constructor and unrelated to the view type passed to
     * onCreateViewHolder; when it is 0, every item's logo is set selected.
     */
    private int viewType = 0;
    /**
     * Row drawn as the playing one, 0 by default; like loadType, a new value only shows once rows
     * are bound again.
     */
    private int playPoi = 0;

    public ClasslistWithFooterAdapter(Context context, List<ClasslistInfo.ListEntity> data) {
        this.context = context;
        this.data = data;
    }

    public ClasslistWithFooterAdapter(Context context, List<ClasslistInfo.ListEntity> data, int viewType) {
        this.context = context;
        this.data = data;
        this.viewType = viewType;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setPlayPoi(int playPoi) {
        this.playPoi = playPoi;
    }

    public void setOnItemClickListener(OnClasslistItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so no footer appears even while loading. Otherwise the
        // footer adds one: 5 entries with loadType 1 give 6 rows, with loadType -1 give 5.
        if (data.size() != 0) {
            if (loadType == -1) {
                return data.size();
            }
            return data.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the data size is the footer; with 5 entries, position 5 gives
        // 5+1 > 5, so it is TYPE_FOOTER.
        if (position + 1 > data.size()) {
            return TYPE_FOOTER;
        } else return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_menu, parent, false));
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false));
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ClasslistInfo.ListEntity info = data.get(position);

            // Both branches set colors and icon because holders are reused: only the playPoi row
            // gets colorButton and the pause icon. Below, the collect icon is selected only when
            // getCollect is exactly "1", a null value counting as not collected.
            if (position == playPoi) {
                ((ItemViewHolder) holder).tvMenuTitle.setTextColor(context.getResources().getColor(R.color.colorButton));
                ((ItemViewHolder) holder).tvDuration.setTextColor(context.getResources().getColor(R.color.colorButton));
                ((ItemViewHolder) holder).tvSize.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_white_small_24dp));
            } else {
                ((ItemViewHolder) holder).tvMenuTitle.setTextColor(Color.BLACK);
                ((ItemViewHolder) holder).tvDuration.setTextColor(context.getResources().getColor(R.color.colorVideoDetailMenuTv));
                ((ItemViewHolder) holder).tvSize.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_arrow_white_small_24dp));
            }
            ((ItemViewHolder) holder).tvMenuTitle.setText(info.getName());
            ((ItemViewHolder) holder).tvDuration.setText(info.getLen());
            ((ItemViewHolder) holder).ivCollect.setSelected("1".equals(info.getCollect()));
            ((ItemViewHolder) holder).icLogo.setSelected(viewType == 0);

            // The whole row reports action 0 and the collect icon action 1, each with the holder's
            // position at tap time; nothing is attached when no listener is set at bind time.
            if (onItemClickListener != null) {
                //单击
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onClasslistItemClick(holder.itemView, pos, 0);
                    }
                });
                ((ItemViewHolder) holder).ivCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onClasslistItemClick(holder.itemView, pos, 1);
                    }
                });
            }

        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).tvFoot.setText(getLoadType() == 1 ? context.getText(R.string.loading) :
                    getLoadType() == 0 ? context.getString(R.string.No_More_Data) :
                            getLoadType() == 2 ? context.getString(R.string.Loading_data_error) :
                                    getLoadType() == 3 ? context.getString(R.string.click_load_more) : "");

            ((FootViewHolder) holder).pbFoot.setVisibility(getLoadType() == 1 ? View.VISIBLE : View.GONE);
            // Action -1 tells the listener the tap came from the footer rather than from an entry.
            if (onItemClickListener != null) {
                // Only the tap-to-load-more state gives the footer a click handler; any other
                // state takes the last one away.
                if (getLoadType() == 3) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getLayoutPosition();
                            onItemClickListener.onClasslistItemClick(holder.itemView, pos, -1);
                        }
                    });
                } else {
                    holder.itemView.setOnClickListener(null);
                }
            }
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

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ic_logo)
        ImageView icLogo;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;
        @BindView(R.id.tv_menu_title)
        TextView tvMenuTitle;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.tv_size)
        ImageView tvSize;
        @BindView(R.id.v_line)
        View vLine;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implementers receive action 0 for a row tap, 1 for the collect icon and -1 for the load-more
     * footer.
     */
    public interface OnClasslistItemClickListener {
        void onClasslistItemClick(View view, int position, int action);

        void onClasslistItemLongClick(View view, int deletePoi);
    }
}
