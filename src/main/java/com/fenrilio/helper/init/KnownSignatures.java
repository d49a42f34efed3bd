/*
 * Two named lookups into the app's manifest meta-data; each call to get asks UtilApp.metaData
 * again instead of caching.
 */
package com.fenrilio.helper.init;

import com.fenrilio.helper.util.UtilApp;

/**
 * 已知的两个签名摘要，由发布包在应用清单的 meta-data（known_signature_first / known_signature_second）中提供
 */
public class KnownSignatures {
    public static final Signature first = new Signature("known_signature_first");
    public static final Signature second = new Signature("known_signature_second");

    public static class Signature {
        private final String name;

        Signature(String name) {
            this.name = name;
        }

        /** 没有提供时为 null */
        public String get() {
            return UtilApp.metaData(name);
        }
    }
}
