/*
 * Shows one row per brand entry with its name, and marks a single selected position by setting the
 * selected state on both the text and the indicator view. The selected index lives in selectPoi
 * and is only read during binding. Taps and long presses on a row both go to the listener with the
 * row's current position and a subPosition of 0.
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
import com.belrivel.luomisi.teacherclient.bean.ClassifyInfo;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 单页多条目RecyclerView适配器，分类界面顶部recyclerView
 */
public class ClassifyTopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ClassifyInfo.BrandEntity> data;
    /**
     * Index of the highlighted row, 0 by default so the first brand starts selected; an index
     * outside the list highlights nothing.
     */
    private int selectPoi = 0;
    private OnItemClickListener onItemClickListener;

    public ClassifyTopListAdapter(Context context, List<ClassifyInfo.BrandEntity> data) {
        this.context = context;
        this.data = data;
    }

    public ClassifyTopListAdapter(Context context, List<ClassifyInfo.BrandEntity> data, int selectPoi) {
        this.context = context;
        this.data = data;
        this.selectPoi = selectPoi;
    }


    /**
     * Only stores the index; rows already on screen keep their old look until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setSelectPoi(int selectPoi) {
        this.selectPoi = selectPoi;
    }

    public int getSelectPoi() {
        return selectPoi;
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
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_top, parent, false));
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ClassifyInfo.BrandEntity info = data.get(position);

        ((ItemViewHolder) holder).tv.setText(info.getName());

        ((ItemViewHolder) holder).tv.setSelected(position == selectPoi);
        ((ItemViewHolder) holder).vIndicate.setSelected(position == selectPoi);

        // Handlers are attached only if a listener was set before this row was bound; setting one
        // later changes nothing until the row is bound again.
        if (onItemClickListener != null) {
            //单击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time instead of captured from position, so a row
                    // that moved since binding still reports where it is now.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onTopItemClick(holder.itemView, pos, 0);
                }
            });
            //长按
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onTopItemClick(holder.itemView, pos, 0);
                    return true; // 已处理，松手时不再当点击再选一次
                }
            });


        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.v_indicate)
        View vIndicate;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onTopItemClick(View view, int position, int subPosition);

    }
}
