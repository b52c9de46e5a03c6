/*
 * Current Unix time in whole seconds, as a string.
 */
package com.talvonex.hry.utils;

public class SystemTime {
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
