/*
 * Does nothing in every StandardVideoAllCallBack callback, so a caller can subclass it and
 * override only the events it handles.
 */
package com.belrivel.luomisi.teacherclient.listener;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * 播放器回调的空实现，用时只覆盖需要的方法
 */
public class SampleListener implements StandardVideoAllCallBack {

    /**
     * The url and extra objects passed with each event are ignored here; an override receives the
     * same arguments.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onClickStop(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }
}
