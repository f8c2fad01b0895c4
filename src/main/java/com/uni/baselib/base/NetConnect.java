/*
 * Creates a new instance of the given BaseModel class through its no-argument constructor. A class
 * without such a constructor, or one whose constructor throws, becomes an IllegalArgumentException
 * carrying the class name.
 */
package com.uni.baselib.base;

/**
 * Builds a request model by its class: NetConnect.request(X.class).params(...).execute(observer).
 */
public class NetConnect {
    public static BaseModel request(Class<? extends BaseModel> model) {
        try {
            return model.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(model.getName(), e);
        }
    }
}
