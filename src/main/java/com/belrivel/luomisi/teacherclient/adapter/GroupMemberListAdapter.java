/*
 * Lists every group member with a picture, a name and a remove label. The row count equals the
 * size of the caller's list, with no footer. Row taps, remove taps and long presses all go to one
 * optional listener. Each event carries the position read at the moment of the click, and taps
 * also carry a type that tells the row and the remove label apart.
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
import com.belrivel.luomisi.teacherclient.bean.GroupUserListInfo;
import com.bumptech.glide.Glide;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 全部群成员，每行带“移除”
 */
public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.ItemViewHolder> {
    private Context context;
    /**
     * The list is shared with the caller. Removing a member means changing this list and then
     * notifying the adapter.
     */
    private List<GroupUserListInfo.GroupUserEntity> data;
    private OnItemClickListener onItemClickListener;

    public GroupMemberListAdapter(Context context, List<GroupUserListInfo.GroupUserEntity> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This reuses the item_chat_row layout, whose root must be a ViewGroup for the cast and
        // which must hold tv_remove for binding.
        return new ItemViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_row, parent, false)));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        GroupUserListInfo.GroupUserEntity member = data.get(position);
        holder.tvName.setText(member.getTitle());
        Glide.with(context).load(member.getPic()).placeholder(R.drawable.chat_default_head).into(holder.ivPic);
        // Set visible on every bind so that a recycled row always shows the remove label.
        holder.tvRemove.setVisibility(View.VISIBLE);
        // 行可能被 notifyItemRemoved 移走，点击时再取位置
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the current position or RecyclerView.NO_POSITION
                    // (-1) while a removal is pending, so the listener should check for -1 before
                    // indexing the list.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), 0);
                }
            }
        });
        holder.tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Type -1 lets the listener tell a remove tap from a plain row tap at the same
                    // position.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), -1);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Consuming the long press stops a row click from firing after it.
                return true;
            }
        });
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_remove)
        TextView tvRemove;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * type：-1 点了“移除”，0 点了行
     */
    public interface OnItemClickListener {
        /**
         * The position can be -1 when the row is no longer in the adapter at click time.
         */
        void onItemClick(View view, int position, int type);

        void onItemLongClick(View view, int position);
    }
}
