/*
 * Stand-in for Tingyun APM's com.networkbench.agent.impl.background.NBSApplicationStateMonitor,
 * which Maven Central does not serve. The agent counts started Activities to tell foreground from
 * background; there is no APM agent here, so the calls do nothing.
 */
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {

    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String activityName) {
    }

    public void activityStopped(String activityName) {
    }
}
