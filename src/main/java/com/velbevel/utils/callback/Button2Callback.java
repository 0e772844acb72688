/*
 * Declares two listener methods, onCancel and onSure, for implementers to handle.
 */
package com.velbevel.utils.callback;

public interface Button2Callback {
    
    void onCancel();
    
    void onSure();
}
