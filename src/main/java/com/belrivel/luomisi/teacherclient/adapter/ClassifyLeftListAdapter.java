/*
 * Shows one text row per ModelEntity name and highlights the row whose position equals selectPoi
 * through the view's selected state. Clicks go to the registered OnItemClickListener with the
 * row's current layout position. The adapter never changes selectPoi itself, so the caller must
 * set it and refresh the rows for the highlight to move.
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
 * 分类界面左侧模块列表（知识、陪练、视频、老师），选中的一项高亮
 */
public class ClassifyLeftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ClassifyInfo.BrandEntity.ModelEntity> data;
    /**
     * 选中项，默认第一项；setSelectPoi只保存，调用方负责notify
     */
    private int selectPoi = 0;
    private OnItemClickListener onItemClickListener;

    public ClassifyLeftListAdapter(Context context, List<ClassifyInfo.BrandEntity.ModelEntity> data) {
        this.context = context;
        this.data = data;
    }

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
        // data must not be null. The constructor keeps the caller's list reference, so the owner's
        // later changes show once a notify call is made.
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_left, parent, false)));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).tv.setText(data.get(position).getName());
        // The selected state is recomputed on every bind, so a recycled view drops an old
        // highlight. For example, with selectPoi 2 only the third row is selected.
        holder.itemView.setSelected(position == selectPoi);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not taken from the bind
                    // argument, so a row that has moved reports where it is now. subPosition is
                    // always 0 for this list.
                    onItemClickListener.onLeftItemClick(holder.itemView, holder.getLayoutPosition(), 0);
                }
            }
        });
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onLeftItemClick(View view, int position, int subPosition);
    }
}
