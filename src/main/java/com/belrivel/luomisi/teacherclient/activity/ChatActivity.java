/*
 * Hosts one chat screen and switches voice-message playback between loudspeaker and earpiece with
 * the proximity sensor. initView hands the intent's chat target and optional display extras to a
 * ChatFragment placed in R.id.container. initData sets up the audio and power services, a
 * headset-plug receiver and the sensor listener. onSensorChanged then drives the speakerphone and
 * a proximity wake lock that blanks the screen while a voice message plays near the face. A group
 * listener added in onResume closes the screen when its group is lost. onDestroy releases
 * everything initData registered, so initData must have run before the activity is destroyed.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayClickListener;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseFragmentActivity;
import com.belrivel.luomisi.teacherclient.fragment.ChatFragment;
import com.belrivel.luomisi.teacherclient.receiver.HeadsetPlugReceiver;
import com.fenrilio.helper.util.UtilToast;

import java.util.List;

public class ChatActivity extends BaseFragmentActivity implements SensorEventListener {
    /**
     * Used only as the tag for the proximity wake locks created below.
     */
    private String TAG = "smth";
    private PowerManager powerManager = null;
    /**
     * Null whenever no lock is in use. initData creates one only on API 21+, setScreenOff creates
     * one on demand, and it is set back to null after each release in setScreenOn and
     * onSensorChanged, so the next near reading builds a new lock.
     */
    private PowerManager.WakeLock wakeLock = null;
    private Sensor sensor;// 距离传感器对象
    private SensorManager sensorManager;// 传感器管理对象

    private AudioManager audioManager;

    private HeadsetPlugReceiver headsetPlugReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void initView() {
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        // The chat type defaults to 1 when the caller sends none; userId is passed on as given and
        // is also the id the group listener compares against.
        bundle.putInt("chatType", getIntent().getIntExtra("chatType", 1));
        bundle.putString("userId", getIntent().getStringExtra("userId"));
        // Each optional display extra is copied only when present and non-empty, so the fragment
        // sees a missing key rather than an empty string.
        if (getIntent().hasExtra("lms_user_name") && !TextUtils.isEmpty(getIntent().getStringExtra("lms_user_name"))) {
            bundle.putString("lms_user_name", getIntent().getStringExtra("lms_user_name"));
        }
        if (getIntent().hasExtra("lms_group_image") && !TextUtils.isEmpty(getIntent().getStringExtra("lms_group_image"))) {
            bundle.putString("lms_group_image", getIntent().getStringExtra("lms_group_image"));
        }
        if (getIntent().hasExtra("lms_group_name") && !TextUtils.isEmpty(getIntent().getStringExtra("lms_group_name"))) {
            bundle.putString("lms_group_name", getIntent().getStringExtra("lms_group_name"));
        }
        if (getIntent().hasExtra("lms_oppositeSide_name") && !TextUtils.isEmpty(getIntent().getStringExtra("lms_oppositeSide_name"))) {
            bundle.putString("lms_oppositeSide_name", getIntent().getStringExtra("lms_oppositeSide_name"));
        }
        if (getIntent().hasExtra("lms_oppositeSide_image") && !TextUtils.isEmpty(getIntent().getStringExtra("lms_oppositeSide_image"))) {
            bundle.putString("lms_oppositeSide_image", getIntent().getStringExtra("lms_oppositeSide_image"));
        }
        chatFragment.setArguments(bundle);
        // 重建时容器里已有恢复出来的那个，不再叠一个
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    @Override
    protected void setOnClick() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // PROXIMITY_SCREEN_OFF_WAKE_LOCK became a public constant in API 21, hence the guard;
            // below that the field stays null here and is filled later by setScreenOff.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        registerHeadsetPlugReceiver();
        registerProximitySensorListener();
    }

    @Override
    protected void onResume() {
        // The listener is added on each resume but removed only in onDestroy, so it keeps
        // receiving group events while the activity is paused.
        super.onResume();
        //注册群变动监听
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
    }


    /**
     * group change listener
     */
    private EMGroupChangeListener groupChangeListener = new EMGroupChangeListener() {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            // The local conversation is deleted for any group the user is removed from, but the
            // screen closes only when that group is the one being shown; a missing userId extra
            // makes the equals check false.
            EMClient.getInstance().chatManager().deleteConversation(groupId, true);
            if (groupId.equals(getIntent().getStringExtra("userId"))) {
                // The toast and finish are posted to the UI thread rather than run on the thread
                // that delivered the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UtilToast.show("您已被移出群聊");
                        finish();
                    }
                });

            }
        }

        @Override
        public void onGroupDestroyed(final String groupId, String groupName) {
            // Same handling as onUserRemoved: drop the conversation for any destroyed group, and
            // close only if it is the open chat.
            EMClient.getInstance().chatManager().deleteConversation(groupId, true);
            if (groupId.equals(getIntent().getStringExtra("userId"))) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UtilToast.show("该群已被创建者解散");
                        finish();
                    }
                });
            }
        }

        @Override
        public void onRequestToJoinReceived(String s, String s1, String s2, String s3) {

        }

        @Override
        public void onRequestToJoinAccepted(String s, String s1, String s2) {

        }

        @Override
        public void onRequestToJoinDeclined(String s, String s1, String s2, String s3) {

        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String s, String s1, String s2) {

        }

        @Override
        public void onMuteListAdded(String s, List<String> list, long l) {

        }

        @Override
        public void onMuteListRemoved(String s, List<String> list) {

        }

        @Override
        public void onAdminAdded(String s, String s1) {

        }

        @Override
        public void onAdminRemoved(String s, String s1) {

        }

        @Override
        public void onOwnerChanged(String s, String s1, String s2) {

        }

        @Override
        public void onMemberJoined(String s, String s1) {

        }

        @Override
        public void onMemberExited(String s, String s1) {

        }

        @Override
        public void onAnnouncementChanged(String s, String s1) {

        }

        @Override
        public void onSharedFileAdded(String s, EMMucSharedFile emMucSharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String s, String s1) {

        }
    };

    @Override
    protected void onDestroy() {
        // Undoes each registration made in onResume and initData, and frees a held proximity lock.
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        unregisterReceiver(headsetPlugReceiver);
        sensorManager.unregisterListener(this, sensor);
        // The lock can still be held if the activity closes while the screen is blanked during
        // playback.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver also gets the current plug
        // state as soon as it is registered.
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    private void registerProximitySensorListener() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The sensor is kept so onSensorChanged can compare readings against its maximum range and
        // onDestroy can unregister the same sensor.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (audioManager.isWiredHeadsetOn()) {
            return;
        }
        if (EaseChatRowVoicePlayClickListener.isPlaying) {
            float distance = event.values[0];
            if (distance >= sensor.getMaximumRange()) {
                audioManager.setSpeakerphoneOn(true);
                setScreenOn();
            } else {
                audioManager.setSpeakerphoneOn(false);
                setScreenOff();
            }
        } else {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    private void setScreenOff() {
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
            // A lock created here is made non-reference-counted before its first acquire.
            wakeLock.setReferenceCounted(false);
        }
        // acquire runs on every near reading; with reference counting off, a single release frees
        // the lock however many times it was acquired.
        wakeLock.acquire();
    }

    private void setScreenOn() {
        if (wakeLock != null) {
            // The lock from initData was created reference-counted and may have been acquired once
            // per near reading; switching counting off first makes this single release free it.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
