// 替代品：代替环信 SDK 的 EMMucSharedFile（群共享文件，仅作监听参数类型）
package com.hyphenate.chat;

public class EMMucSharedFile {
}
