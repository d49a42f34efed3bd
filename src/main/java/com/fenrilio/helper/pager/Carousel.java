/*
 * A FrameLayout whose ViewPager fills it, with a row of dots pinned bottom-center 8dp up.
 * setItemList copies the items, builds one dot per item and installs a fresh adapter; each page is
 * a center-cropped ImageView filled by the subclass's bindItem. Selecting a page recolors the
 * dots. The advance runnable is posted when the view attaches, reposts itself every interval and
 * is removed on detach.
 */
package com.fenrilio.helper.pager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页一张图，底部圆点指示当前页，挂在窗口上时每 3 秒自动翻页，点击回调当前项
 */
public abstract class Carousel<T> extends FrameLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * A copy owned by this view, so later edits to the caller's list do not reach the adapter.
     */
    private final List<T> items = new ArrayList<>();
    private OnCarouselItemListener<T> listener;
    /** 当前页和其他页圆点的颜色 */
    protected int selectedDotColor = 0xFFFFFFFF;
    /**
     * Both colors are read on every updateDots call, so a subclass change shows from the next page
     * change or setItemList.
     */
    protected int normalDotColor = 0x88FFFFFF;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one item it only reschedules; with three items, page 2 wraps to 0.
            if (items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
            }
            // Reposted even when nothing moved, so the loop runs until onDetachedFromWindow
            // removes it.
            postDelayed(this, INTERVAL);
        }
    };

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // dp scales by screen density: at density 2.0, 8dp is 16 pixels.
        params.bottomMargin = dp(8);
        addView(dots, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /** 把一项显示到图片上 */
    protected abstract void bindItem(ImageView view, T item);

    public void setOnCarouselItemListener(OnCarouselItemListener<T> listener) {
        this.listener = listener;
    }

    public void setItemList(List<T> list) {
        items.clear();
        items.addAll(list);
        dots.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            dots.addView(dot, params);
        }
        // Dots are built in item order, so dot i always matches page i.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The item is captured when the page is created, and the click reports that item.
                final T item = items.get(position);
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bindItem(view, item);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Listener exceptions are printed and swallowed, so a failing handler
                            // does not crash the click.
                            try {
                                listener.onCarouselItemClick(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view is dropped here and built again by instantiateItem if the page
                // returns.
                container.removeView((View) object);
            }
        });
        // Called directly, so the first dot is marked even if no page-selected event arrives.
        updateDots(0);
    }

    private void updateDots(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Each dot gets its own drawable, because setColor on one shared drawable would color
            // every dot.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? selectedDotColor : normalDotColor);
            dots.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first means that attaching again does not start a second loop.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public static class OnCarouselItemListener<T> {
        public void onCarouselItemClick(T item) throws Exception {
        }
    }
}
