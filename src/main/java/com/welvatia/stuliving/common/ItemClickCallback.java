/*
 * Callback receiving the clicked View together with its int position.
 */
package com.welvatia.stuliving.common;

import android.view.View;

public interface ItemClickCallback {
    void onClick(View view, int position);
}
