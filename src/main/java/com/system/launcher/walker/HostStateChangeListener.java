package com.system.launcher.walker;

/**
 * Listener of host page change
 * 
 */
public interface HostStateChangeListener {
    /**
     * Called when the host's page count or page size changed
     * 
     * @param needUpdateIconRect
     *            true to update the icon area
     */
    void onHostSizeChanged(boolean needUpdateIconRect);

    /**
     * Called when the the host's page scroll animated
     */
    void onHostScrollChanged(int hostPage, int walkVisibleWidth);
}
