/*
 * Lifecycle base activity whose onCreate only calls the parent, so it adds no behaviour of its
 * own.
 */
package com.welvatia.stuliving.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;

@SuppressLint("Registered")
public class ColorTranslucentActivity extends BaseLifecycleActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
    }
}
