/*
 * Lists play history records, each with a type label, a name and, for videos, a watched time,
 * followed by one footer row. A tap on a row opens a player screen directly with the record's id
 * instead of calling a listener. The footer only shows status for states 0 to 2 and never reacts
 * to taps. The caller shares the list and must rebind after setLoadType. An empty list shows no
 * rows at all.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.PlayMusicActivity;
import com.belrivel.luomisi.teacherclient.activity.PlayVideoActivity;
import com.belrivel.luomisi.teacherclient.bean.History;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 播放记录列表，底部带有footer；点击条目打开视频（type "1"）或音频播放页（extra "id"）
 */
public class RecentPlayListWithFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;
    /**
     * The caller's list is used directly, so additions show after the adapter is notified.
     */
    private List<History> data;
    /**
     * footer状态：-1 无footer，0 没有更多，1 加载中，2 加载失败
     */
    private int loadType = 0;

    public RecentPlayListWithFooterAdapter(Context context, List<History> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Gives the caller the footer state it last set.
     */
    public int getLoadType() {
        return loadType;
    }

    /**
     * Stores the state only. The footer text changes once the caller makes the footer bind again.
     */
    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    @Override
    public int getItemCount() {
        // With no records the footer is hidden in every state.
        if (data.isEmpty()) {
            return 0;
        }
        // Example: 10 records with loadType 2 give 11 rows, and row 10 shows the load error.
        // loadType -1 gives exactly 10.
        return loadType == -1 ? data.size() : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Records use item_recent_play and everything else uses item_foot. Both roots must be
        // ViewGroups for the cast.
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_play, parent, false)));
        }
        return new FootViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final History history = data.get(position);
            // Only the exact string "1" counts as video. Any other value, including null, is
            // treated as the non-video type.
            final boolean video = "1".equals(history.getType());
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // This uses the setText(int) overload, so the label comes from the chosen string
            // resource.
            itemViewHolder.tvType.setText(video ? R.string.record_type_video : R.string.record_type_accompany);
            // The selected flag is set on every bind, true for video and false otherwise, so a
            // recycled row never keeps the previous record's state.
            itemViewHolder.tvType.setSelected(video);
            itemViewHolder.tvName.setText(history.getName());
            // time：视频看到的分钟数
            itemViewHolder.tvTime.setText(!video || history.getTime() == null ? "" : context.getString(R.string.record_time, history.getTime()));
            // The final history and video captured at bind time decide which screen opens and with
            // which id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startActivity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
                    // which is not added here, so the context given to the constructor needs to be
                    // an Activity.
                    Intent intent = new Intent(context, video ? PlayVideoActivity.class : PlayMusicActivity.class);
                    intent.putExtra("id", history.getId());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // 1 shows loading, 0 no more data and 2 a load error. Any other value leaves the label
            // empty.
            footViewHolder.tvFoot.setText(loadType == 1 ? context.getText(R.string.loading) :
                    loadType == 0 ? context.getString(R.string.No_More_Data) :
                            loadType == 2 ? context.getString(R.string.Loading_data_error) : "");
            footViewHolder.pbFoot.setVisibility(loadType == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Its three text fields are filled by ButterKnife.bind via the generated binding class.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The footer holder's spinner and label are set by ButterKnife.bind through its binding class.
     */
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
}
