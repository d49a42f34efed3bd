/*
 * Shows the image from the "url" extra at full size, with a chat placeholder while it loads, and
 * closes when the image is tapped.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.bumptech.glide.Glide;

/**
 * 全屏看聊天图片（extra "url"），点一下关闭
 */
public class ShowBigImageActivity extends BaseActivity {
    private ImageView ivBig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
    }

    @Override
    protected void initView() {
        ivBig = findViewById(R.id.iv_big);
    }

    @Override
    protected void setOnClick() {
        ivBig.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Glide.with(this).load(getIntent().getStringExtra("url")).placeholder(R.drawable.chat_default_image).into(ivBig);
    }

    @Override
    public void onClick(View v) {
        // Only ivBig registers this listener, so any click that arrives here is a tap on the
        // image.
        finish();
    }
}
