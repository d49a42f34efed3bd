// 替代品：代替环信 EaseUI 的 EaseImageView（ImageView，形状 1 时裁成圆形）
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class EaseImageView extends ImageView {
    public EaseImageView(Context context) {
        super(context);
    }

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 1 = 圆形，其他 = 不裁剪（API 21 以下不裁剪） */
    public void setShapeType(int shapeType) {
        if (Build.VERSION.SDK_INT < 21) return;
        // Shape 2 gets no rounded-rectangle clip here, though EaseUI's view draws one.
        setClipToOutline(shapeType == 1);
        setOutlineProvider(shapeType == 1 ? new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        } : ViewOutlineProvider.BACKGROUND);
    }
}
