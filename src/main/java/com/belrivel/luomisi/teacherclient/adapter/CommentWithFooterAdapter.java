/*
 * Shows comment rows followed by one footer row whose text, progress bar and clickability follow
 * loadType. The caller sets loadType and then refreshes the adapter. getItemCount and
 * getItemViewType both read data.size(), so the footer always sits at the position just after the
 * last comment. Every user action goes through one OnCommentItemClickListener and is told apart by
 * the action argument. Nothing here changes data or loadType itself.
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
import com.belrivel.luomisi.teacherclient.bean.CommentListInfo;
import com.bumptech.glide.Glide;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 视频评论列表，底部带有footer
 */
public class CommentWithFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;
    private List<CommentListInfo.CommentEntity> data;
    /**
     * footer状态：-1 无footer，0 没有更多，1 加载中，2 加载失败，3 点击加载更多
     */
    private int loadType = 0;
    private OnCommentItemClickListener onItemClickListener;

    public CommentWithFooterAdapter(Context context, List<CommentListInfo.CommentEntity> data) {
        this.context = context;
        this.data = data;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setOnItemClickListener(OnCommentItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing at all, not even a footer, whatever loadType is.
        if (data.isEmpty()) {
            return 0;
        }
        // For example, 10 comments with loadType 1 give 11 rows, and the last one is the loading
        // footer. With loadType -1 the same list gives 10 rows.
        return loadType == -1 ? data.size() : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past data.size() is the footer. Only the extra row added by
        // getItemCount reaches it.
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // The inflated root is cast to ViewGroup before it is handed to
            // ScaleScreenHelperFactory's loadView, so both layouts must have a ViewGroup root.
            return new ItemViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false)));
        }
        return new FootViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false)));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // position is below data.size() here, because only TYPE_ITEM positions produce an
            // ItemViewHolder.
            CommentListInfo.CommentEntity comment = data.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tvName.setText(comment.getTitle());
            itemViewHolder.tvTime.setText(comment.getTime());
            itemViewHolder.tvContent.setText(comment.getContent());
            itemViewHolder.tvZan.setText(comment.getZan());
            // types "1"：我已点赞
            itemViewHolder.ivLike.setSelected("1".equals(comment.getTypes()));
            // placeholder shows the default head drawable while the picture loads.
            Glide.with(context).load(comment.getPic()).placeholder(R.drawable.adapters_head_default).into(itemViewHolder.ivHead);
            // 第三个参数：0 查看评论详情，1 点赞，-1 footer加载更多
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Both listeners read the position when the click happens, so a row that
                        // moved after binding reports where it is now.
                        onItemClickListener.onCommentItemClick(holder.itemView, holder.getLayoutPosition(), 0);
                    }
                }
            });
            itemViewHolder.ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The like icon has its own listener. Tapping it sends action 1 instead of
                        // the row's action 0, but still passes the row's itemView.
                        onItemClickListener.onCommentItemClick(holder.itemView, holder.getLayoutPosition(), 1);
                    }
                }
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Each loadType maps to one string. A value outside 0 to 3 leaves the text empty.
            footViewHolder.tvFoot.setText(loadType == 1 ? context.getText(R.string.loading) :
                    loadType == 0 ? context.getString(R.string.No_More_Data) :
                            loadType == 2 ? context.getString(R.string.Loading_data_error) :
                                    loadType == 3 ? context.getString(R.string.click_load_more) : "");
            // The progress bar is shown only while loadType is 1.
            footViewHolder.pbFoot.setVisibility(loadType == 1 ? View.VISIBLE : View.GONE);
            // The listener is reset on every bind. A recycled footer that is no longer in state 3
            // therefore loses the handler from an earlier load-more state.
            holder.itemView.setOnClickListener(loadType != 3 ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The footer reports position -1 and action -1, and passes the clicked
                        // view v rather than itemView.
                        onItemClickListener.onCommentItemClick(v, -1, -1);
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
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_zan)
        TextView tvZan;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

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

    public interface OnCommentItemClickListener {
        void onCommentItemClick(View view, int poi, int action);

        void onCommentItemLongClick(View view, int poi);
    }
}
