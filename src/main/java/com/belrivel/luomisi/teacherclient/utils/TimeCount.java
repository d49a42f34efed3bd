/*
 * Counts down on a button: each tick disables it and shows the whole seconds left. Finishing
 * re-enables it with the text it had when constructed.
 */
package com.belrivel.luomisi.teacherclient.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class TimeCount extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The original label is captured here so onFinish can restore it.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates; for example, 59900 ms shows 59 seconds.
        button.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
