// 替代品（stand-in）：代替微信 OpenSDK 的 ConstantsAPI，只含支付命令类型
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
