/*
 * Holds a context's entity and period; each setter returns this so calls can chain, and both
 * fields stay null until set.
 */
package com.meltavan.xbrl.bean.header;

public class Context {
    private Entity entity;
    private Period period;

    public Entity getEntity() {
        return entity;
    }

    public Context setEntity(Entity entity) {
        this.entity = entity;
        return this;
    }

    public Period getPeriod() {
        return period;
    }

    public Context setPeriod(Period period) {
        this.period = period;
        return this;
    }
}
