package com.belrivel.luomisi.teacherclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.navigationContent = Utils.findRequiredViewAsType(source, R.id.navigation_content, "field 'navigationContent'", FrameLayout.class);
        target.ivBnv01 = Utils.findRequiredViewAsType(source, R.id.iv_bnv_01, "field 'ivBnv01'", ImageView.class);
        target.llBnv01 = Utils.findRequiredViewAsType(source, R.id.ll_bnv_01, "field 'llBnv01'", LinearLayout.class);
        target.ivBnv02 = Utils.findRequiredViewAsType(source, R.id.iv_bnv_02, "field 'ivBnv02'", ImageView.class);
        target.llBnv02 = Utils.findRequiredViewAsType(source, R.id.ll_bnv_02, "field 'llBnv02'", LinearLayout.class);
        target.ivBnv03 = Utils.findRequiredViewAsType(source, R.id.iv_bnv_03, "field 'ivBnv03'", ImageView.class);
        target.llBnv03 = Utils.findRequiredViewAsType(source, R.id.ll_bnv_03, "field 'llBnv03'", FrameLayout.class);
        target.ivBnv04 = Utils.findRequiredViewAsType(source, R.id.iv_bnv_04, "field 'ivBnv04'", ImageView.class);
        target.llBnv04 = Utils.findRequiredViewAsType(source, R.id.ll_bnv_04, "field 'llBnv04'", LinearLayout.class);
        target.unreadMsgNum = Utils.findRequiredViewAsType(source, R.id.unread_msg_num, "field 'unreadMsgNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field so the activity no longer holds these views.
        target.navigationContent = null;
        target.ivBnv01 = null;
        target.llBnv01 = null;
        target.ivBnv02 = null;
        target.llBnv02 = null;
        target.ivBnv03 = null;
        target.llBnv03 = null;
        target.ivBnv04 = null;
        target.llBnv04 = null;
        target.unreadMsgNum = null;
    }
}
