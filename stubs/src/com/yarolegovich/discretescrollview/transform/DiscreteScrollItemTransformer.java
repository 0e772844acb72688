/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), which no registry serves:
 * what changes an item's look by its place.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position: 0 in the centre, -1 one item to the left or further, 1 one item to the right or further. */
    void transformItem(View item, float position);
}
