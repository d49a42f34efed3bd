/*
 * Hosts ImageGridFragment in R.id.container and has no logic of its own. The empty overrides only
 * satisfy the base class.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.view.View;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseFragmentActivity;
import com.belrivel.luomisi.teacherclient.fragment.ImageGridFragment;

/**
 * 选本地视频，界面是 ImageGridFragment，选中的视频由它以 RESULT_OK 返回
 */
public class ImageGridActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
    }

    @Override
    protected void initView() {
        // Adding only when the container is empty avoids stacking a second fragment on the one the
        // fragment manager restores after the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ImageGridFragment()).commit();
        }
    }

    @Override
    protected void setOnClick() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
