/*
 * Feeds a RecyclerView with class menu entries followed by one footer row that reports paging
 * state. getItemCount and getItemViewType place the footer right after the last entry.
 * onCreateViewHolder inflates either a menu row or the footer layout for that type, and
 * onBindViewHolder fills it. loadType is shared state, read both by the count and by the footer
 * binding. Item taps reach an optional OnItemClickListener.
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
import com.belrivel.luomisi.teacherclient.bean.ClassMenuList;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MenuListWithFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ClassMenuList> data;
    /**
     * Starts at 0, so a new adapter that has data shows the no-more-data footer until a caller
     * sets another value.
     */
    private int loadType = 0;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * This is not the RecyclerView view type. It is a display flag fixed at construction that
     * decides whether every row's logo is drawn selected.
     */
    private int viewType = 0;

    /**
     * The caller's list is stored as given and read on every count and bind. This constructor
     * leaves viewType at 0, so every logo is drawn selected.
     */
    public MenuListWithFooterAdapter(Context context, List<ClassMenuList> data) {
        this.context = context;
        this.data = data;
    }

    public MenuListWithFooterAdapter(Context context, List<ClassMenuList> data, int viewType) {
        this.context = context;
        this.data = data;
        this.viewType = viewType;
    }

    public int getLoadType() {
        return loadType;
    }

    /**
     * This only stores the value and notifies nothing. The new row count and footer text appear
     * the next time the RecyclerView counts rows or binds the footer.
     */
    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even a loading footer. Example: 10 entries give 11
        // rows, or 10 rows when loadType is -1.
        if (data.size() == 0) {
            return 0;
        } else {
            if (loadType == -1) {
                return data.size();
            }
            return data.size() + 1;//一个数量为1的布局，footer，用来显示加载更多
        }
    }

    @Override
    public int getItemViewType(int position) {
        // position + 1 > size means position >= size. With 10 entries, positions 0 to 9 are items
        // and position 10 is the footer.
        if (position + 1 > data.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_menu, parent, false);
            // The inflated root is cast to ViewGroup, so the layout's root must be one. The view
            // returned by loadView becomes the holder's itemView.
            view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false);
            view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
            return new FootViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ClassMenuList menu = data.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.tvMenuTitle.setText(menu.getName());
            viewHolder.tvDuration.setText("时长：" + menu.getLen());

            viewHolder.icLogo.setSelected(viewType == 0);
            // Putting "1" first keeps a null getDollect value from throwing. Any other value, null
            // included, shows the collect icon unselected.
            viewHolder.ivCollect.setSelected("1".equals(menu.getDollect()));

            // Handlers are attached only if a listener was set before this row was bound.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder at tap time, not captured at bind
                        // time, so a row that has moved since binding reports where it is now.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // loadType 1 shows the loading text, 0 shows no more data, 2 shows the loading error,
            // and any other value gives empty text. The progress bar is visible only for 1.
            footViewHolder.tvFoot.setText(getLoadType() == 1 ? context.getText(R.string.loading) :
                    getLoadType() == 0 ? context.getString(R.string.No_More_Data) :
                            getLoadType() == 2 ? context.getString(R.string.Loading_data_error) : "");
            footViewHolder.pbFoot.setVisibility(getLoadType() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ic_logo)
        ImageView icLogo;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;
        @BindView(R.id.tv_menu_title)
        TextView tvMenuTitle;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.v_line)
        View vLine;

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

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
