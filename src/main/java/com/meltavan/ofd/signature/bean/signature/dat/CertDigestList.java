/*
 * Holds a certificate digest as a type string and a value string, stored as given with no checks.
 */
package com.meltavan.ofd.signature.bean.signature.dat;

public class CertDigestList {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
