/*
 * Stand-in for the app packer's com.secidea.helper.NativeHelper, which Maven Central does not
 * serve. The packer registers the native bodies of a class's methods with it; the classes here
 * have Java bodies, so there is nothing to register.
 */
package com.secidea.helper;

public class NativeHelper {

    public static void a(Class<?> clazz, int index) {
    }
}
