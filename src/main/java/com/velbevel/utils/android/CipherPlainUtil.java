/*
 * Switches a password field between masked and visible text, using the eye icon's selected state
 * to record the current mode.
 */
package com.velbevel.utils.android;

import android.support.annotation.DrawableRes;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

public class CipherPlainUtil {
    public static void showOrHide(ImageView eye, EditText pwd, @DrawableRes int cipherId, @DrawableRes int plainId) {
        // When selected is true the text is currently visible, so this call masks it and shows the
        // cipher icon.
        boolean selected = eye.isSelected();

        int resId = selected ? cipherId : plainId;
        eye.setImageResource(resId);

        resId = selected ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        pwd.setInputType(resId);
        eye.setSelected(!selected);

        String text = pwd.getText().toString();
        // Puts the caret back at the end of the text after the input type changes.
        if (!TextUtils.isEmpty(text)) pwd.setSelection(text.length());
    }
}
