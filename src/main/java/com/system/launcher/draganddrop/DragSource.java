package com.system.launcher.draganddrop;

import android.view.View;

/**
 * Implemented by views a drag can start from. The DragController is handed in through setDragger.
 */
public interface DragSource {
    void setDragger(DragController dragger);

    /**
     * Called when a drag started from this source has been dropped.
     *
     * @param target the object that received the dropped element.
     * @param success whether the drop was successful.
     */
    void onDropCompleted(View target, boolean success);
}
