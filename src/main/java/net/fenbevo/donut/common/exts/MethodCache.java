/*
 * Holds one reflected Method in a static field reached through the singleton INSTANCE, so all
 * users share one value. The field is null until setMethod is first called.
 */
package net.fenbevo.donut.common.exts;

import java.lang.reflect.Method;

final class MethodCache {

    private static Method method;
    public static final MethodCache INSTANCE;

    private MethodCache() {
    }

    public final Method getMethod() {
        return method;
    }

    public final void setMethod(Method method) {
        MethodCache.method = method;
    }

    static {
        INSTANCE = new MethodCache();
    }
}
