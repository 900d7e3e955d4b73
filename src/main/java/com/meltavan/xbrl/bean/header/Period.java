/*
 * Holds one instant string; the setter returns this, so calls can chain.
 */
package com.meltavan.xbrl.bean.header;

public class Period {
    private String instant;

    public String getInstant() {
        return instant;
    }

    public Period setInstant(String instant) {
        this.instant = instant;
        return this;
    }
}
