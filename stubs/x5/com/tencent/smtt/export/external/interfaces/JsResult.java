// 替代品（stand-in）：代替腾讯 X5 内核的 JsResult，由 sdk.WebView 包装 android.webkit.JsResult
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
