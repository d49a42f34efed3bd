/*
 * Draws a separator strip over each RecyclerView child after the items are drawn, so it takes no
 * layout space and covers the item's own edge pixels. The strip is size pixels thick. It runs
 * along the bottom for a vertical list and along the right edge otherwise. Its color is resolved
 * once, in the constructor.
 */
package com.belrivel.luomisi.teacherclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线：在每个条目底部（横向列表为右侧）画一条指定颜色、指定像素宽的线，画在条目上，不占位置
 */
public class MyDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int orientation;
    private final int size;

    /**
     * @param orientation LinearLayoutManager.VERTICAL(1) 或 HORIZONTAL(0)
     * @param colorRes    线的颜色资源
     * @param size        线宽（px）
     */
    public MyDecoration(Context context, int orientation, int colorRes, int size) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // getChildCount covers only the attached children, so strips are drawn for the laid-out
        // items, not for the whole adapter.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // For a child whose bottom is 200 with size 2, the strip fills y 198 to 200,
                // inside the child.
                c.drawRect(child.getLeft(), child.getBottom() - size, child.getRight(), child.getBottom(), paint);
            } else {
                c.drawRect(child.getRight() - size, child.getTop(), child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
