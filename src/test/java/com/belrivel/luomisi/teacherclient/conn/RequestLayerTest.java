/*
 * Exercises real request classes against a fresh AppServer per test, pointed to through
 * AsyPost.SERVER_PROPERTY. Three paths are covered: an encrypted round trip that fills a
 * LoginInfo, a reply the parser turns into null that ends in onFail with the server's tips, and a
 * refused connection. run records callbacks in order and pumps the main looper until onEnd. The
 * plain Application class replaces the app's own, so its startup code does not run.
 */
package com.belrivel.luomisi.teacherclient.conn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belrivel.luomisi.teacherclient.bean.LoginInfo;
import com.belrivel.luomisi.teacherclient.bean.TeacherVideoInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import appserver.AppServer;

/** 请求层：加密往返、parser 返回 null、网络失败，都经真实的请求类和替代服务器 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestLayerTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty(AsyPost.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(AsyPost.SERVER_PROPERTY);
    }

    /** 按顺序记下回调，执行请求并等到 onEnd */
    static <T> List<Object> run(Function<AsyCallBack<T>, AsyPost<T>> request) throws Exception {
        // Recorded order is ["start", "success", bean, "end"] or ["start", "fail", toast, "end"],
        // which is why the tests read indexes 1 and 2.
        List<Object> calls = new ArrayList<>();
        request.apply(new AsyCallBack<T>() {
            @Override
            public void onStart(int what) {
                calls.add("start");
            }

            @Override
            public void onSuccess(String toast, int what, T t) {
                calls.add("success");
                calls.add(t);
            }

            @Override
            public void onFail(String toast, int what) {
                calls.add("fail");
                calls.add(toast);
            }

            @Override
            public void onEnd(String toast, int what) {
                calls.add("end");
            }
        }).execute(false);
        // Caps the wait at 10 real seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (!calls.contains("end") && System.currentTimeMillis() < deadline) {
            // Pumping the main looper runs anything the request posts there.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The final entry must be "end", so a timeout fails here, as does any callback recorded
        // after onEnd.
        assertEquals("end", calls.get(calls.size() - 1));
        return calls;
    }

    @Test
    public void encryptedRoundTripFillsTheBean() throws Exception {
        // The explicit type witness is needed because the lambda alone does not fix T.
        List<Object> calls = RequestLayerTest.<LoginInfo>run(back -> new MemberDengluJson(back, "13800000001", "123456", ""));
        assertEquals("success", calls.get(1));
        LoginInfo info = (LoginInfo) calls.get(2);
        assertEquals("1", info.getStatus());
        assertEquals("1", info.getUid());
        assertEquals("lmsuser1", info.getHx_uuid());
    }

    @Test
    public void nullFromParserEndsInFailWithServerTips() throws Exception {
        // Asks for an id the store does not hold; the server's tips text must reach onFail.
        List<Object> calls = RequestLayerTest.<TeacherVideoInfo>run(back -> new TeacherVideoJson(back, "no-such-video", ""));
        assertEquals("fail", calls.get(1));
        assertEquals("课程不存在", calls.get(2));
    }

    @Test
    public void networkFailureEndsInFail() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Overrides the URL set in @Before; @After clears the property anyway.
        System.setProperty(AsyPost.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        List<Object> calls = RequestLayerTest.<TeacherVideoInfo>run(back -> new TeacherVideoJson(back, "1", ""));
        assertEquals("fail", calls.get(1));
        assertEquals("网络异常，请稍后重试", calls.get(2));
    }
}
