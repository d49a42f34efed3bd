/*
 * Shows an announcement text in a dialog with no title, which closes when its confirm view is
 * tapped.
 */
package com.belrivel.luomisi.teacherclient.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.R;

/**
 * 群公告弹框，点“我知道了”关闭
 */
public class AnnouncementDialog extends Dialog {

    public AnnouncementDialog(Context context, String announcement) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_announcement);
        ((TextView) findViewById(R.id.tv_announcement)).setText(announcement);
        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
