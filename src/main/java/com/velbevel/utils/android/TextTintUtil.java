/*
 * Colours a character range of a string with one ForegroundColorSpan. The span is given directly,
 * taken from a colour resource, or parsed from a string such as "#FF0000". Every tint call clears
 * and refills the same SpannableStringBuilder and returns it, so a result already handed out
 * changes on the next call.
 */
package com.velbevel.utils.android;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class TextTintUtil {
    ForegroundColorSpan mForegroundColor;
    private SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public TextTintUtil(ForegroundColorSpan colorSpan) {
        mForegroundColor = colorSpan;
    }

    public TextTintUtil(Context context, @ColorRes int colorId) {
        mForegroundColor = new ForegroundColorSpan(ContextCompat.getColor(context, colorId));
    }

    public TextTintUtil(Context context, String color) {
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise.
        mForegroundColor = new ForegroundColorSpan(Color.parseColor(color));
    }


    public SpannableStringBuilder tint(@NonNull String src) {
        // Colours the whole string, from 0 to its length.
        return tint(src, 0, src.length());
    }

    public SpannableStringBuilder tint(@NonNull String src,
                                       @IntRange(from = 0, to = Integer.MAX_VALUE) int start,
                                       @IntRange(from = 0, to = Integer.MAX_VALUE) int end) {
        // Removes both the previous text and its spans before reuse.
        mBuilder.clear();
        // start and end must lie within the text with start ≤ end; e.g. tint("abc", 1, 2) colours
        // only "b". With EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not take the
        // colour.
        mBuilder.append(src).setSpan(mForegroundColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mBuilder;
    }
}
