package com.uni.baselib.base;

/**
 * One request. The values given to params(...) are read as params, args or a: one array under
 * three names, in the order they were passed.
 */
public abstract class BaseModel {
    protected Object[] params;
    protected Object[] args;
    protected Object[] a;

    public BaseModel params(Object... values) {
        params = values;
        args = values;
        a = values;
        return this;
    }

    public abstract void execute(BaseObserver observer);
}
