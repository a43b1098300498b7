/*
 * Stand-in for Tingyun APM's com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine,
 * which Maven Central does not serve. The trace calls the agent inserted do nothing: there is no
 * APM agent here.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {

    public static void onPostCreateEvent(String className) {
    }

    public static void onPostResumeEvent(String className) {
    }

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object listener) {
    }

    public static void onItemClickExit() {
    }
}
