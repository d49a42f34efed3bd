// 替代品（stand-in）：代替支付宝 SDK 的 PayTask。不联网，直接给出支付结果：
// 默认"用户取消"（resultStatus 6001）；只有同包的测试代码把 paid 设为 true 时才给出成功（9000）。
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** 仅供测试切换为"已支付"，主代码不得修改。 */
    static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored, unlike the real payV2, which submits orderInfo to Alipay.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
