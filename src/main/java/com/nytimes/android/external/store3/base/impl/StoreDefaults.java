/*
 * Supplies default cache settings: a lifetime of 24 hours given as 86400 in the unit SECONDS, and
 * a size of 100.
 */
package com.nytimes.android.external.store3.base.impl;

import java.util.concurrent.TimeUnit;

final class StoreDefaults {

    private StoreDefaults() {}

    static long getCacheTTL() {
        return TimeUnit.HOURS.toSeconds(24);
    }

    static long getCacheSize() {
        return 100;
    }

    static TimeUnit getCacheTTLTimeUnit() {
        return TimeUnit.SECONDS;
    }
}
