package com.system.launcher.walker;

import android.view.View;

/**
 * Host's adapter
 * 
 */
public interface HostAdapter {
    /**
     * Set the host page change listener
     */
    void setHostStateChangeListener(HostStateChangeListener listener);

    /**
     * Get the host view
     */
    View getHostView();

    /**
     * Get the host page count
     */
    int getHostPageCount();

    /**
     * Get the host page width
     */
    int getHostPageWidth();

    /**
     * Get is the walker visible when host has single page
     */
    boolean walkerVisibleWhenSinglePage();
}
