/*
 * Holds one measure string; the setter returns this, so calls can chain.
 */
package com.meltavan.xbrl.bean.header;

public class Unit {
    private String measure;

    public String getMeasure() {
        return measure;
    }

    public Unit setMeasure(String measure) {
        this.measure = measure;
        return this;
    }
}
