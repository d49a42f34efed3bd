// 替代品（stand-in）：代替 GSYVideoPlayer 的 StandardVideoAllCallBack，只含应用覆盖的回调；
// objects 为 {标题, 发出回调的播放器}（onEnterFullscreen 时是全屏副本）
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickSeekbar(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);
}
