package com.belrivel.luomisi.teacherclient;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.util.NetUtils;
import com.belrivel.luomisi.teacherclient.activity.ChatActivity;
import com.belrivel.luomisi.teacherclient.activity.GuideActivity;
import com.belrivel.luomisi.teacherclient.activity.LoginActivity;
import com.belrivel.luomisi.teacherclient.activity.PlayMusicActivity;
import com.belrivel.luomisi.teacherclient.activity.WelcomeActivity;
import com.belrivel.luomisi.teacherclient.base.BaseFragmentActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.fragment.ClassifyFragment;
import com.belrivel.luomisi.teacherclient.fragment.ConversationFragment;
import com.belrivel.luomisi.teacherclient.fragment.HomeFragment;
import com.belrivel.luomisi.teacherclient.fragment.MineFragment;
import com.belrivel.luomisi.teacherclient.service.PlayService;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.List;

/**
 * 功能描述：首页
 */
public class MainActivity extends BaseFragmentActivity {
    // 底部四个帧布局（ 含图片跟文字）
    @BindView(R.id.iv_bnv_01)
    ImageView ivBnv01;
    @BindView(R.id.ll_bnv_01)
    LinearLayout llBnv01;
    @BindView(R.id.iv_bnv_02)
    ImageView ivBnv02;
    @BindView(R.id.ll_bnv_02)
    LinearLayout llBnv02;
    @BindView(R.id.iv_bnv_03)
    ImageView ivBnv03;
    @BindView(R.id.ll_bnv_03)
    FrameLayout llBnv03;
    @BindView(R.id.iv_bnv_04)
    ImageView ivBnv04;
    @BindView(R.id.ll_bnv_04)
    LinearLayout llBnv04;
    @BindView(R.id.navigation_content)
    FrameLayout navigationContent;

    private NavigationManager<Fragment> navigationManager;
    private View curIv;// 当前点击的按钮
    private ConversationFragment conversationFragment;


    /**
     * The layout must be set before views are bound, since MainActivity_ViewBinding searches the
     * window's decor view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 由通知新建时同样转到播放页（重建时不再转）
        if (savedInstanceState == null) onNewIntent(getIntent());
    }

    @Override
    protected void initView() {
        // API 17 and above only.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // 关闭引导页面和欢迎界面
        if (MyApplication.getInstance().hasActivity(GuideActivity.class))
            MyApplication.getInstance().finishActivity(GuideActivity.class);
        if (MyApplication.getInstance().hasActivity(WelcomeActivity.class))
            MyApplication.getInstance().finishActivity(WelcomeActivity.class);

        // curIv must be set before any setBnvView call dereferences it, and it must match the
        // fragment shown below.
        ivBnv01.setSelected(true);
        curIv = ivBnv01;

        // Kept as an instance rather than a class so the listeners can call refresh() on it and
        // the third tab shows this same object.
        conversationFragment = new ConversationFragment();
        // Fragments are added in tab order, 0 to 3.
        navigationManager = NavigationManagerFactory.createV4(this, R.id.navigation_content);
        navigationManager.addFragment(HomeFragment.class)
                .addFragment(ClassifyFragment.class)
                .addFragment(conversationFragment)
                .addFragment(MineFragment.class);
        navigationManager.show(HomeFragment.class);

        checkService();
    }


    /**
     * Runs only when no PlayService is registered in MyApplication. Starting it keeps it running
     * after unbind; binding supplies the instance through PlayServiceConnection.
     */
    private void checkService() {
        if (MyApplication.getPlayService() == null) {
            startService();
            // mHandler is initialised at its declaration, and field initialisers run before
            // onCreate, so it is already set here. Binding waits 100 ms after the start request.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindService();
                }
            }, 100);
        }
    }

    @Override
    protected void setOnClick() {
        llBnv01.setOnClickListener(this);
        llBnv02.setOnClickListener(this);
        llBnv03.setOnClickListener(this);
        llBnv04.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bnv_01:
                setBnvView(ivBnv01, HomeFragment.class);
                break;
            case R.id.ll_bnv_02:
                setBnvView(ivBnv02, ClassifyFragment.class);
                break;
            case R.id.ll_bnv_03:
                setBnvView(ivBnv03, conversationFragment);
                break;
            case R.id.ll_bnv_04:
                setBnvView(ivBnv04, MineFragment.class);
                break;
        }
    }

    /**
     * 设置界面切换
     *
     * @param v  当前点击view
     * @param cs view对应的界面
     */
    private void setBnvView(View v, Class<? extends Fragment> cs) {
        if (curIv != v) {
            curIv.setSelected(false);
            v.setSelected(true);
            curIv = v;
            navigationManager.show(cs);
        }
    }

    /**
     * Same as the overload above, but shows a fragment instance; used for the conversation tab.
     */
    private void setBnvView(View v, Fragment f) {
        if (curIv != v) {
            curIv.setSelected(false);
            v.setSelected(true);
            curIv = v;
            navigationManager.show(f);
        }
    }

    /**
     * The connection listener is added only when a uid is stored. This runs on every onResume and
     * is paired with the removal in onStop.
     */
    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(MyApplication.myPreferences.getUid()))
            EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Requires MyApplication.getPlayService() and its playing music to be non-null when the
     * "notification" extra is present.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("notification")) {
            intent.putExtra("id", MyApplication.getPlayService().getPlayingMusic().getId());
            startVerifyActivity(PlayMusicActivity.class, intent);
        }
    }

    /**
     * Index 0 to 3 maps to the four tabs in order; any other value does nothing.
     */
    public void changeView(int index) {
        switch (index) {
            case 0:
                setBnvView(ivBnv01, HomeFragment.class);
                break;
            case 1:
                setBnvView(ivBnv02, ClassifyFragment.class);
                break;
            case 2:
                setBnvView(ivBnv03, conversationFragment);
                break;
            case 3:
                setBnvView(ivBnv04, MineFragment.class);
                break;
        }
    }

    /**
     * The message listener is not removed here. It stays registered until onDestroy, so messages
     * arriving while stopped still reach the notifier.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().removeConnectionListener(connectionListener);
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
    }

    /**
     * Re-adds the listeners removed in onStop and refreshes the badge each time the screen
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
        setUnReadNumber();
        initData();
    }


    @Override
    protected void onDestroy() {
        // Unbinds only when a bind was actually requested in this activity.
        if (mPlayServiceConnection != null)
            unbindService(mPlayServiceConnection);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    /**
     * The badge is hidden when there is no uid, no connection, or no bound TextView. The null
     * check covers calls made before or after view binding.
     */
    public void setUnReadNumber() {
        if (TextUtils.isEmpty(MyApplication.myPreferences.getUid()) || !EMClient.getInstance().isConnected() || unreadMsgNum == null) {
            if (unreadMsgNum != null)
                unreadMsgNum.setVisibility(View.GONE);
            return;
        }
        // Any non-zero unread count is shown as its full number.
        if (EMClient.getInstance().chatManager().getUnreadMessageCount() != 0) {
            unreadMsgNum.setVisibility(View.VISIBLE);
            unreadMsgNum.setText(String.valueOf(EMClient.getInstance().chatManager().getUnreadMessageCount()));
        } else {
            unreadMsgNum.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.unread_msg_num)
    TextView unreadMsgNum;
    private MyConnectionListener connectionListener = new MyConnectionListener();

    /**
     * The error argument is the disconnect code that triggered this re-login, not the login
     * failure code; it only picks which message the dialog shows.
     */
    private void loginHuanxin(String uid, String pwd, final int error) {
        EMClient.getInstance().login(uid, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                // Loads groups and conversations into memory after a successful re-login.
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录成功！");
            }

            @Override
            public void onError(int code, final String message) {
                // The dialog and logout are posted to the UI thread because this callback may not
                // run on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This block runs only while a uid is still stored locally.
                        if (!TextUtils.isEmpty(MyApplication.myPreferences.getUid())) {
                            // unregistUmeng builds the alias from getUid(), so it must run before
                            // the preferences are cleared here.
                            unregistUmeng();
                            MyApplication.myPreferences.clear();
                            EMClient.getInstance().logout(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("温馨提示");
                            String msg;
                            // Codes 2 and 303 each get their own message; every other code gets
                            // the generic one.
                            if (error == 2) {
                                msg = "网络异常，请重新登录";
                            } else if (error == 303) {
                                msg = "服务未知错误，请重新登录";
                            } else {
                                msg = "您的账号已下线，请重新登录";
                            }
                            builder.setMessage(msg);
                            builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startVerifyActivity(LoginActivity.class);
                                }
                            });
                            builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    MyApplication.getInstance().appExit();
                                }
                            });
                            // Not cancelable, so the user must pick re-login or exit.
                            builder.setCancelable(false);
                            builder.show();
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * The alias is "lmsuser" plus the uid, with alias type "lmsuser". The callback logs whatever
     * result it gets.
     */
    private void unregistUmeng() {
        PushAgent mPushAgent = PushAgent.getInstance(MainActivity.this);
        //移除别名
        mPushAgent.removeAlias("lmsuser" + MyApplication.myPreferences.getUid(), "lmsuser", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                Log.d("deviceToken", "onMessage: 移除别名成功");
            }
        });
    }

    /**
     * USER_REMOVED and USER_LOGIN_ANOTHER_DEVICE log out and force re-login or exit. Any other
     * code re-logs in silently with the stored credentials when a network is available; otherwise
     * a dialog with only an exit button is shown.
     */
    private class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder;
                    if (error == EMError.USER_REMOVED) {
                        //显示帐号已经被移除
                        unregistUmeng();
                        MyApplication.myPreferences.clear();
                        EMClient.getInstance().logout(true);
                        builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("温馨提示");
                        builder.setMessage("您的帐号已经被移除");
                        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startVerifyActivity(LoginActivity.class);
                            }
                        });
                        builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MyApplication.getInstance().appExit();
                            }
                        });
                        builder.setCancelable(false);
                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        //显示帐号在其他设备登录
                        unregistUmeng();
                        MyApplication.myPreferences.clear();
                        EMClient.getInstance().logout(true);
                        builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("温馨提示");
                        builder.setMessage("您的帐号在其他设备登录");
                        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startVerifyActivity(LoginActivity.class);
                            }
                        });
                        builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MyApplication.getInstance().appExit();
                            }
                        });
                        builder.setCancelable(false);
                    } else {
                        if (NetUtils.hasNetwork(MainActivity.this)) {
                            loginHuanxin(MyApplication.myPreferences.getHx_uuid(), MyApplication.myPreferences.getHxPassword(), error);
                            // Returning skips builder.show(), since no builder is created on the
                            // re-login path.
                            return;
                        } else {
                            builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("温馨提示");
                            builder.setMessage("当前网络不可用，请检查网络设置");
                            builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    MyApplication.getInstance().appExit();
                                }
                            });
                            builder.setCancelable(false);
                        }
                    }
                    // Shows whichever dialog the branch above built; every branch that reaches
                    // here assigns builder.
                    builder.show();
                }
            });
        }

        @Override
        public void onConnected() {
        }
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Only onUserRemoved and onGroupDestroyed act; they drop the group's conversation, refresh the
     * list and toast on the UI thread.
     */
    private EMGroupChangeListener groupChangeListener = new EMGroupChangeListener() {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter,
                                         String reason) {
        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName,
                                            String accepter) {
        }

        @Override
        public void onRequestToJoinDeclined(final String groupId,
                                            final String groupName, final String decliner, final String reason) {
        }

        @Override
        public void onRequestToJoinReceived(final String groupId,
                                            final String groupName, final String applyer, final String reason) {
        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter,
                                         String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee,
                                         String reason) {

        }

        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            EMClient.getInstance().chatManager().deleteConversation(groupId, true);
            if (conversationFragment != null)
                conversationFragment.refresh();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UtilToast.show("您已被移出群聊");
                }
            });
        }

        @Override
        public void onGroupDestroyed(final String groupId, String groupName) {
            EMClient.getInstance().chatManager().deleteConversation(groupId, true);
            if (conversationFragment != null)
                conversationFragment.refresh();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UtilToast.show("该群已被创建者解散");
                }
            });
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {

        }

        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {

        }

        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {

        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {

        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {

        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {

        }

        @Override
        public void onMemberJoined(String groupId, String member) {

        }

        @Override
        public void onMemberExited(String groupId, String member) {

        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {

        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {

        }
    };

    public EaseNotifier getNotifier() {
        return EaseUI.getInstance().getNotifier();
    }

    /**
     * Refreshes the conversation list and the unread badge, then passes each new message to the
     * notifier unless ChatActivity is the current activity.
     */
    private EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            if (conversationFragment != null)
                conversationFragment.refresh();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setUnReadNumber();
                }
            });
            for (EMMessage message : messages) {
                if (!(MyApplication.getInstance().currentActivity() instanceof ChatActivity))
                    getNotifier().onNewMsg(message);
            }

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Only the first command message of the batch is read. For action "chengname" with a
            // non-empty group_id, the group is fetched from the server and the list is refreshed
            // on success; errors are ignored.
            EMMessage message = messages.get(0);
            EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
            if (body.action().equals("chengname")) {
                final String id = message.getStringAttribute("group_id", "");
                if (!TextUtils.isEmpty(id)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EMClient.getInstance().groupManager().asyncGetGroupFromServer(id, new EMValueCallBack<EMGroup>() {
                                    @Override
                                    public void onSuccess(EMGroup value) {
                                        if (conversationFragment != null)
                                            conversationFragment.refresh();
                                    }

                                    @Override
                                    public void onError(int error, String errorMsg) {
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    }).start();
                }
            }
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

    };

    /**
     * Non-null only after bindService has run, which onDestroy relies on.
     */
    private PlayServiceConnection mPlayServiceConnection;

    private void startService() {
        startService(new Intent(MyApplication.getInstance(), PlayService.class));
    }

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(MyApplication.getInstance(), PlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        bindService(intent, mPlayServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Stores the bound service in MyApplication, which checkService tests so a later launch does
     * not start and bind again. A disconnect leaves the stored reference as it is.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MyApplication.setPlayService(((PlayService.PlayBinder) service).getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }
}
