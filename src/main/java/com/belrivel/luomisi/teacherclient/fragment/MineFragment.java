/*
 * Shows the profile page: a logged-in or logged-out header, menu rows that open other screens, a
 * logout confirmation and a call-support dialog. Login state is read from the stored uid in
 * MyApplication.myPreferences each time it is needed, and an empty uid means logged out.
 * onCreateView binds the views, attaches one shared click listener and draws the header from
 * stored data. onResume then either refreshes from the server through getMemberInfo, which saves
 * the returned profile back into preferences before updating the views, or redraws the logged-out
 * state. Logout clears the preferences and redraws through initView, and onDestroyView unbinds the
 * views so that late callbacks can detect it.
 */
package com.belrivel.luomisi.teacherclient.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseImageView;
import com.belrivel.luomisi.teacherclient.MainActivity;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.CollectListActivity;
import com.belrivel.luomisi.teacherclient.activity.LoginActivity;
import com.belrivel.luomisi.teacherclient.activity.MessageActivity;
import com.belrivel.luomisi.teacherclient.activity.MyActivesActivity;
import com.belrivel.luomisi.teacherclient.activity.PersonInfoActivity;
import com.belrivel.luomisi.teacherclient.activity.PurchasedContentActivity;
import com.belrivel.luomisi.teacherclient.activity.ReportMessageActivity;
import com.belrivel.luomisi.teacherclient.activity.SettingActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.LoginInfo;
import com.belrivel.luomisi.teacherclient.bean.MemberInfo;
import com.belrivel.luomisi.teacherclient.conn.MemberJson;
import com.belrivel.luomisi.teacherclient.utils.LoginUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;

public class MineFragment extends AppV4Fragment implements View.OnClickListener {
    @BindView(R.id.bt_top_left)
    Button btTopLeft;
    @BindView(R.id.bt_top_right)
    Button btTopRight;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    @BindView(R.id.iv_avatar)
    EaseImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.ll_01)
    LinearLayout ll01;
    @BindView(R.id.ll_02)
    LinearLayout ll02;
    @BindView(R.id.ll_03)
    LinearLayout ll03;
    @BindView(R.id.ll_04)
    LinearLayout ll04;
    @BindView(R.id.ll_05)
    LinearLayout ll05;
    @BindView(R.id.ll_06)
    LinearLayout ll06;
    @BindView(R.id.tv_member_timeline)
    TextView tvMemberTimeline;
    @BindView(R.id.iv_unread)
    ImageView ivUnread;
    /**
     * Kept from bind in onCreateView until onDestroyView, which calls unbind on it.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding has to come first, because setOnClick and initView both dereference the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        setOnClick();
        initView();
        return view;
    }

    /**
     * Redraws the header from stored preferences only, with no network call; getMemberInfo later
     * adds the phone, membership line and unread flag.
     */
    private void initView() {
        // 1: round avatar
        ivAvatar.setShapeType(1);
        if (TextUtils.isEmpty(MyApplication.myPreferences.getUid())) {
            btTopLeft.setVisibility(View.INVISIBLE);
            btTopRight.setVisibility(View.INVISIBLE);
            ivUnread.setVisibility(View.INVISIBLE);
            ivAvatar.setImageDrawable(getResources().getDrawable(R.mipmap.ic_default_head));
            tvName.setText("点此登录");
            // tvName is deselected here but selected in the other branch and in getMemberInfo, so
            // its selected state follows the login state.
            tvName.setSelected(false);
            tvMemberTimeline.setVisibility(View.GONE);
        } else {
            // The logged-in branch leaves ivUnread and tvMemberTimeline as they were, since
            // getMemberInfo sets them, and with no stored image the avatar keeps its current
            // drawable.
            btTopLeft.setVisibility(View.VISIBLE);
            btTopRight.setVisibility(View.VISIBLE);
            tvName.setText(MyApplication.myPreferences.getUsername());
            tvName.setSelected(true);
            if (!TextUtils.isEmpty(MyApplication.myPreferences.getUserImage()))
                Glide.with(this).load(MyApplication.myPreferences.getUserImage()).into(ivAvatar);
        }
    }

    /**
     * Returns the same layout that onCreateView inflates.
     */
    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Every view registered here is routed to onClick below, which tells them apart by view id.
     */
    protected void setOnClick() {
        ivAvatar.setOnClickListener(this);
        tvName.setOnClickListener(this);
        btTopLeft.setOnClickListener(this);
        btTopRight.setOnClickListener(this);
        ll01.setOnClickListener(this);
        ll02.setOnClickListener(this);
        ll03.setOnClickListener(this);
        ll04.setOnClickListener(this);
        ll06.setOnClickListener(this);
        tvTel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When logged out, the avatar and the name both open login; when logged in, only the
            // avatar opens the profile screen, and a tap on the name does nothing.
            case R.id.iv_avatar:
                if (TextUtils.isEmpty(MyApplication.myPreferences.getUid()))
                    startVerifyActivity(LoginActivity.class);
                else
                    startVerifyActivity(PersonInfoActivity.class);
                break;
            case R.id.tv_name:
                if (TextUtils.isEmpty(MyApplication.myPreferences.getUid()))
                    startVerifyActivity(LoginActivity.class);
                break;
            case R.id.bt_top_left:
                // The logout and message buttons are already invisible when logged out, but the
                // uid is checked again so that a tap does nothing then.
                if (TextUtils.isEmpty(MyApplication.myPreferences.getUid()))
                    return;
                // Logout asks for confirmation first; the positive button does all the work and
                // the negative one only dismisses.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示");
                builder.setMessage("退出账号后，搜索记录等会被清空！");
                builder.setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // unregistUmeng() builds the alias from the uid, so it runs before clear();
                        // initView() must run after clear() so that it sees an empty uid and shows
                        // the logged-out state.
                        unregistUmeng();
                        MyApplication.myPreferences.clear();
                        EMClient.getInstance().logout(true);
                        initView();
                        ((MainActivity) getActivity()).setUnReadNumber();
                    }
                });
                //设置取消按钮
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.bt_top_right:
                if (TextUtils.isEmpty(MyApplication.myPreferences.getUid()))
                    return;
                startVerifyActivity(MessageActivity.class);
                break;
            case R.id.ll_01://已购内容
                // LoginUtils.isLogin receives the activity and the uid, and the screen opens only
                // when it returns true.
                if (LoginUtils.isLogin(getActivity(), MyApplication.myPreferences.getUid()))
                    startVerifyActivity(PurchasedContentActivity.class);
                break;
            case R.id.ll_02://我的收藏
                if (LoginUtils.isLogin(getActivity(), MyApplication.myPreferences.getUid()))
                    startVerifyActivity(CollectListActivity.class);
                break;
            case R.id.ll_03://关注的活动
                if (LoginUtils.isLogin(getActivity(), MyApplication.myPreferences.getUid()))
                    startVerifyActivity(MyActivesActivity.class);
                break;
            // Settings and feedback need no login and open directly.
            case R.id.ll_04://系统设置
                startVerifyActivity(SettingActivity.class);
                break;
            case R.id.ll_06://投诉反馈
                startVerifyActivity(ReportMessageActivity.class);
                break;
            case R.id.tv_tel:
                // In this class tvTel's text is set only by getMemberInfo, so until a successful
                // refresh an empty number makes the tap do nothing.
                if (tvTel.getText().toString().isEmpty()) {
                    return;
                }
                AlertDialog.Builder callBuilder = new AlertDialog.Builder(getActivity());
                callBuilder.setTitle("温馨提示");
                callBuilder.setMessage("确定拨打客服电话？");
                callBuilder.setPositiveButton("确定拨打", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The number is read again at confirm time instead of being captured when
                        // the dialog opened.
                        UtilApp.call(tvTel.getText().toString());
                    }
                });

                //设置取消按钮
                callBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                callBuilder.show();
                break;
        }
    }

    private void unregistUmeng() {
        // The alias is "lmsuser" plus the uid under alias type "lmsuser", e.g. uid 42 gives
        // "lmsuser42". The callback logs the same text whatever isSuccess is.
        PushAgent.getInstance(getActivity()).removeAlias("lmsuser" + MyApplication.myPreferences.getUid(),
                "lmsuser", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.d("deviceToken", "onMessage: 移除别名成功");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this page: a logged-in user is refreshed from the server and a
        // logged-out one is redrawn locally.
        if (!MyApplication.myPreferences.getUid().isEmpty()) {
            getMemberInfo();
        } else {
            initView();
        }
    }

    /**
     * Requests the member profile for the stored uid; the callback acts only on a status of "1",
     * and any other status leaves both preferences and views unchanged.
     */
    private void getMemberInfo() {
        new MemberJson(new AsyCallBack<MemberInfo>() {
            @Override
            public void onSuccess(String toast, int what, final MemberInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                if ("1".equals(info.getStatus())) {
                    // Builds a fresh LoginInfo from the stored uid and chat id plus the returned
                    // title and image, then saves it so that the stored username and avatar follow
                    // the server.
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setUid(MyApplication.myPreferences.getUid());
                    loginInfo.setUsername(info.getTitle());
                    loginInfo.setImage(info.getImage());
                    loginInfo.setHx_uuid(MyApplication.myPreferences.getHx_uuid());
                    MyApplication.myPreferences.setUserInfo(loginInfo);
                    // 视图已销毁（已解绑）时只存资料，不碰视图
                    if (ivAvatar == null) {
                        return;
                    }
                    // Loads the avatar from preferences, which hold the value setUserInfo just
                    // stored.
                    Glide.with(MineFragment.this).load(MyApplication.myPreferences.getUserImage()).into(ivAvatar);
                    tvName.setText(info.getTitle());
                    tvName.setSelected(true);
                    tvTel.setText(info.getSite_phone());
                    btTopLeft.setVisibility(View.VISIBLE);
                    btTopRight.setVisibility(View.VISIBLE);
                    // Type "1" shows the membership line as brand name, a colon and the end time;
                    // for example, brand "Gold" with end time "T" gives "Gold:T". Any other type
                    // hides the line.
                    if (info.getType().equals("1")) {
                        tvMemberTimeline.setVisibility(View.VISIBLE);
                        tvMemberTimeline.setText(info.getBrands_name() + ":" + info.getEnd_time());
                    } else {
                        tvMemberTimeline.setVisibility(View.GONE);
                    }
                    // A lc_message of "1" shows the unread dot, and any other value hides it.
                    if (info.getLc_message().equals("1")) {
                        ivUnread.setVisibility(View.VISIBLE);
                    } else {
                        ivUnread.setVisibility(View.GONE);
                    }
                }

            }
        }, MyApplication.myPreferences.getUid()).execute(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; getMemberInfo's callback checks for that before touching them.
        unbinder.unbind();
    }
}
