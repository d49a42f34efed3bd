// 替代品（stand-in）：代替腾讯 X5 内核的 WebViewClient，由 sdk.WebView 从 android.webkit.WebViewClient 转调
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** 返回 false 时由 WebView 自己加载该地址。 */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
