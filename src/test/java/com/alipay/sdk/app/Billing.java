/*
 * Lets tests flip the static paid flag on PayTask in the same package.
 */
package com.alipay.sdk.app;

/** 测试用：把支付宝替代品切成"已支付"或"未支付"。 */
public class Billing {
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }
}
