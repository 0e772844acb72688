/*
 * Stand-in for ScalingLayout (iammert.com.view.scalinglib), which no registry serves:
 * hears the layout change size.
 */
package iammert.com.view.scalinglib;

public interface ScalingLayoutListener {

    void onCollapsed();

    void onExpanded();

    /** progress: 0 collapsed, 1 expanded. */
    void onProgress(float progress);
}
