/*
 * Toggles an ImageView between a filled and an outlined favorite icon, using the view's selected
 * flag as the favorite state, and plays the scale animation only when the state actually changes;
 * a null view or a repeated call does nothing.
 */
package com.welvatia.stuliving.utils;

import android.widget.ImageView;

import com.velbevel.utils.android.AnimatorUtils;
import com.welvatia.stuliving.R;

public class FavoriteUtils {
    public static void favorite(ImageView img) {
        if (img != null && !img.isSelected()) {
            img.setImageResource(R.drawable.svg_favorite_64);
            img.setSelected(true);
            AnimatorUtils.setScale(img);
        }
    }

    public static void unFavorite(ImageView img) {
        if (img != null && img.isSelected()) {
            img.setImageResource(R.drawable.svg_favorite_outline_64);
            img.setSelected(false);
            AnimatorUtils.setScale(img);
        }
    }
}
