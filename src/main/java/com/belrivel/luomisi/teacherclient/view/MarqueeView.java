/*
 * RecyclerView that scrolls up one row at a time and sizes itself to VISIBLE_ROWS rows. scrollNext
 * is posted while the view is attached to a window and reposts itself. onMeasure derives the
 * height from row 0 when the height is not fixed.
 */
package com.belrivel.luomisi.teacherclient.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页新闻/活动跑马灯：每隔INTERVAL毫秒向上滚动一条，显示VISIBLE_ROWS条。
 * 适配器条目数可为Integer.MAX_VALUE（循环），所以高度不是EXACTLY时按第一条的高度定高，不去量全部条目。
 */
public class MarqueeView extends RecyclerView {
    /**
     * The number of rows that the measured height fits.
     */
    private static final int VISIBLE_ROWS = 2;
    private static final long INTERVAL = 3000;

    private final Runnable scrollNext = new Runnable() {
        @Override
        public void run() {
            // Scrolling is skipped when there are no more rows than fit or the layout manager is
            // not linear, but the timer keeps running.
            if (getAdapter() != null && getAdapter().getItemCount() > VISIBLE_ROWS
                    && getLayoutManager() instanceof LinearLayoutManager) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        // SNAP_TO_START aligns the target row with the top, so each step brings
                        // exactly one new row to first place.
                        return SNAP_TO_START;
                    }
                };
                // The target is one past the first visible row; for example, with row 10 at the
                // top, row 11 scrolls up to it.
                scroller.setTargetPosition(((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() + 1);
                getLayoutManager().startSmoothScroll(scroller);
            }
            // Reposts every time, so the loop runs until a removeCallbacks call clears it.
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        Adapter adapter = getAdapter();
        // Only a non-exact height with a non-empty adapter takes this path; otherwise RecyclerView
        // measures normally.
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getItemCount() > 0) {
            // A throwaway holder for item 0 is created and bound only to measure it, so every row
            // is taken to be as tall as the first.
            ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(0));
            adapter.bindViewHolder(holder, 0);
            View row = holder.itemView;
            // The width follows the parent's spec minus horizontal padding, and the height is
            // unconstrained to get the row's natural height.
            row.measure(getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), row.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // For example, with a 60 px row and 8 px padding top and bottom, 1 item gives 60+16 =
            // 76 px, and 5 items give 2×60+16 = 136 px.
            int rows = Math.min(VISIBLE_ROWS, adapter.getItemCount());
            heightSpec = MeasureSpec.makeMeasureSpec(rows * row.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a re-attach from running two loops.
        removeCallbacks(scrollNext);
        postDelayed(scrollNext, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollNext);
        super.onDetachedFromWindow();
    }
}
