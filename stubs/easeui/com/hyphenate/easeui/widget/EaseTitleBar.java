// 替代品：代替环信 EaseUI 的 EaseTitleBar（代码搭建：返回、标题、右侧按钮）
package com.hyphenate.easeui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike EaseUI's title bar, which also has AttributeSet constructors, this stub has only a
 * Context constructor and so cannot be inflated from layout XML.
 */
public class EaseTitleBar extends LinearLayout {
    private final TextView titleView;
    private final TextView rightView;

    public EaseTitleBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = addText("返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        titleView = addText("");
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightView = addText("详情");
        rightView.setVisibility(INVISIBLE);
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        addView(view);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** 设了监听才显示右侧按钮 */
    public void setRightLayoutClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
        rightView.setVisibility(VISIBLE);
    }
}
