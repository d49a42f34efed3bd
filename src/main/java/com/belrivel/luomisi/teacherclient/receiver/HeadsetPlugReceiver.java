/*
 * Switches the speakerphone when a wired headset is plugged in or pulled out.
 */
package com.belrivel.luomisi.teacherclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * 耳机插拔：插上时声音走耳机（关免提），拔下时走扬声器
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The state extra is 1 when plugged and 0 when unplugged. A missing extra defaults to
            // 0, which also turns the speaker on.
            audioManager.setSpeakerphoneOn(intent.getIntExtra("state", 0) == 0);
        }
    }
}
