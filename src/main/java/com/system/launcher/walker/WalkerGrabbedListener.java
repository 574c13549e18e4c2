package com.system.launcher.walker;

/**
 * Notified when the walker surface is grabbed to scroll hosts and when it is released.
 */
public interface WalkerGrabbedListener {

    /**
     * Called when user grab the surface to scroll hosters.
     */
    void onGrabbed(WalkerView review, int hosterIndex);

    /**
     * Called when user release the surface
     */
    void onRelease();
}
