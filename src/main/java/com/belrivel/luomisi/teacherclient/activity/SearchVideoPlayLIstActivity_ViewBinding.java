/*
 * Fills the four view fields of SearchVideoPlayLIstActivity by id, searching either the window's
 * decor view or a given root view, and clears them again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType with a label naming the field, which is used when the view is
 * missing or has another type.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class SearchVideoPlayLIstActivity_ViewBinding implements Unbinder {
    private SearchVideoPlayLIstActivity target;

    @UiThread
    public SearchVideoPlayLIstActivity_ViewBinding(SearchVideoPlayLIstActivity target) {
        // Uses the activity's decor view as the search root, so the layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchVideoPlayLIstActivity_ViewBinding(SearchVideoPlayLIstActivity target, View source) {
        this.target = target;

        target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
        target.srl01 = Utils.findRequiredViewAsType(source, R.id.srl_01, "field 'srl01'", SwipeRefreshLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.btSearch = Utils.findRequiredViewAsType(source, R.id.bt_search, "field 'btSearch'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchVideoPlayLIstActivity target = this.target;
        // Target is cleared on the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the references so the views can be freed, and any later use of
        // them fails fast with null.
        target.rv01 = null;
        target.srl01 = null;
        target.etSearch = null;
        target.btSearch = null;
    }
}
