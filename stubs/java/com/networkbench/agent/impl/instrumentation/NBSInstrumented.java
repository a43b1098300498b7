/*
 * Stand-in for Tingyun APM's com.networkbench.agent.impl.instrumentation.NBSInstrumented, which
 * Maven Central does not serve: marks a class the APM agent instrumented.
 */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
