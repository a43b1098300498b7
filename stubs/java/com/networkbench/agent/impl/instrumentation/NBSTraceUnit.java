/*
 * Stand-in for Tingyun APM's com.networkbench.agent.impl.instrumentation.NBSTraceUnit, which Maven
 * Central does not serve: the trace an instrumented class keeps. Nothing is traced here.
 */
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
