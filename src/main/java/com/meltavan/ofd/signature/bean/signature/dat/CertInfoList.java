/*
 * Wraps one X509Certificate and offers a static helper that builds a new string from its input by
 * XORing each character with one of two keys.
 */
package com.meltavan.ofd.signature.bean.signature.dat;

import java.security.cert.X509Certificate;

public class CertInfoList {
    private X509Certificate cert;

    public X509Certificate getCert() {
        return cert;
    }

    public void setCert(X509Certificate cert) {
        this.cert = cert;
    }

    public static String anyValidIdentifierName(Object obj) {
        int ch_ = ((2 ^ 5) << 4) ^ (3 << 2 ^ 1);
        String str = (String) obj;
        char[] ch = new char[str.length()];
        int var = (1 << 3 ^ 4);
        int key = 5 << 4;
        // XOR each char from the end, alternating between the two keys
        int i = ch.length - 1;
        // Works from the last index down, alternating key then var, so the last character always
        // uses key. The output is as long as the input. A non-String argument throws
        // ClassCastException, and null throws NullPointerException.
        while (i >= 0) {
            ch[i] = (char) (str.charAt(i) ^ key);
            i--;
            if (i < 0) {
                break;
            }
            ch[i] = (char) (str.charAt(i) ^ var);
            i--;
        }
        return new String(ch);
    }
}
