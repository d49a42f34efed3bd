/*
 * Runs a form-encoded HTTP POST on a shared thread pool and reports the outcome to an AsyCallBack
 * through the main looper. post collects the public String fields by reflection, may encrypt them
 * into one parameter, sends them, and may decrypt the reply. The reply becomes a JSONObject; its
 * "tips" text goes to TOAST, and parser maps the object to a result. A null result, an IOException
 * or any other exception goes to onFail, and onEnd follows either way.
 */
package com.fenrilio.helper.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpSecret;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.secret.SecretAESDESede;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步 POST 请求：子类的 public String 字段即参数（null 不发送），地址为 {@link HttpServer} + {@link HttpInlet}。
 * 有 {@link HttpSecret}(all = true) 时，参数合成表单串后用 SECRET_REQUEST 加密、Base64 编码，作为名为 key 的唯一参数发送；
 * 返回内容用 SECRET_RESPONSE 解密后转成 JSONObject 交给 parser，parser 返回 null 即为失败（提示为 TOAST）。
 */
public class AsyPost<T> {
    /** 系统属性：设置后所有请求改发到这个地址（如 http://127.0.0.1:8080/） */
    public static final String SERVER_PROPERTY = "app.server";
    private static final String CHARSET = "UTF-8";
    /**
     * A cached pool reuses idle threads but gives each concurrent request its own thread, with no
     * upper bound.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    protected SecretAESDESede SECRET_REQUEST;
    protected SecretAESDESede SECRET_RESPONSE;
    /**
     * Set to the reply's "tips" (empty if absent) before parser runs, so a parser that reassigns
     * it changes the text the callbacks receive.
     */
    protected String TOAST = "";
    private final AsyCallBack<T> back;

    public AsyPost(AsyCallBack<T> back) {
        this.back = back;
    }

    protected T parser(JSONObject object) throws Exception {
        return null;
    }

    /** 为 true 的参数不加密，明文发送 */
    protected boolean skipSecret(String key) {
        return false;
    }

    public void execute() {
        execute(true);
    }

    /**
     * @param dialog 调用方是否希望显示等待提示；本库不持有界面，不显示
     */
    public void execute(boolean dialog) {
        try {
            // onStart runs synchronously on the thread that called execute, before the request is
            // queued; its exception is logged and the request still goes out.
            if (back != null) back.onStart(0);
        } catch (Exception e) {
            Log.e("AsyPost", "onStart", e);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject object = null;
                T result = null;
                String fail = null;
                try {
                    object = new JSONObject(post());
                    TOAST = object.optString("tips");
                    // parser runs on the worker thread, not the main thread.
                    result = parser(object);
                } catch (IOException e) {
                    fail = "网络异常，请稍后重试";
                } catch (Exception e) {
                    fail = "数据解析失败";
                }
                // A failure message wins; otherwise a null parser result is reported as a failure
                // carrying the server's tips.
                final String toast = fail != null ? fail : TOAST;
                // object stays null when post threw, so onFail then gets null; if the JSON was
                // built but parser threw, the object is passed.
                final JSONObject json = object;
                final T t = result;
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (back == null) return;
                        try {
                            if (t != null) {
                                back.onSuccess(toast, 0, json, t);
                            } else {
                                back.onFail(toast, 0, json);
                            }
                        } catch (Exception e) {
                            Log.e("AsyPost", "callback", e);
                        }
                        // onEnd has its own try, so it runs even when onSuccess or onFail threw.
                        try {
                            back.onEnd(toast, 0);
                        } catch (Exception e) {
                            Log.e("AsyPost", "onEnd", e);
                        }
                    }
                });
            }
        });
    }

    private String post() throws Exception {
        HttpServer server = getClass().getAnnotation(HttpServer.class);
        HttpSecret secret = getClass().getAnnotation(HttpSecret.class);
        // A set system property overrides HttpServer; with neither, base is empty and HttpInlet
        // must hold the whole URL.
        String base = System.getProperty(SERVER_PROPERTY, server == null ? "" : server.value());
        String url = base + getClass().getAnnotation(HttpInlet.class).value();

        Map<String, String> plain = new LinkedHashMap<>();
        Map<String, String> hidden = new LinkedHashMap<>();
        // Walks from the concrete class up to, but not including, AsyPost, so fields of
        // intermediate subclasses are sent too; getDeclaredFields gives no guaranteed order.
        for (Class<?> c = getClass(); c != AsyPost.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || field.getType() != String.class) {
                    continue;
                }
                Object value = field.get(this);
                if (value == null) continue;
                // A field is encrypted only when HttpSecret is present with all true,
                // SECRET_REQUEST is set and skipSecret rejects the name; otherwise it is sent
                // plain.
                boolean encrypt = secret != null && secret.all() && SECRET_REQUEST != null && !skipSecret(field.getName());
                (encrypt ? hidden : plain).put(field.getName(), (String) value);
            }
        }
        if (!hidden.isEmpty()) {
            // The hidden fields are form-encoded, encrypted as UTF-8 bytes and Base64-encoded
            // without line breaks, then added as one parameter named by HttpSecret.key.
            byte[] cipher = SECRET_REQUEST.encrypt(form(hidden).getBytes(CHARSET));
            plain.put(secret.key(), Base64.encodeToString(cipher, Base64.NO_WRAP));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(form(plain).getBytes(CHARSET));
            out.close();
            // Every status other than 200, including 204 and redirects, becomes an IOException and
            // is reported as a network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            String body = read(connection.getInputStream()).trim();
            // With SECRET_RESPONSE set, the whole trimmed body must be Base64 ciphertext; bad
            // Base64 throws IllegalArgumentException and is reported as a parse failure.
            if (SECRET_RESPONSE != null) {
                body = new String(SECRET_RESPONSE.decrypt(Base64.decode(body, Base64.NO_WRAP)), CHARSET);
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }

    private static String form(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) builder.append('&');
            // URLEncoder percent-encodes UTF-8 and turns spaces into '+', so "a b&c" becomes
            // "a+b%26c".
            builder.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), CHARSET));
        }
        return builder.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString(CHARSET);
    }
}
