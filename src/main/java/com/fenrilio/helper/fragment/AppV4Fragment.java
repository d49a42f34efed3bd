/*
 * Base fragment that inflates the layout from layoutId without attaching it, leaving the fragment
 * manager to add the view. The start methods launch activities from the host activity.
 */
package com.fenrilio.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类
 */
public abstract class AppV4Fragment extends Fragment {

    protected abstract int layoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /** 打开 cls，保留 intent 的附加数据和标志 */
    public void startVerifyActivity(Class<?> cls, Intent intent) {
        // setClass overwrites any component already on the intent, and the caller's intent object
        // is modified.
        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }
}
