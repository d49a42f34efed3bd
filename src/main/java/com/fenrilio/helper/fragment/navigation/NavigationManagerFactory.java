/*
 * Builds a NavigationManager for support fragments that keeps two parallel lists: classes and
 * instances at the same index. An entry added by class holds null until its first show, when its
 * no-argument constructor creates it. Showing hides the other added fragments and adds or reveals
 * the target in one transaction, run at once.
 */
package com.fenrilio.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class NavigationManagerFactory {

    /**
     * 用 support-v4 Fragment 的管理器；按类加入的 Fragment 首次显示时才创建
     */
    public static NavigationManager<Fragment> createV4(final FragmentActivity activity, final int containerId) {
        return new NavigationManager<Fragment>() {
            // Both add methods append to both lists, so index i always describes the same entry.
            private final List<Class<? extends Fragment>> classes = new ArrayList<>();
            private final List<Fragment> fragments = new ArrayList<>();

            @Override
            public NavigationManager<Fragment> addFragment(Class<? extends Fragment> cls) {
                classes.add(cls);
                fragments.add(null);
                return this;
            }

            @Override
            public NavigationManager<Fragment> addFragment(Fragment fragment) {
                classes.add(fragment.getClass());
                fragments.add(fragment);
                return this;
            }

            @Override
            public void show(Class<? extends Fragment> cls) {
                // indexOf returns the first match, so a class added twice uses only its first
                // slot; an unknown class is ignored.
                int index = classes.indexOf(cls);
                if (index < 0) {
                    return;
                }
                if (fragments.get(index) == null) {
                    try {
                        // Needs an accessible no-argument constructor; any failure is rethrown as
                        // IllegalStateException.
                        fragments.set(index, cls.newInstance());
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                show(fragments.get(index));
            }

            @Override
            public void show(Fragment fragment) {
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                for (Fragment f : fragments) {
                    // Only listed fragments are hidden; a fragment shown through show(Fragment)
                    // without being added is never recorded.
                    if (f != null && f != fragment && f.isAdded()) {
                        transaction.hide(f);
                    }
                }
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(containerId, fragment);
                }
                // Allows commit after the state is saved; executePendingTransactions applies it
                // before returning, so isAdded is current on the next call.
                transaction.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        };
    }
}
