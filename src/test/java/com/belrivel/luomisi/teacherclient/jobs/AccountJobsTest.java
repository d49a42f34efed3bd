/*
 * Runs account journeys against the AppServer prepared by Host.startServer, each starting from its
 * own screen: launch permissions, version check, guide, login, registration, password recovery and
 * change, logout, the Mine card, profile, messages, settings, complaint and chat connection. Tests
 * seed or read the server's data by reflection and drive views through small helpers: click, type,
 * text, dialog and tap. They judge outcomes from started intents, toasts, saved preferences, the
 * chat client's current user and push aliases. Login state lives in shared preferences, so tests
 * that need an account call Host.login first.
 */
package com.belrivel.luomisi.teacherclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.Host;
import com.belrivel.luomisi.teacherclient.MainActivity;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.ChangePasswordActivity;
import com.belrivel.luomisi.teacherclient.activity.GuideActivity;
import com.belrivel.luomisi.teacherclient.activity.LoginActivity;
import com.belrivel.luomisi.teacherclient.activity.MessageActivity;
import com.belrivel.luomisi.teacherclient.activity.PersonInfoActivity;
import com.belrivel.luomisi.teacherclient.activity.RegisterActivity;
import com.belrivel.luomisi.teacherclient.activity.ReportMessageActivity;
import com.belrivel.luomisi.teacherclient.activity.SettingActivity;
import com.belrivel.luomisi.teacherclient.activity.WelcomeActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.fragment.MineFragment;
import com.fenrilio.helper.http.AsyPost;
import com.fenrilio.helper.secret.SecretAESDESede;
import com.google.gson.JsonObject;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.sun.net.httpserver.HttpServer;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

import appserver.AppServer;

/** 启动、主界面标签和账号，每个任务从它自己的界面起，对着替代服务器跑 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * results() sizes its arrays to this list, so permission replies always match it in length.
     */
    private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS};
    private AppServer server;
    /**
     * Set by mine(), so mineCard can pause and resume the main screen it opened.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() throws Exception {
        Host.finish(server);
    }

    // 1. 启动：权限、版本检查
    @Test
    public void startAsksPermissionsOnce() throws Exception {
        // Denying everything first forces the welcome screen to ask.
        shadowOf(app()).denyPermissions(PERMS);
        WelcomeActivity welcome = open(WelcomeActivity.class, Host.launcherIntent());
        // The first thing started is the system permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(welcome).getAction());
        shadowOf(app()).grantPermissions(PERMS);
        // Replies as the system would, with all permissions granted; the guide must follow.
        welcome.onRequestPermissionsResult(123, PERMS, results(PackageManager.PERMISSION_GRANTED));
        assertEquals("GuideActivity", name(Host.nextStarted(welcome)));
        // After 5 more seconds nothing else is started, so the request and the next step each
        // happen once.
        Host.idle(5000);
        assertNull(next(welcome));

        // 只授予一部分：界面关闭，不检查版本、不进引导
        shadowOf(app()).denyPermissions(PERMS);
        for (String perm : PERMS) {
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        }
        welcome = open(WelcomeActivity.class, Host.launcherIntent());
        shadowOf(app()).grantPermissions(PERMS[0]);
        // The reply is GRANTED for the first permission and DENIED for the other seven.
        int[] some = results(PackageManager.PERMISSION_DENIED);
        some[0] = PackageManager.PERMISSION_GRANTED;
        welcome.onRequestPermissionsResult(123, PERMS, some);
        Host.idle(5000);
        assertTrue(welcome.isFinishing());
        assertNull(next(welcome));

        // 拒绝：界面关闭；永久拒绝（不再询问）：不关，打开设置对话框
        for (boolean rationale : new boolean[]{true, false}) {
            shadowOf(app()).denyPermissions(PERMS);
            for (String perm : PERMS) {
                shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(perm, rationale);
            }
            welcome = open(WelcomeActivity.class, Host.launcherIntent());
            Intent request = next(welcome); // 需要说明时先弹说明框，不发请求
            if (request == null) {
                welcome.onRequestPermissionsResult(123, PERMS, results(PackageManager.PERMISSION_DENIED));
            } else { // 像系统那样交回结果（再次请求要等上一次交回）
                shadowOf(welcome).receiveResult(request, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMS)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results(PackageManager.PERMISSION_DENIED)));
            }
            // The screen is finishing exactly when rationale is true.
            assertEquals(rationale, welcome.isFinishing());
            Intent next = next(welcome);
            // No intent follows a plain denial. Otherwise the intent opens the settings dialog
            // host.
            assertEquals(rationale, next == null);
            if (!rationale) {
                // 设置对话框的承载界面能建起来并显示对话框；“设置”打开本应用的详情，返回后重新请求权限
                Activity holder = open(AppSettingsDialogHolderActivity.class, next);
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(BUTTON_POSITIVE).performClick();
                // idle(0) runs the posted click without advancing time.
                Host.idle(0);
                Intent settings = next(holder);
                assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
                assertEquals("package:" + app().getPackageName(), settings.getDataString());
                // The user comes back from settings with CANCELED, after which the host must
                // finish.
                shadowOf(holder).receiveResult(settings, Activity.RESULT_CANCELED, null);
                assertTrue(holder.isFinishing());
                // The host's result code is handed back to the welcome screen, which must then ask
                // for permissions again.
                shadowOf(welcome).receiveResult(next, shadowOf(holder).getResultCode(), null);
                assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(welcome).getAction());
            }
        }
    }

    @Test
    public void versionCheckBranches() throws Exception {
        // The test relies on the server answering from this seed, so raising the code and setting
        // force changes the next version reply.
        JsonObject version = Host.seed(server).getAsJsonObject("version");
        version.addProperty("code", 2);
        version.addProperty("force", true);
        // 强制更新："去下载"打开下载地址，"关闭应用"退出
        WelcomeActivity welcome = open(WelcomeActivity.class, Host.launcherIntent());
        AlertDialog dialog = dialog();
        // A forced update cannot be dismissed.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("关闭应用", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
        tap(dialog, BUTTON_POSITIVE);
        Intent view = next(welcome);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // "Download" opens the page under the server's base URL and closes the welcome screen.
        assertEquals(server.baseUrl() + "web/app.html", view.getDataString());
        assertTrue(welcome.isFinishing());
        welcome = open(WelcomeActivity.class, Host.launcherIntent());
        // The negative button, labelled as closing the app, also finishes the screen.
        tap(dialog(), BUTTON_NEGATIVE);
        assertTrue(welcome.isFinishing());

        // 可选更新："取消"后继续启动
        version.addProperty("force", false);
        welcome = open(WelcomeActivity.class, Host.launcherIntent());
        dialog = dialog();
        assertEquals("取消", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
        tap(dialog, BUTTON_NEGATIVE);
        assertEquals("GuideActivity", name(Host.nextStarted(welcome)));

        // 其他状态：提示服务器的话并继续
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = Base64.getEncoder().encode(new SecretAESDESede("YOUR_DESEDE_KEY", "YOUR_DESEDE_IV",
                "DESede/CBC/PKCS7Padding").encrypt("{\"status\":\"0\",\"tips\":\"版本服务维护中\"}".getBytes("UTF-8")));
        other.createContext("/", ex -> {
            // Content length is the exact body length, and close ends the exchange.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        // @After's Host.finish clears this property later.
        System.setProperty(AsyPost.SERVER_PROPERTY, "http://127.0.0.1:" + other.getAddress().getPort() + "/");
        welcome = open(WelcomeActivity.class, Host.launcherIntent());
        assertEquals("GuideActivity", name(Host.nextStarted(welcome)));
        // Status 0 shows the server's tips as a toast, and startup still continues to the guide.
        assertEquals("版本服务维护中", toast());
        // stop(0) returns at once, leaving the property pointing at a closed port for the next
        // case.
        other.stop(0);

        // 检查失败：退出
        welcome = open(WelcomeActivity.class, Host.launcherIntent());
        WelcomeActivity exiting = welcome;
        // With nothing listening, the version check fails and the welcome screen finishes.
        until(exiting::isFinishing);
        // Finishing this way starts nothing.
        assertNull(next(welcome));
    }

    // 2. 引导页
    @Test
    public void guidePagesThenMain() throws Exception {
        // Opened directly, so first-run state does not matter here.
        GuideActivity guide = open(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        int[] dots = {R.id.guide_01, R.id.guide_02, R.id.guide_03};
        // Tapping the start image before the last page starts nothing.
        click(guide, R.id.iv_guide);
        assertNull(next(guide));
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            Host.idle(100);
            for (int d = 0; d < 3; d++) {
                // Only the dot for the current page is selected.
                assertEquals(d == page, guide.findViewById(dots[d]).isSelected());
            }
        }
        click(guide, R.id.iv_guide);
        assertEquals("MainActivity", name(next(guide)));
        // Leaving the guide clears the first-run flag in preferences.
        assertFalse(MyApplication.myPreferences.getIsFirst());
    }

    // 3. 四个标签的切换见 StartTest.eachTabOpens

    // 4. 登录
    @Test
    public void logIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // With a password but no phone, the name hint toast appears at once, so no request is
        // needed.
        type(login, R.id.et_password, "123456");
        click(login, R.id.bt_confirm);
        assertEquals(login.getString(R.string.login_name_hint), toast());
        type(login, R.id.et_phone, "13800000001", R.id.et_password, "");
        click(login, R.id.bt_confirm);
        assertEquals(login.getString(R.string.shell_password_hint), toast());
        // A local validation failure leaves the confirm button enabled.
        assertTrue(login.findViewById(R.id.bt_confirm).isEnabled());
        type(login, R.id.et_password, "000000");
        click(login, R.id.bt_confirm);
        // A wrong password reaches the server; the test waits for the reply's toast, and the
        // stored uid stays empty.
        until(() -> "手机号或密码错误".equals(toast()));
        assertEquals("", uid());

        // Host.login opens a fresh login screen and waits until it closes.
        Host.login("13800000001", "123456");
        assertEquals("1", uid());
        assertEquals("王老师", MyApplication.myPreferences.getUsername());
        // Login also signs the chat client in under the account's chat id.
        assertEquals("lmsuser1", EMClient.getInstance().getCurrentUser());
        View main = mine();
        assertEquals("王老师", text(main, R.id.tv_name));
    }

    // 5. 注册
    @Test
    public void register() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tv_register);
        RegisterActivity register = open(RegisterActivity.class, next(login));
        type(register, R.id.et_phone, "13900000009", R.id.et_password, "abcdef");
        click(register, R.id.bt_authCode);
        // The private code field is read by reflection; it becomes non-empty once the code request
        // is answered.
        until(() -> !"".equals(getField(register, "code")));
        String code = getField(register, "code");
        assertFalse(register.findViewById(R.id.bt_authCode).isEnabled());
        // While counting down, the button is disabled and its label ends with the seconds unit.
        assertTrue(text(register, R.id.bt_authCode).endsWith("秒"));

        type(register, R.id.et_authCode, code);
        click(register, R.id.bt_confirm);
        // With the agreement not ticked, the agreement toast shows before any code check.
        assertEquals(register.getString(R.string.registration_protocol_toast), toast());
        click(register, R.id.ll_registration_protocol);
        type(register, R.id.et_authCode, code + "1");
        click(register, R.id.bt_confirm);
        // A wrong code is rejected at once with the local error toast.
        assertEquals(register.getString(R.string.login_authcode_error), toast());
        click(register, R.id.tv_registration_protocol);
        // The agreement link opens WebActivity with the agreement title.
        Intent agreement = next(register);
        assertEquals("WebActivity", name(agreement));
        assertEquals("注册协议", agreement.getStringExtra("title"));

        type(register, R.id.et_phone, "13900000008", R.id.et_authCode, code); // 验证码不是发给这个号码的
        click(register, R.id.bt_confirm);
        until(() -> "验证码错误".equals(toast()));
        type(register, R.id.et_phone, "13900000009");
        click(register, R.id.bt_confirm);
        // With the matching phone and code, registration succeeds.
        until(() -> "注册成功".equals(toast()));
        // One minute of looper time lets the countdown run out, re-enabling the button with its
        // original label.
        Host.idle(60000);
        assertTrue(register.findViewById(R.id.bt_authCode).isEnabled());
        assertEquals(register.getString(R.string.shell_get_code), text(register, R.id.bt_authCode));
        Host.login("13900000009", "abcdef");
        assertFalse(uid().isEmpty());
    }

    // 6. 找回密码
    @Test
    public void recoverPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // Recovery mode works on the login screen itself, which is why the code and password
        // fields are typed there.
        click(login, R.id.tv_forget);
        type(login, R.id.et_phone, "13800000002");
        click(login, R.id.bt_authCode);
        until(() -> !"".equals(getField(login, "code")));
        // The code was requested for the second number but is submitted with the first.
        type(login, R.id.et_phone, "13800000001", R.id.et_password, "abcdef", R.id.et_authCode, getField(login, "code"));
        click(login, R.id.bt_confirm);
        until(() -> "验证码错误".equals(toast())); // 验证码是发给另一个号码的
        type(login, R.id.et_phone, "13800000002");
        click(login, R.id.bt_confirm);
        until(() -> "密码修改成功".equals(toast()));
        // After success, the confirm button goes back to its login label.
        assertEquals(login.getString(R.string.shell_login), text(login, R.id.bt_confirm));
        Host.login("13800000002", "abcdef");
        assertEquals("2", uid());
    }

    // 7. 修改密码
    @Test
    public void changePassword() throws Exception {
        Host.login("13800000003", "654321");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting, R.id.tv_change_password);
        ChangePasswordActivity change = open(ChangePasswordActivity.class, next(setting));
        // A confirmation that differs from the new password is rejected locally.
        type(change, R.id.et_password_old, "000000", R.id.et_password, "222222", R.id.et_password_affirm, "222223");
        click(change, R.id.bt_confirm);
        assertEquals("两次密码输入不一致", toast());
        type(change, R.id.et_password_affirm, "222222");
        click(change, R.id.bt_confirm);
        // A wrong old password is rejected by the server, and the user stays logged in.
        until(() -> "原密码错误".equals(toast()));
        assertEquals("3", uid());

        type(change, R.id.et_password_old, "654321");
        click(change, R.id.bt_confirm);
        // On success the screen finishes. The user is logged out, the chat client is signed out,
        // the push alias is gone, settings closes and the login screen opens.
        until(change::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("", uid());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(aliasBound("lmsuser3"));
        assertTrue(setting.isFinishing());
        assertEquals("LoginActivity", name(next(change)));
        Host.login("13800000003", "222222");
        assertEquals("3", uid());
    }

    // 8. 从"我的"退出登录
    @Test
    public void logOutFromMine() throws Exception {
        Host.login("13800000001", "123456");
        View main = mine();
        // Waits for the profile name to load before tapping logout.
        until(() -> "王老师".equals(text(main, R.id.tv_name)));
        click(main, R.id.bt_top_left);
        tap(dialog(), BUTTON_POSITIVE);
        // After confirming, the name line returns to the login prompt and every login trace is
        // cleared.
        assertEquals("点此登录", text(main, R.id.tv_name));
        assertEquals("", uid());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(aliasBound("lmsuser1"));
    }

    // 9. "我的"名片：会员行、未读点、客服电话
    @Test
    public void mineCard() throws Exception {
        Host.login("13800000001", "123456");
        View main = mine();
        until(() -> main.findViewById(R.id.tv_member_timeline).isShown());
        // Shows the member line for the first account, which has membership and unread messages.
        assertEquals("雅韵钢琴:2027-12-31", text(main, R.id.tv_member_timeline));
        assertTrue(main.findViewById(R.id.iv_unread).isShown());
        // Waits until the avatar image has loaded.
        until(() -> ((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable() != null);
        assertEquals("400-000-0000", text(main, R.id.tv_tel));
        click(main, R.id.tv_tel);
        tap(dialog(), BUTTON_POSITIVE);
        // UtilApp.call starts from the application context, so the intent is read from the
        // application's shadow, not the activity's.
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        Host.login("13800000002", "123456");
        // pause and resume make the Mine tab reload for the newly logged-in account.
        mainController.pause().resume();
        until(() -> "李老师".equals(text(main, R.id.tv_name)) && !text(main, R.id.tv_tel).isEmpty());
        // The second account shows neither the member line nor the unread dot.
        assertFalse(main.findViewById(R.id.tv_member_timeline).isShown());
        assertFalse(main.findViewById(R.id.iv_unread).isShown());
    }

    // 10. 个人资料
    @Test
    public void profileShowsAndSaves() throws Exception {
        Host.login("13800000002", "123456");
        PersonInfoActivity person = open(PersonInfoActivity.class, new Intent());
        until(() -> "李老师".equals(text(person, R.id.et_title)));
        assertEquals("李明", text(person, R.id.et_name));
        assertEquals("上海", text(person, R.id.et_city));
        assertTrue(((android.widget.RadioButton) person.findViewById(R.id.rb_male)).isChecked());
        // An empty nickname is rejected locally with a toast.
        type(person, R.id.et_title, "");
        click(person, R.id.bt_confirm);
        assertEquals("请输入昵称", toast());
        type(person, R.id.et_title, "李教授", R.id.et_city, "南京");
        click(person, R.id.rb_female);
        click(person, R.id.bt_confirm);
        until(person::isFinishing);
        assertEquals("保存成功", toast());
        // Reopening loads the saved values back from the server.
        PersonInfoActivity again = open(PersonInfoActivity.class, new Intent());
        until(() -> "李教授".equals(text(again, R.id.et_title)));
        assertEquals("南京", text(again, R.id.et_city));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_female)).isChecked());
    }

    // 11. 我的消息：分页；空表
    @Test
    public void messagesPagedAndEmpty() throws Exception {
        // Adds 11 rows, ids 100 to 110, for user 1. The test expects 13 rows in all, the added
        // ones plus those already seeded.
        for (int i = 0; i < 11; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(100 + i));
            row.addProperty("uid", "1");
            row.addProperty("title", "通知" + i);
            row.addProperty("content", "内容" + i);
            row.addProperty("time", "2024-05-06 20:53");
            Host.seed(server).getAsJsonArray("messages").add(row);
        }
        Host.login("13800000001", "123456");
        MessageActivity messages = open(MessageActivity.class, new Intent());
        ListView list = messages.findViewById(R.id.lv_message);
        until(() -> list.getCount() >= 10);
        // The first page ends at 10 or more rows and starts with the newest added row.
        assertEquals("通知10", ((java.util.Map<?, ?>) list.getItemAtPosition(0)).get("title"));
        // Selecting the last row triggers loading the next page.
        list.setSelection(list.getCount() - 1);
        until(() -> list.getCount() == 13);
        assertEquals("欢迎加入", ((java.util.Map<?, ?>) list.getItemAtPosition(12)).get("title"));

        Host.login("13800000002", "123456");
        // The second account has no messages, so the empty view shows.
        MessageActivity empty = open(MessageActivity.class, new Intent());
        until(() -> empty.findViewById(R.id.tv_empty).isShown());
        assertEquals("暂无消息", text(empty, R.id.tv_empty));
    }

    // 12. 系统设置、关于我们
    @Test
    public void settingsAndAbout() throws Exception {
        // Opened without logging in, so changing the password leads to the login screen.
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting, R.id.tv_change_password);
        assertEquals("LoginActivity", name(next(setting)));
        click(setting, R.id.tv_about);
        // Tapping "about" reveals the about panel in the same screen.
        until(() -> setting.findViewById(R.id.sv_about).isShown());
        assertTrue(text(setting, R.id.tv_about_text).startsWith("雅韵音乐教师端"));
        assertTrue(text(setting, R.id.tv_about_text).contains("电话：400-000-0000"));
    }

    // 13. 投诉反馈
    @Test
    public void complaint() throws Exception {
        ReportMessageActivity report = open(ReportMessageActivity.class, new Intent());
        type(report, R.id.et_name, "王丽", R.id.et_tel, "13800000001");
        // Name and phone without content give the content-required toast.
        click(report, R.id.bt_confirm);
        assertEquals(report.getString(R.string.shell_report_content), toast());
        type(report, R.id.et_content, "视频加载慢");
        click(report, R.id.bt_confirm);
        until(report::isFinishing);
        assertEquals("提交成功", toast());
        Object records = getField(getField(server, "store"), "records");
        // The submitted text must appear in the server's stored records, read by reflection.
        assertTrue(records.toString().contains("视频加载慢"));
    }

    // 14. 主界面的聊天连接和未读角标
    @Test
    public void chatConnection() throws Exception {
        Host.login("13800000001", "123456");
        // Built directly rather than through mine(), so mainController stays untouched.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        TextView badge = main.findViewById(R.id.unread_msg_num);
        assertFalse(badge.isShown());
        for (int i = 0; i < 2; i++) {
            EMMessage message = EMMessage.createTxtSendMessage("你好" + i, "lmsuser1");
            // Setting the sender to another user makes the messages count as incoming and unread.
            message.setFrom("lmsuser2");
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        Host.idle(100);
        assertTrue(badge.isShown());
        // Two unread messages show a badge of 2.
        assertEquals("2", badge.getText().toString());
        EMClient.getInstance().chatManager().getConversation("lmsuser2", EMConversation.EMConversationType.Chat).markAllMessagesAsRead();
        // After marking them read, pause and resume refresh the badge, which then hides.
        controller.pause().resume();
        assertFalse(badge.isShown());

        // 其他断线、有网络：用存着的聊天密码悄悄重新登录
        EMClient.getInstance().logout(true);
        // An error code other than the two account errors handled below.
        disconnect(2);
        assertEquals("lmsuser1", EMClient.getInstance().getCurrentUser());
        assertNull(ShadowDialog.getLatestDialog());
        // 没有网络：只能退出的对话框
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same disconnect shows only an exit option.
        shadowOf(cm).setActiveNetworkInfo(null);
        disconnect(2);
        AlertDialog dialog = dialog();
        assertEquals("当前网络不可用，请检查网络设置", text(dialog, android.R.id.message));
        assertFalse(dialog.getButton(BUTTON_POSITIVE).isShown());
        assertFalse(shadowOf(dialog).isCancelable());
        // Dismissing makes room for the next dialog.
        dialog.dismiss();
        // 在别处登录：退出登录，重新登录或退出应用
        disconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);
        dialog = dialog();
        assertEquals("您的帐号在其他设备登录", text(dialog, android.R.id.message));
        assertFalse(shadowOf(dialog).isCancelable());
        // Login on another device clears the stored uid before the user picks anything.
        assertEquals("", uid());
        tap(dialog, BUTTON_POSITIVE);
        // The positive button leads to the login screen.
        assertEquals("LoginActivity", name(next(main)));
        // 账号被移除：退出应用
        disconnect(EMError.USER_REMOVED);
        dialog = dialog();
        assertEquals("您的帐号已经被移除", text(dialog, android.R.id.message));
        // After removal, the negative button finishes the main screen.
        tap(dialog, BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    private static int[] results(int result) {
        // The array is as long as PERMS, with every entry set to the given result.
        int[] results = new int[PERMS.length];
        java.util.Arrays.fill(results, result);
        return results;
    }

    /** 打开主界面（每个测试一个），切到"我的"，返回"我的"的视图 */
    private View mine() throws Exception {
        mainController = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = mainController.get();
        // Tab 4 is the Mine tab; settle lets its fragment attach and load.
        click(main, R.id.ll_bnv_04);
        Host.settle();
        // Returns the view of the first MineFragment found, or null if none is attached.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private static void disconnect(int error) throws Exception {
        // Reads the client's listener list by reflection and calls each listener directly. settle
        // then lets the dialogs and requests they trigger finish.
        List<EMConnectionListener> listeners = getField(EMClient.getInstance(), "connectionListeners");
        for (EMConnectionListener listener : listeners) {
            listener.onDisconnected(error);
        }
        Host.settle();
    }

    /** 别名此前是否还登记着（顺便移除它） */
    private static boolean aliasBound(String alias) {
        boolean[] bound = new boolean[1];
        PushAgent.getInstance(app()).removeAlias(alias, "lmsuser", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                bound[0] = isSuccess;
            }
        });
        // Read right after removeAlias returns, so only a callback that ran before then counts;
        // otherwise the result is false.
        return bound[0];
    }

    /** 等界面上弹出的对话框（最多约 30 秒） */
    private static AlertDialog dialog() throws Exception {
        // Waits up to 30 seconds of looper time for a showing dialog.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // reset clears the latest dialog, so the next dialog() call waits for a new one.
        ShadowDialog.reset();
        return (AlertDialog) dialog;
    }

    /** 点对话框按钮；按钮的处理经主线程消息执行，等它发出的请求回来 */
    private static void tap(AlertDialog dialog, int which) throws Exception {
        dialog.getButton(which).performClick();
        // The button's handler runs through a main-thread message, and settle waits for it and its
        // requests.
        Host.settle();
    }

    private static void until(Callable<Boolean> done) throws Exception {
        // Uses 30 seconds of looper time as the limit for every wait in this class.
        Host.until(done, 30000);
    }

    private static String uid() {
        return MyApplication.myPreferences.getUid();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        // The greedy pattern removes everything up to the last dot, so "a.b.LoginActivity" becomes
        // "LoginActivity".
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Host.open(cls, intent);
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void click(Object owner, int id) {
        (owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((View) owner).findViewById(id)).performClick();
    }

    /** 依次在（控件 id, 文字）里输入 */
    private static void type(Activity activity, Object... idText) {
        // Arguments come in (id, text) pairs, e.g. (et_phone, "x", et_password, "") sets two
        // fields. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < idText.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
        }
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, so views inside fragments are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
