/*
 * Colours each match of a key in a text.
 */
package com.talvonex.hry.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class StringHighLightTextUtils {
    /** text with every occurrence of key in colorHex; start and end are not used. */
    public static SpannableString highlight(String text, String key, String colorHex, int start, int end) {
        SpannableString span = new SpannableString(text);
        // An empty key would match at every index without moving forward, so the text is returned
        // plain.
        if (TextUtils.isEmpty(key)) return span;
        int color = Color.parseColor(colorHex);
        // The search restarts after the whole match, so overlapping matches are skipped: key "aa"
        // in "aaa" colours only 0 to 2.
        for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
