/*
 * Checks whether the app matches an expected signature. It hashes a seed joined with the package
 * name and compares the result with the hash in an annotation on the class of the given object.
 * RuntimeCheck decides which annotation and seed are used. On the other path, a failed match falls
 * back to comparing the package signature with known values. Any exception makes either check
 * return false.
 */
package com.fenrilio.helper.sign;

import com.fenrilio.helper.init.KnownSignatures;
import com.fenrilio.helper.init.PackageSignatureReader;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilMD5;

public final class SignatureVerifier {
    /**
     * Accepts either known signature as the fallback, while isSignatureValidBasic accepts only the
     * first one.
     */
    public static boolean isSignatureValid(Object obj) {
        boolean result = false;
        try {
            if (RuntimeCheck.isEnabled()) {
                // A null obj throws here and a missing annotation throws inside the helper; both
                // lead to false.
                result = matchesSignatureAnnotation(obj, obj.getClass().getAnnotation(ReleaseSignature.class), SignKeyProvider.key());
            } else {
                result = matchesAppSignature(obj, obj.getClass().getAnnotation(AppSignature.class), SignSeedProvider.seed());
                if (!result) {
                    // The package signature is read again for each comparison, up to twice.
                    result = KnownSignatures.first.get().equals(
                            PackageSignatureReader.read())
                            || KnownSignatures.second.get().equals(
                            PackageSignatureReader.read());
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isSignatureValidBasic(Object obj) {
        boolean result = false;
        try {
            if (RuntimeCheck.isEnabled()) {
                result = matchesSignatureAnnotation(obj, obj.getClass().getAnnotation(ReleaseSignature.class), SignKeyProvider.key());
            } else {
                result = matchesAppSignature(obj, obj.getClass().getAnnotation(AppSignature.class), SignSeedProvider.seed());
                if (!result) {
                    boolean first = KnownSignatures.first.get().equals(
                            PackageSignatureReader.read());
                    result = first;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static boolean matchesAppSignature(Object obj, AppSignature annotation, String seed) {
        boolean result = false;
        try {
            String expectedHash = annotation.value();
            // The hashed text is the seed, a dot, then the package name; for example, seed s and
            // package p hash "s.p".
            String digest = UtilMD5.MD5Encode(seed + "." + UtilApp.packageName(),"UTF-8");
            result = expectedHash.equals(digest);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Makes the same comparison as matchesAppSignature, but against the value of ReleaseSignature.
     */
    private static boolean matchesSignatureAnnotation(Object obj, ReleaseSignature annotation, String seed) {
        boolean result = false;
        try {
            String expectedHash = annotation.value();
            String digest = UtilMD5.MD5Encode(seed + "." + UtilApp.packageName(),"UTF-8");
            result = expectedHash.equals(digest);
        } catch (Exception e) {
        }
        return result;
    }
}
