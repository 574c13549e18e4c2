package com.system.launcher.walker;

/**
 * Notified when a walker alpha change makes it visible or hidden.
 */
public interface WalkerVisibleChangedListener {

    /**
     * Called when the walker alpha changed
     * 
     * @param isVisible
     *            true when walker view is visible
     */
    void onWalkerVisibleChanged(boolean isVisible);
}
