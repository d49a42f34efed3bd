/*
 * Fills grid cells with a menu entry's name and icon. When an icons array was given and covers the
 * position, the icon is a local drawable. Otherwise the entry's picture URL is loaded. Only taps
 * are reported, with the cell's current layout position. The cell count is the size of the list.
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
import com.belrivel.luomisi.teacherclient.bean.TeacherIndexInfo;
import com.bumptech.glide.Glide;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 首页品牌菜单 / 品牌页模块菜单（网格）；有icons时按位置取图标，否则加载条目的picurl
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TeacherIndexInfo.BrandEntity> data;
    /**
     * These are drawable resource ids matched to list positions by index. The field is null when
     * the two-argument constructor is used.
     */
    private int[] icons;
    private OnItemClickListener onItemClickListener;

    public HomeMenuAdapter(Context context, List<TeacherIndexInfo.BrandEntity> data) {
        this.context = context;
        this.data = data;
    }

    public HomeMenuAdapter(Context context, List<TeacherIndexInfo.BrandEntity> data, int[] icons) {
        this(context, data);
        this.icons = icons;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_menu, parent, false)));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TeacherIndexInfo.BrandEntity entity = data.get(position);
        // The cast always holds, because onCreateViewHolder only creates ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tvName.setText(entity.getName());
        // Example: with 3 icons and 5 entries, positions 0 to 2 use the local drawables and
        // positions 3 and 4 load their picture URLs.
        if (icons != null && position < icons.length) {
            itemViewHolder.ivIcon.setImageResource(icons[position]);
        } else {
            // The menu placeholder shows until the remote image arrives, or stays if it fails.
            Glide.with(context).load(entity.getPicurl()).placeholder(R.drawable.adapters_menu_default).into(itemViewHolder.ivIcon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The cell's root view is passed, and the position is read at tap time so that
                    // it matches the current layout.
                    onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
