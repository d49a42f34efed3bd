/*
 * Hashes the text form of the first signing certificate of the app's own package with HexMd5; only
 * signatures[0] is used, and lookup errors go to the caller.
 */
package com.fenrilio.helper.init;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenrilio.helper.util.UtilApp;

/**
 * 读取已安装应用的签名证书，返回其 {@link HexMd5} 摘要
 */
public class PackageSignatureReader {

    @SuppressWarnings("deprecation")
    public static String read() throws Exception {
        Context context = UtilApp.context();
        return HexMd5.md5(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString());
    }
}
