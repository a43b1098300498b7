/*
 * Forwards register, unregister and post to EventBus.getDefault(); registering an object without
 * @Subscribe methods makes EventBus throw.
 */
package com.aldemex.fxj.fxjlibrary.util.eventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus注册与发送（默认总线）
 */
public class EventBusUtil {

    private EventBusUtil() {
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
