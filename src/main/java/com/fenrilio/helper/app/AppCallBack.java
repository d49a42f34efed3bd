package com.fenrilio.helper.app;

/**
 * 回调标记接口，方法由实现者自行约定
 */
public interface AppCallBack {
}
