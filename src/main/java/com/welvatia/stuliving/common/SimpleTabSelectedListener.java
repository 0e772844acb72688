/*
 * An empty TabLayout.OnTabSelectedListener base: a subclass given to a TabLayout overrides only
 * the callbacks it reacts to, and the others stay no-ops.
 */
package com.welvatia.stuliving.common;

import android.support.design.widget.TabLayout;

/**
 * Does nothing on each callback, so a caller overrides only the ones it needs.
 */
public class SimpleTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
