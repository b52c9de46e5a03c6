/*
 * Enlarges the part of a price string after "¥" by 1.4.
 */
package com.talvonex.hry.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

public class SpannableStringUtils {
    /** The price after "¥" enlarged. */
    public static SpannableString setQcText2(String text) {
        SpannableString span = new SpannableString(text);
        // For "Price ¥19.9", indexOf gives 6, so 19.9 spans 7 to 11; without "¥", indexOf gives
        // -1, start is 0, and no span is set.
        int start = text.indexOf('¥') + 1;
        if (start > 0) span.setSpan(new RelativeSizeSpan(1.4f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
