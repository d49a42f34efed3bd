/*
 * Wraps a View and a spring from its own SpringSystem; each update sets translationY to the spring
 * value times the view's height. At height 120, a value of 0.5 puts it 60 pixels down; before
 * layout the height is 0, so the view does not move.
 */
package com.fenrilio.helper.rebound.simple;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

/**
 * 由弹簧驱动的一个 View：值为 1 时下移一个自身高度，为 0 时回到原位
 */
public class ReboundItem {
    public View view;
    public Spring spring;

    public ReboundItem(View view) {
        this.view = view;
        this.spring = SpringSystem.create().createSpring();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                ReboundItem.this.view.setTranslationY((float) spring.getCurrentValue() * ReboundItem.this.view.getHeight());
            }
        });
    }

    public void setValue(float value) {
        spring.setEndValue(value);
    }
}
