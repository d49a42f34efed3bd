package com.fenrilio.helper.rebound;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenrilio.helper.rebound.simple.ReboundItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 交错显示助手 : 依次显示已加入的Item
 */
@SuppressLint("HandlerLeak")
public class StaggeredRevealHelper {

    private List<ReboundItem> items;

    public StaggeredRevealHelper() {
        items = new ArrayList<>();
    }

    /**
     * 增加Item数据
     */
    public void addItem(ReboundItem item) {
        // Items start hidden with the spring at 1, so the reveal animates toward 0.
        item.view.setVisibility(View.INVISIBLE);
        item.spring.setCurrentValue(1f);
        items.add(item);
    }

    /**
     * 开始依次显示
     */
    public void startReveal() {
        // The first item shows after 200 ms and each next one 100 ms later. The items are fixed now,
        // so items added afterwards are skipped. The list is cleared after the last item.
        new Handler() {
            private List<ReboundItem> revealing = new ArrayList<>(items);
            private int size = revealing.size();

            @Override
            public void handleMessage(Message msg) {
                try {
                    ReboundItem item = revealing.get(msg.what);
                    item.setValue(0f);
                    item.view.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                if (msg.what < size - 1) {
                    sendEmptyMessageDelayed(msg.what + 1, 100);
                } else {
                    items.clear();
                }
            }
        }.sendEmptyMessageDelayed(0, 200);
    }
}
