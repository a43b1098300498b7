/*
 * Stand-in for TakePhoto 4.x com.jph.takephoto.model.InvokeParam, which Maven Central does not
 * serve: a TakePhoto call held back until its permissions are checked.
 */
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {

    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Method getMethod() {
        return method;
    }
}
