/*
 * Renders each level as a title plus a grid of class TextViews that is built at bind time, three
 * per horizontal LinearLayout row inside llClass. A click on an entry reports the level's current
 * layout position and the entry's index within that level to the listener. The entries are
 * recreated on every bind rather than recycled, so the work per bind grows with the number of
 * classes in the level.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.bean.LevelInfo;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 级别列表：每个级别一行标题，下面每行3个课程级别按钮；点击报告（级别位置, 按钮位置）。data为null时没有条目
 */
public class ClassifyRightListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int COLUMNS = 3;
    private Context context;
    private List<LevelInfo.BrandsEntity> data;
    private OnItemClickListener onItemClickListener;

    public ClassifyRightListAdapter(Context context, List<LevelInfo.BrandsEntity> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_right, parent, false)));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LevelInfo.BrandsEntity level = data.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tvLevel.setText(level.getName());
        // The holder may be recycled from another level, so the old entries are removed before new
        // ones are added. Without this they would pile up under the new title.
        itemViewHolder.llClass.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < level.getClassX().size(); i++) {
            // A new row starts at every multiple of COLUMNS. For example, 7 classes give rows at i
            // 0, 3 and 6, holding 3, 3 and 1 entries. row is always created when i is 0, so it is
            // set before any addView.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                // The weight sum stays 3 even in a short last row, so each entry's weight is
                // measured against three shares.
                row.setWeightSum(COLUMNS);
                itemViewHolder.llClass.addView(row);
            }
            // Inflating against row with attachToRoot false gives the view LinearLayout parameters
            // from its XML without attaching it. It is added at the end of the loop.
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_classify_class, row, false);
            tv.setText(level.getClassX().get(i).getName());
            // linePoi is the flat index within the level, not the column. The second entry of the
            // second row reports 4. It is copied into a final local so the anonymous listener can
            // capture it.
            final int linePoi = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, holder.getLayoutPosition(), linePoi);
                    }
                }
            });
            row.addView(tv);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.ll_class)
        LinearLayout llClass;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int groupPoi, int linePoi);

        void onItemLongClick(View view, int position);
    }
}
