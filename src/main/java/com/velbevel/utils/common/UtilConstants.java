/*
 * Holds one shared string constant; the throwing private constructor prevents any instances.
 */
package com.velbevel.utils.common;

public class UtilConstants {
    
    public static final String UTIL_PARCELABLE_KEY = "parcel";
    
    private UtilConstants() {throw new AssertionError("No com.velbevel.utils.common.UtilConstants instances for you!");}
}
