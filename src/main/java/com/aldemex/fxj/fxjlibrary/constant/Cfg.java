/*
 * Global settings held as mutable statics: a debug flag and a notification id.
 */
package com.aldemex.fxj.fxjlibrary.constant;

public class Cfg {

    public static boolean isDebug = true;
    public static int UPDATE_NOTIFYID = 800;

}
