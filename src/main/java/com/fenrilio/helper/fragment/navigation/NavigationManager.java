/*
 * Contract for switching which fragment of a registered set is visible in one container; the add
 * methods return the manager for chaining.
 */
package com.fenrilio.helper.fragment.navigation;

/**
 * 在一个容器里切换显示的 Fragment
 */
public interface NavigationManager<F> {

    NavigationManager<F> addFragment(Class<? extends F> cls);

    NavigationManager<F> addFragment(F fragment);

    /** 显示这个 Fragment，隐藏其他的 */
    void show(Class<? extends F> cls);

    void show(F fragment);
}
