/*
 * Settings screen with two entries. "Change password" opens ChangePasswordActivity only when
 * LoginUtils.isLogin accepts the stored uid. "About" fetches site details through SettingJson and
 * fills the about panel, which is made visible only after a successful reply.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.AboutUsInfo;
import com.belrivel.luomisi.teacherclient.conn.SettingJson;
import com.belrivel.luomisi.teacherclient.utils.LoginUtils;
import com.bumptech.glide.Glide;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 系统设置：修改密码、关于我们
 */
public class SettingActivity extends BaseActivity {

    /**
     * This container is made visible only by a successful about fetch.
     */
    private View svAbout;
    private ImageView ivAbout;
    private TextView tvAboutText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.shell_setting_title);
        svAbout = findViewById(R.id.sv_about);
        ivAbout = findViewById(R.id.iv_about);
        tvAboutText = findViewById(R.id.tv_about_text);
    }

    @Override
    protected void setOnClick() {
        findViewById(R.id.tv_change_password).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_password:
                // The password screen starts only when isLogin returns true for the stored uid;
                // otherwise this branch does nothing more.
                if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid()))
                    startVerifyActivity(ChangePasswordActivity.class);
                break;
            case R.id.tv_about:
                // Each tap sends a new request, and each success rewrites the panel.
                getAboutUs();
                break;
        }
    }

    /**
     * 关于我们
     */
    private void getAboutUs() {
        new SettingJson(new AsyCallBack<AboutUsInfo>() {
            @Override
            public void onSuccess(String toast, int what, AboutUsInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // On a status other than "1", the server tips are shown and the panel is left as
                // it was.
                if (!"1".equals(info.getStatus())) {
                    UtilToast.show(info.getTips());
                    return;
                }
                svAbout.setVisibility(View.VISIBLE);
                // The picture loads only when a URL is present, so an empty one leaves the image
                // view unchanged.
                if (!TextUtils.isEmpty(info.getPic()))
                    Glide.with(SettingActivity.this).load(info.getPic()).into(ivAbout);
                // The intro comes first, then a blank line, then phone, QQ, WeChat and link, each
                // on its own line. Any null field prints as "null" because of Java string
                // concatenation.
                tvAboutText.setText(info.getJianjie() + "\n\n电话：" + info.getSite_phone() + "\nQQ：" + info.getSite_qq()
                        + "\n微信：" + info.getSite_weixi() + "\n网址：" + info.getLink());
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }
        }).execute(true);
    }
}
