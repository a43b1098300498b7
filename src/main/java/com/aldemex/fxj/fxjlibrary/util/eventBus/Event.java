/*
 * Carries an int code naming the event kind plus an optional payload of type T; the shorter
 * constructors leave code at 0 and data null.
 */
package com.aldemex.fxj.fxjlibrary.util.eventBus;

/**
 * EventBus事件：code区分事件类型，data是附带的数据
 */
public class Event<T> {

    private int code;
    private T data;

    public Event() {
    }

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
