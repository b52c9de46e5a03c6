/*
 * Normalises a colour string by adding a missing "#" and checking that Color.parseColor accepts
 * it. "ff0000" becomes "#ff0000", while null becomes "#null", fails to parse, and gives "#333333".
 */
package com.talvonex.hry.utils;

import android.graphics.Color;

/** Colours given as "#rrggbb" or "rrggbb" (alpha allowed); #333333 when bad. */
public class ColorUtils {
    public static int colorStr2Color(String color) {
        return Color.parseColor(isColorStr(color));
    }

    public static String isColorStr(String color) {
        String hash = color != null && color.startsWith("#") ? color : "#" + color;
        try {
            Color.parseColor(hash);
            return hash;
        } catch (IllegalArgumentException e) {
            return "#333333";
        }
    }
}
