/*
 * Fills one course row per Course with its name, length, size and a picture loaded by Glide. Row
 * clicks are handled in the adapter itself, which starts PlayVideoActivity with the course id. No
 * listener is involved.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.PlayVideoActivity;
import com.belrivel.luomisi.teacherclient.bean.Course;
import com.bumptech.glide.Glide;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 首页精品、最新、免费课程列表（不滚动、无footer）；点击条目打开视频播放页（extra "id"）
 */
public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Course> data;

    public CourseListAdapter(Context context, List<Course> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // data must not be null. The reference given to the constructor is kept, so the owner's
        // later changes show after a notify call.
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast to ViewGroup before it is handed to ScaleScreenHelperFactory's
        // loadView, so item_course_list must have a ViewGroup root.
        return new ItemViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list, parent, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // course is final so the click listener captures the Course bound now. Because the
        // listener is replaced on each bind, a recycled row opens the course it currently shows.
        final Course course = data.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tvName.setText(course.getName());
        itemViewHolder.tvLen.setText(course.getLen());
        itemViewHolder.tvSize.setText(course.getSize());
        // placeholder shows the default course drawable until the picture arrives.
        Glide.with(context).load(course.getPicurl()).placeholder(R.drawable.adapters_course_default).into(itemViewHolder.ivPic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlayVideoActivity.class);
                // The value has whatever type getId returns, so the receiving screen must read the
                // "id" extra with the matching getter.
                intent.putExtra("id", course.getId());
                context.startActivity(intent);
            }
        });
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_len)
        TextView tvLen;
        @BindView(R.id.tv_size)
        TextView tvSize;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
