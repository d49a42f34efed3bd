/*
 * A plain LinearLayoutManager with only a context constructor, so it keeps the parent's default
 * vertical orientation.
 */
package com.belrivel.luomisi.teacherclient.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在滚动页面里的纵向列表用：高度wrap_content时量出全部条目，列表完整显示
 * （支持库LinearLayoutManager默认开启autoMeasure，父布局不限高度时布局全部条目）。
 * 条目数为Integer.MAX_VALUE的跑马灯列表由MarqueeView自己限定高度。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
