/*
 * Loads the current user's profile into editable fields, then posts the edited values back
 * together with the avatar URL it received. Sex is exchanged as the localized strings shell_male
 * and shell_female: on load they check the matching radio button, and on save the checked button
 * is turned back into that string. The confirm button stays disabled while a save is pending, and
 * the screen closes only when the save returns status "1".
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.PersonInfo;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.conn.MemberXiangqiEditJson;
import com.belrivel.luomisi.teacherclient.conn.MemberXiangqiJson;
import com.bumptech.glide.Glide;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 个人资料：显示并修改昵称、姓名、城市、性别（头像原样提交）
 */
public class PersonInfoActivity extends BaseActivity {

    private ImageView ivAvatar;
    private EditText etTitle;
    private EditText etName;
    private EditText etCity;
    private RadioButton rbMale;
    private RadioButton rbFemale;
    private Button btConfirm;
    /**
     * Avatar URL from the load, sent back unchanged on save; it stays "" if saving happens before
     * the load succeeds.
     */
    private String image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.shell_person_title);
        ivAvatar = findViewById(R.id.iv_avatar);
        etTitle = findViewById(R.id.et_title);
        etName = findViewById(R.id.et_name);
        etCity = findViewById(R.id.et_city);
        rbMale = findViewById(R.id.rb_male);
        rbFemale = findViewById(R.id.rb_female);
        btConfirm = findViewById(R.id.bt_confirm);
    }

    @Override
    protected void setOnClick() {
        btConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        new MemberXiangqiJson(new AsyCallBack<PersonInfo>() {
            @Override
            public void onSuccess(String toast, int what, PersonInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // On a non-"1" status the fields stay empty and only the server's tips are shown.
                if (!"1".equals(info.getStatus())) {
                    UtilToast.show(info.getTips());
                    return;
                }
                image = info.getImage();
                // An empty URL skips Glide, so the layout's default avatar stays.
                if (!TextUtils.isEmpty(image))
                    Glide.with(PersonInfoActivity.this).load(image).into(ivAvatar);
                etTitle.setText(info.getTitle());
                etName.setText(info.getName());
                etCity.setText(info.getCity());
                // A sex value that matches neither label leaves both buttons unchecked; for
                // example "" from the server leads to saving "" unless the user picks one.
                rbMale.setChecked(getString(R.string.shell_male).equals(info.getSex()));
                rbFemale.setChecked(getString(R.string.shell_female).equals(info.getSex()));
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }
        }, MyApplication.myPreferences.getUid()).execute(true);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is wired to this listener.
        if (v.getId() != R.id.bt_confirm)
            return;
        // The nickname is the only required field; name and city may be sent empty.
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            UtilToast.show("请输入昵称");
            return;
        }
        // Male wins if checked, then female, otherwise an empty string.
        String sex = rbMale.isChecked() ? getString(R.string.shell_male) : rbFemale.isChecked() ? getString(R.string.shell_female) : "";
        new MemberXiangqiEditJson(new AsyCallBack<ResponseInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                // Disabled so the same edit cannot be posted twice; onEnd turns it back on.
                btConfirm.setEnabled(false);
            }

            @Override
            public void onSuccess(String toast, int what, ResponseInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                boolean ok = "1".equals(info.getStatus());
                // Server tips are preferred; without them the message depends on the status alone.
                UtilToast.show(!TextUtils.isEmpty(info.getTips()) ? info.getTips() : ok ? "保存成功" : "保存失败");
                if (ok)
                    finish();
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                btConfirm.setEnabled(true);
            }
        }, MyApplication.myPreferences.getUid(), etTitle.getText().toString(), etName.getText().toString(),
                etCity.getText().toString(), sex, image).execute(true);
    }
}
