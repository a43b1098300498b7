/*
 * Holds one custom permission name as a string constant for lookups in code.
 */
package com.aldemex.fxj;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.aldemex.fxj.permission.JPUSH_MESSAGE";
    }
}
