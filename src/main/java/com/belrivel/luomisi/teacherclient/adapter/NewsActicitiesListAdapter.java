/*
 * Shows teacher index activity entries as a looping strip. With two or more entries the row count
 * is Integer.MAX_VALUE, and every position is folded back onto the list by modulo. Each row gets a
 * rounded label whose colour follows its text, plus a title. Tapping a row opens WebActivity with
 * the title, a URL chosen by the entry type, and the enroll value.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.WebActivity;
import com.belrivel.luomisi.teacherclient.bean.TeacherIndexInfo;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class NewsActicitiesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TeacherIndexInfo.ActiveEntity> data;

    public NewsActicitiesListAdapter(Context context, List<TeacherIndexInfo.ActiveEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Zero or one entry gives a plain list of that size, so an empty list never reaches the
        // modulo in onBindViewHolder.
        return data.size() < 2 ? data.size() : Integer.MAX_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_activities, parent, false);
        view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Example: with 3 entries, position 7 maps to 7 % 3 = 1, the second entry.
        final TeacherIndexInfo.ActiveEntity entity = data.get(position % data.size());

        // A fresh drawable is built on each bind, so every label has its own background instance
        // and colour.
        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        // "活动" is checked before "新闻", so a label containing both takes the first colour. A label
        // containing neither gets the third.
        gradientDrawable.setColor(Color.parseColor(entity.getLabel().contains("活动") ? "#ff9a33" :
                entity.getLabel().contains("新闻") ? "#99ce33" : "#65cdff"));
        // The 18 radius goes through the scale helper's getSize, so it follows the same screen
        // scaling that loadView applies to the inflated rows.
        gradientDrawable.setCornerRadius(ScaleScreenHelperFactory.getInstance().getSize(18));

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tvNewsType.setBackgroundDrawable(gradientDrawable);
        itemViewHolder.tvNewsType.setText(entity.getLabel());
        itemViewHolder.tvNewsTitle.setText(entity.getName());

        // A new listener is set on each bind, replacing the one left by the row's previous entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" takes url and every other type takes actiurl. The page opens only when
                // there is a title and that URL.
                String url = "2".equals(entity.getType()) ? entity.getUrl() : entity.getActiurl();
                if (!TextUtils.isEmpty(entity.getName()) && !TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("title", entity.getName());
                    // Only type "1" also passes its id on.
                    intent.putExtra("url", url);
                    if ("1".equals(entity.getType())) {
                        intent.putExtra("id", entity.getId());
                    }
                    // The enroll value is passed for every type.
                    intent.putExtra("enroll", entity.getEnroll());
                    context.startActivity(intent);
                }
            }
        });
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_news_type)
        TextView tvNewsType;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;

        public ItemViewHolder(View view) {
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
