/*
 * Stand-in for ScalingLayout (iammert.com.view.scalinglib), which no registry serves:
 * where the layout is between its two sizes.
 */
package iammert.com.view.scalinglib;

public enum State {
    COLLAPSED, PROGRESSING, EXPANDED
}
