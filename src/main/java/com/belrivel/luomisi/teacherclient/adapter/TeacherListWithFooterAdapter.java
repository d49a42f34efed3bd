/*
 * Lists teacher entries and can add one footer row after the last teacher that shows the paging
 * state held in loadType. The host changes loadType with setLoadType and then notifies the
 * adapter. getItemCount, getItemViewType and onBindViewHolder all read loadType to decide whether
 * the footer exists and what it shows. Teacher rows report their layout position to the listener,
 * and the footer reports -1.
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
import com.belrivel.luomisi.teacherclient.bean.TeacherInfo;
import com.bumptech.glide.Glide;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 讲师/教师列表，底部带有footer
 */
public class TeacherListWithFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;
    private List<TeacherInfo.TeacherEntity> data;
    /**
     * footer状态：-1 无footer，0 没有更多，1 加载中，2 加载失败，3 点击加载更多
     */
    private int loadType = 0;
    private OnItemClickListener onItemClickListener;

    public TeacherListWithFooterAdapter(Context context, List<TeacherInfo.TeacherEntity> data) {
        this.context = context;
        this.data = data;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        // Does not refresh the list. The footer changes only after the caller notifies the
        // adapter.
        this.loadType = loadType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list also hides the footer, whatever loadType is. With 5 teachers and loadType
        // 1 the count is 6, and with loadType -1 it is 5.
        if (data.isEmpty()) {
            return 0;
        }
        return loadType == -1 ? data.size() : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the data is the footer. With 5 teachers, position 5 is TYPE_FOOTER.
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_list, parent, false)));
        }
        return new FootViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false)));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class rather than by view type. onCreateViewHolder builds
        // each holder from the view type, so the two always agree.
        if (holder instanceof ItemViewHolder) {
            TeacherInfo.TeacherEntity teacher = data.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tvName.setText(teacher.getName());
            itemViewHolder.tvContent.setText(teacher.getContent());
            // The placeholder shows until the picture loads. Glide cancels any earlier load into a
            // recycled view before it starts this one.
            Glide.with(context).load(teacher.getPicurl()).placeholder(R.drawable.adapters_head_default).into(itemViewHolder.ivHead);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                    }
                }
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Maps each loadType to its footer text, and any other value gets empty text. Only the
            // loading state uses getText, which keeps any styling in the resource.
            footViewHolder.tvFoot.setText(loadType == 1 ? context.getText(R.string.loading) :
                    loadType == 0 ? context.getString(R.string.No_More_Data) :
                            loadType == 2 ? context.getString(R.string.Loading_data_error) :
                                    loadType == 3 ? context.getString(R.string.click_load_more) : "");
            footViewHolder.pbFoot.setVisibility(loadType == 1 ? View.VISIBLE : View.GONE);
            // 只有“点击加载更多”时footer可点，位置报-1
            holder.itemView.setOnClickListener(loadType != 3 ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, -1);
                    }
                }
            });
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;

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

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
