/*
 * Video player that adds collect and share image buttons to the top bar it inherits from
 * StandardGSYVideoPlayer. init creates both views and appends them to mTopContainer. The getters
 * hand them out so callers can attach click handling and the selected state.
 */
package com.belrivel.luomisi.teacherclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belrivel.luomisi.teacherclient.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 课程详情页的播放器：顶部栏多了收藏和分享两个按钮（全屏副本也有）
 */
public class DetailPlayer extends StandardGSYVideoPlayer {

    // 在 init 中赋值，不写初始值
    private ImageView ivCollect;
    private ImageView ivShare;

    public DetailPlayer(Context context) {
        super(context);
    }

    public DetailPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public DetailPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // Parent setup runs first; the two buttons are then appended after the bar's existing
        // children, collect before share.
        super.init(context);
        ivCollect = new ImageView(context);
        ivCollect.setImageResource(R.drawable.player_collect_selector);
        // Content descriptions give screen readers a label for these icon-only buttons.
        ivCollect.setContentDescription(context.getString(R.string.player_collect));
        mTopContainer.addView(ivCollect);
        ivShare = new ImageView(context);
        ivShare.setImageResource(R.drawable.ic_player_share);
        ivShare.setContentDescription(context.getString(R.string.player_share));
        mTopContainer.addView(ivShare);
    }

    /** 收藏按钮，选中 = 已收藏 */
    public ImageView getIv_collect() {
        return ivCollect;
    }

    /** 分享按钮 */
    public ImageView getIvShare() {
        return ivShare;
    }
}
