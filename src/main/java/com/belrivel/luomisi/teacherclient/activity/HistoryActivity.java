/*
 * Shows the play history stored on the device in a pull-to-refresh list, with the stored order
 * reversed. initData waits 200 ms, then getData replaces the list with the records from
 * PlayRecordUtils, updates the adapter and stops the spinner. Pull-down runs the same path, so
 * each refresh rereads all records.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.RecentPlayListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.bean.History;
import com.belrivel.luomisi.teacherclient.utils.PlayRecordUtils;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
* 播放记录
* */
public class HistoryActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    private List<History> data = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private RecentPlayListWithFooterAdapter adapter;
    private boolean onLoading = false;
    private int page = 1;
    /**
     * Compared with page in the scroll listener; page stays 1 here.
     */
    private int pageNum = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.historyrecord);
        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());
        adapter = new RecentPlayListWithFooterAdapter(this, data);
        // The adapter's load type is set here and switched to -1 in getData once the records are
        // in.
        adapter.setLoadType(1);
        rv01.setAdapter(adapter);
        //下拉刷新颜色
        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        //加载loading
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });
        //刷新
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    protected void setOnClick() {
        rv01.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //RecyclerView滚动状态改变的时候回调该方法，如：滚动中，滚动结束，拖拽中等
                //获取当前屏幕处于压着RecyclerView item的最底部坐标
                if (rv01.getAdapter().getItemCount() == 0)
                    return;


                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                //拿到能在当前的recyclerview布局中显示的item位置
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                // Requires no load running, page below pageNum, the first row not fully visible
                // and the last child's bottom flush with the padded bottom edge.
                if (!onLoading && page < pageNum && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 && lastChildBottom == recyclerBottom) {
                    int lastItemPosition = recyclerView.getLayoutManager().getItemCount() - 1;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void initData() {
        // The Handler posts to the looper of the thread that calls initData; getData then runs 200
        // ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();

            }
        }, 200);

    }

    private void getData() {
        // Cleared first so each refresh replaces the list instead of adding to it.
        data.clear();
        data.addAll(PlayRecordUtils.getRecord(HistoryActivity.this));
        // Reverses the order returned by getRecord, so the last stored record is listed first.
        Collections.reverse(data);
        adapter.setLoadType(-1);
        adapter.notifyDataSetChanged();
        // Stops both the first-load spinner and a pull-down spinner.
        if (srl01.isRefreshing())
            srl01.setRefreshing(false);

        // Runs after every load, so an empty history shows this toast on each refresh.
        if (data.isEmpty()) {
            UtilToast.show("暂无播放记录");
        }
    }

    @Override
    public void onClick(View v) {
    }
}
