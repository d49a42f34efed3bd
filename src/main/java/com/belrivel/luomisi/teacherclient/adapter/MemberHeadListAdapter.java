/*
 * Shows each member's picture and name, with no click handling and no footer. The list comes from
 * the caller by reference, and a null list is counted as empty.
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
 * 群详情里横排的成员头像
 */
public class MemberHeadListAdapter extends RecyclerView.Adapter<MemberHeadListAdapter.ItemViewHolder> {
    private Context context;
    private List<GroupUserListInfo.GroupUserEntity> data;

    public MemberHeadListAdapter(Context context, List<GroupUserListInfo.GroupUserEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, so onBindViewHolder never calls data.get on it.
        return data == null ? 0 : data.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_member_head must be a ViewGroup for this cast.
        return new ItemViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_head, parent, false)));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        GroupUserListInfo.GroupUserEntity member = data.get(position);
        holder.tvName.setText(member.getTitle());
        // The default head placeholder stays until member.getPic() loads.
        Glide.with(context).load(member.getPic()).placeholder(R.drawable.chat_default_head).into(holder.ivPic);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
