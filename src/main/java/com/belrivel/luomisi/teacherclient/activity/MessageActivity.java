/*
 * Shows the user's messages as a two-line list, one page at a time. initData serves as both the
 * first load and the load-more step. The scroll listener calls it whenever the last row is on
 * screen, and the page, totalPage and loading fields decide whether a request is actually sent.
 * Each reply appends its rows to data, which the SimpleAdapter displays.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.MessageInfo;
import com.belrivel.luomisi.teacherclient.conn.MessageJson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的消息：分页列表，滑到底部时加载下一页
 */
public class MessageActivity extends BaseActivity {

    private ListView lvMessage;
    private SimpleAdapter adapter;
    /**
     * Each row maps "title" to text1 and "content" to text2 of the platform's two-line item
     * layout.
     */
    private final List<Map<String, String>> data = new ArrayList<>();
    /** 已加载的页数和总页数 */
    private int page = 0;
    /**
     * Starts at 1 so that the first call, made with page 0, passes the guard in initData.
     */
    private int totalPage = 1;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.shell_message_title);
        lvMessage = findViewById(R.id.lv_message);
        adapter = new SimpleAdapter(this, data, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        lvMessage.setAdapter(adapter);
    }

    @Override
    protected void setOnClick() {
        lvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 keeps an empty list from triggering a load. The guard in
                // initData stops repeat requests while one is pending.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
                    initData();
            }
        });
    }

    /**
     * 加载下一页；正在加载或已到最后一页时不做事
     */
    @Override
    protected void initData() {
        // Example: once page 2 of 2 has arrived, page equals totalPage and further scrolling sends
        // nothing.
        if (loading || page >= totalPage)
            return;
        loading = true;
        new MessageJson(new AsyCallBack<MessageInfo>() {
            @Override
            public void onSuccess(String toast, int what, MessageInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // The server's page and total replace the local counters, so the next request asks
                // for the page after the one the server last returned.
                page = info.getPage();
                totalPage = info.getTotal_page();
                for (MessageInfo.MessageEntity entity : info.getMessage()) {
                    Map<String, String> row = new HashMap<>();
                    row.put("title", entity.getTitle());
                    // The time goes on its own line under the content, inside text2.
                    row.put("content", entity.getContent() + "\n" + entity.getTime());
                    data.add(row);
                }
                adapter.notifyDataSetChanged();
                // The empty view is attached only after a reply, so tv_empty does not show while
                // the first page is loading.
                lvMessage.setEmptyView(findViewById(R.id.tv_empty));
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                // Clearing the flag here lets the next scroll to the bottom send a request. While
                // it is set, initData returns at once.
                loading = false;
            }
        }, MyApplication.myPreferences.getUid(), String.valueOf(page + 1)).execute(true);
    }

    @Override
    public void onClick(View v) {
    }
}
