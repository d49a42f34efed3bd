/*
 * Reads the sign_key meta-data through UtilApp, returning null when it is absent or unreadable.
 */
package com.fenrilio.helper.sign;

import com.fenrilio.helper.util.UtilApp;

/**
 * 发布包的签名密钥，由应用清单的 meta-data（sign_key）提供，没有时为 null
 */
public class SignKeyProvider {

    public static String key() {
        return UtilApp.metaData("sign_key");
    }
}
