/*
 * Ad carousel whose items are image URLs loaded by Glide. Its indicator dots are dark grey for the
 * current page and light grey for the others.
 */
package com.belrivel.luomisi.teacherclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belrivel.luomisi.teacherclient.R;
import com.bumptech.glide.Glide;
import com.fenrilio.helper.pager.Carousel;

/**
 * 首页、品牌页的广告轮播：条目是图片地址，指示圆点当前页黑色、其他页灰色；点击回调该图片地址
 */
public class ADGrayBlackView extends Carousel<String> {

    public ADGrayBlackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colors are ARGB with full alpha.
        selectedDotColor = 0xFF333333;
        normalDotColor = 0xFFBBBBBB;
    }

    @Override
    protected void bindItem(ImageView view, String item) {
        // The placeholder shows until the image loads.
        Glide.with(getContext()).load(item).placeholder(R.drawable.adapters_activity_default).into(view);
    }
}
