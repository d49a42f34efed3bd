/*
 * Fetches one review by the id extra and the current uid, then fills a single card with its title,
 * time, content and picture. initData makes the only request, and nothing on the screen reacts to
 * clicks.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.CommentPeerInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherPeerJson;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 评论详情：extra id（评论 id），显示老师对该评论的点评
 */
public class CommentListActivity extends BaseActivity {
    private ImageView ivPic;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
    }

    @Override
    protected void initView() {
        ivPic = findViewById(R.id.iv_pic);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void setOnClick() {
    }

    @Override
    protected void initData() {
        // The reply's status is not checked here, so whatever title, time, content and pic the
        // reply carries are shown.
        new TeacherPeerJson(new AsyCallBack<CommentPeerInfo>() {
            @Override
            public void onSuccess(String toast, int what, CommentPeerInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                tvName.setText(info.getTitle());
                tvTime.setText(info.getTime());
                tvContent.setText(info.getContent());
                // Glide is bound to this activity, so the image load is dropped if the activity is
                // destroyed before it completes.
                Glide.with(CommentListActivity.this).load(info.getPic()).into(ivPic);
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                // On failure the card keeps its layout contents and only the toast is shown.
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        }, getIntent().getStringExtra("id"), MyApplication.myPreferences.getUid()).execute(true);
    }

    @Override
    public void onClick(View v) {
    }
}
