/*
 * Stand-in for Tingyun APM's com.networkbench.agent.impl.api.v2.TraceFieldInterface, which Maven
 * Central does not serve: marks a class the APM agent instrumented.
 */
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
