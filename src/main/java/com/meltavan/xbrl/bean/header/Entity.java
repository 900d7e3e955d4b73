/*
 * Holds one identifier string; the setter returns this, so calls can chain.
 */
package com.meltavan.xbrl.bean.header;

public class Entity {
    private String identifier;

    public String getIdentifier() {
        return identifier;
    }

    public Entity setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }
}
