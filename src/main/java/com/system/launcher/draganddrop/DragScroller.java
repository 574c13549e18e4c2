/*
 * Scrolling hooks: acceptScroll checks a drag position; scrollLeft and scrollRight scroll.
 */
package com.system.launcher.draganddrop;

public interface DragScroller {
    boolean acceptScroll(DragController dc, int x, int y);

    void scrollLeft();

    void scrollRight();
}
