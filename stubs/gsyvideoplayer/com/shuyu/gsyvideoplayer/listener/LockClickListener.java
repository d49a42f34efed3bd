// 替代品（stand-in）：代替 GSYVideoPlayer 的 LockClickListener
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
