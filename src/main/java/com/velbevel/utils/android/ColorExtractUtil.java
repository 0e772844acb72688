/*
 * Resolves colorPrimary against the context's theme; with resolveRefs set to true, references are
 * followed, so for a plain color value, data holds the final color int.
 */
package com.velbevel.utils.android;

import android.content.Context;
import android.util.TypedValue;

import com.velbevel.utils.R;

/**
 * read colors from the theme
 */
public class ColorExtractUtil {

    /**
     * the theme's colorPrimary as a color int
     */
    public static int getColorPrimary(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
