// 替代品（stand-in）：代替腾讯 X5 内核的 WebChromeClient，由 sdk.WebView 从 android.webkit.WebChromeClient 转调
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    /** 返回 false 时由 WebView 显示默认对话框。 */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
