package com.system.launcher.draganddrop;

/**
 * Implemented by views that can receive a dragged item. Every callback gets the DragSource, the
 * drag position, the touch offset within the dragged view, and the dragged item's data.
 */
public interface DropTarget {
    /**
     * Interface fields are implicitly public static final, so these are constants shared by every
     * implementer. No method here returns them.
     */
    final int TYPE_ACCEPTED = 0; 
    final int TYPE_REJECTED = 1; 
    final int TYPE_EXCHANGED = 2; 

    /**
     * Handle an object being dropped on the DropTarget
     * @param source DragSource where the drag started
     * @param x X coordinate of the drop location
     * @param y Y coordinate of the drop location
     * @param xOffset Horizontal offset with the object being dragged where the original
     *          touch happened
     * @param yOffset Vertical offset with the object being dragged where the original
     *          touch happened
     * @param dragInfo Data associated with the object being dragged
     * 
     */
    void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo);
    
    /**
     * Check if a drop of the object can be accepted.
     * @param source DragSource where the drag started
     * @param x X coordinate of the drop location
     * @param y Y coordinate of the drop location
     * @param xOffset Horizontal offset with the object being dragged where the original
     *          touch happened
     * @param yOffset Vertical offset with the object being dragged where the original
     *          touch happened
     * @param dragInfo Data associated with the object being dragged
     * 
     */
    boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo);

    /**
     * Check if a drag over the requested location can be accepted.
     * @param source DragSource where the drag started
     * @param x X coordinate of the drop location
     * @param y Y coordinate of the drop location
     * @param xOffset Horizontal offset with the object being dragged where the original
     *          touch happened
     * @param yOffset Vertical offset with the object being dragged where the original
     *          touch happened
     * @param dragInfo Data associated with the object being dragged
     * @return True if the drag will be accepted, false otherwise.
     */
    boolean acceptDrag(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo);

    /**
     * Handle an object being dragged into the DropTarget
     * @param source DragSource where the drag started
     * @param x X coordinate of the drag location
     * @param y Y coordinate of the drag location
     * @param xOffset Horizontal offset with the object being dragged where the original
     *          touch happened
     * @param yOffset Vertical offset with the object being dragged where the original
     *          touch happened
     * @param dragInfo Data associated with the object being dragged
     * 
     */
    void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo);

    /**
     * Handle an object being dragged over the DropTarget
     * @param source DragSource where the drag started
     * @param x X coordinate of the drag location
     * @param y Y coordinate of the drag location
     * @param xOffset Horizontal offset with the object being dragged where the original
     *          touch happened
     * @param yOffset Vertical offset with the object being dragged where the original
     *          touch happened
     * @param dragInfo Data associated with the object being dragged
     * 
     */
    void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo);

    /**
     * Handle an object being dragged out of the DropTarget
     * @param source DragSource where the drag started
     * @param x X coordinate of the drag location
     * @param y Y coordinate of the drag location
     * @param xOffset Horizontal offset with the object being dragged where the original
     *          touch happened
     * @param yOffset Vertical offset with the object being dragged where the original
     *          touch happened
     * @param dragInfo Data associated with the object being dragged
     * 
     */
    void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo,
            boolean accept);
}
