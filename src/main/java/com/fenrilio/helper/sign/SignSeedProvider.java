package com.fenrilio.helper.sign;

import com.fenrilio.helper.util.UtilApp;

/**
 * {@link AppSignature} 的种子，由应用清单的 meta-data（sign_seed）提供，没有时为 null
 */
public class SignSeedProvider {

    public static String seed() {
        return UtilApp.metaData("sign_seed");
    }
}
