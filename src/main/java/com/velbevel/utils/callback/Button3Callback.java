/*
 * Declares three listener methods, onCancel, onSure and onNeutral, for implementers to handle.
 */
package com.velbevel.utils.callback;

public interface Button3Callback {
    
    void onCancel();
    
    void onSure();
    
    void onNeutral();
}
