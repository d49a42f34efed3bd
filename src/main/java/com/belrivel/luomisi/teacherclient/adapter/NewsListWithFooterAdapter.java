/*
 * Feeds a RecyclerView with news entries followed by one footer row that reports paging state.
 * getItemCount and getItemViewType place the footer right after the last entry. onCreateViewHolder
 * inflates either a news row or the footer layout for that type, and onBindViewHolder fills it.
 * loadType is shared state, read both by the count and by the footer binding. Tapping a news row
 * opens WebActivity with the entry's name and link.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.WebActivity;
import com.belrivel.luomisi.teacherclient.bean.News;
import com.fenrilio.helper.glide.transformations.RoundedCornersTransformation;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class NewsListWithFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<News> data;
    /**
     * Starts at 0, so a new adapter that has data shows the no-more-data footer until a caller
     * sets another value.
     */
    private int loadType = 0;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * The caller's list is stored as given and read on every count and bind, so a change to it
     * shows once the RecyclerView re-reads the adapter.
     */
    public NewsListWithFooterAdapter(Context context, List<News> data) {
        this.context = context;
        this.data = data;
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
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
            final News news = data.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tvDate.setText(news.getTime());
            // getEyes is shown as returned, as text.
            itemViewHolder.tvNum.setText(news.getEyes());
            itemViewHolder.tvTitle.setText(news.getName());
            // The image is loaded only when a picture URL is present. It is loaded as a bitmap
            // with corners rounded by 12 scaled to the screen, with no margin. Without one, a
            // recycled row drops the previous entry's picture for the default one.
            if (!TextUtils.isEmpty(news.getPicurl())) {
                Glide.with(context).load(news.getPicurl()).asBitmap().transform(new RoundedCornersTransformation(context,
                        ScaleScreenHelperFactory.getInstance().getWidthHeight(12), 0)).into(itemViewHolder.iv01);
            } else {
                // Clearing cancels any Glide request still pending for this view, so a late
                // earlier load cannot replace the default picture set next.
                Glide.clear(itemViewHolder.iv01);
                itemViewHolder.iv01.setImageResource(R.drawable.adapters_activity_default);
            }

            // A new listener is set on each bind, so a tap always opens the entry bound last. The
            // name and link are passed without checks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("title", news.getName());
                    intent.putExtra("url", news.getLink());
                    context.startActivity(intent);
                }
            });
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

        @BindView(R.id.iv_01)
        ImageView iv01;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_timer)
        ImageView ivTimer;
        @BindView(R.id.tv_date)
        TextView tvDate;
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
