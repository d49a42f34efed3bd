package com.belrivel.luomisi.teacherclient.base;

/**
 * 带 Fragment 的界面基类，流程同 {@link BaseActivity}
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
