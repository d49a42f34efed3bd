/*
 * Lists the device's videos from MediaStore in a grid and hands the tapped one back to the hosting
 * activity. onCreateView binds the views and fills videos once through loadVideos. It then
 * attaches VideoAdapter, which reads that same list for every cell. A tap looks up the list by
 * position, sets RESULT_OK with the file path and the duration in whole seconds, and finishes the
 * activity.
 */
package com.belrivel.luomisi.teacherclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.bean.VideoEntity;
import com.belrivel.luomisi.teacherclient.utils.TimeUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图库：本机视频（MediaStore）的缩略图网格，点一个以 RESULT_OK 返回 "path"（路径）和 "dur"（时长，秒）
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gridView)
    GridView mGridView;

    /**
     * Shared by loadVideos, the adapter and onItemClick. Adapter positions index straight into it,
     * so it is filled before the adapter is set.
     */
    private final List<VideoEntity> videos = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_grid, container, false);
        // Binding must come before tvTitle and mGridView are touched; the Unbinder is kept so
        // onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText("本地视频");
        // The query runs synchronously on the main thread while the view is being created.
        loadVideos();
        mGridView.setAdapter(new VideoAdapter());
        mGridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /** 按修改时间倒序读出本机视频 */
    private void loadVideos() {
        // Clearing first keeps a repeated load from duplicating entries.
        videos.clear();
        // The projection order fixes the column indexes read below: 0 id, 1 title, 2 path, 3
        // duration in milliseconds, 4 size in bytes.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the list empty and the grid shows nothing.
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            VideoEntity video = new VideoEntity();
            video.ID = cursor.getInt(0);
            video.title = cursor.getString(1);
            video.filePath = cursor.getString(2);
            video.duration = cursor.getInt(3);
            video.size = cursor.getInt(4);
            videos.add(video);
        }
        cursor.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoEntity video = videos.get(position);
        Intent data = new Intent();
        data.putExtra("path", video.filePath);
        // Duration is stored in milliseconds, and integer division gives whole seconds; for
        // example, 65432 ms becomes 65.
        data.putExtra("dur", video.duration / 1000);
        // The result is set before finish so the caller receives it when the activity closes.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    private class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The MediaStore row id serves as the item id.
            return videos.get(position).ID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false);
            // The duration label formats the millisecond value with mm:ss; for example, 65432 ms
            // shows as 01:05.
            VideoEntity video = videos.get(position);
            ((TextView) item.findViewById(R.id.tv_duration)).setText(TimeUtils.formatTime("mm:ss", video.duration));
            // Glide loads the local file into the thumbnail view and shows the placeholder until
            // it is ready. Passing the fragment ties the request to its lifecycle.
            Glide.with(ImageGridFragment.this).load(Uri.fromFile(new File(video.filePath)))
                    .placeholder(R.drawable.chat_default_image).into((ImageView) item.findViewById(R.id.iv_thumb));
            return item;
        }
    }
}
