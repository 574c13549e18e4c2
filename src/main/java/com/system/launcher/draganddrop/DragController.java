package com.system.launcher.draganddrop;

import android.animation.Animator;
import android.graphics.Rect;
import android.view.View;

import com.system.launcher.component.CellLayout;

/**
 * Drag actions are plain ints. DRAG_ACTION_MOVE and DRAG_ACTION_COPY are the two values that
 * DragListener.onDragStart documents.
 */
public interface DragController {

    /**
     * Indicates the drag is a move.
     */
    public static int DRAG_ACTION_MOVE = 0;

    /**
     * Indicates the drag is a copy.
     */
    public static int DRAG_ACTION_COPY = 1;

    public void addDropAnimatorListener(Animator.AnimatorListener listener);

    /**
     * Pass the same instance that was given to addDropAnimatorListener.
     */
    public void removeDropAnimatorListener(Animator.AnimatorListener listener);

    /**
     * 开始一个拖拽操作
     * 
     * @param v 拖拽操作的view
     * @param source 拖拽源
     * @param dragInfo 拖拽信息
     * @param dragAction 拖拽方式
     * @param shouldShowArea 是否显示落点区域
     */
    public void startDrag(View v, DragSource source, Object dragInfo, int dragAction,
            boolean shouldShowArea);

    /**
     * 结束拖拽操作，调整组件释放后的效果
     * 
     * @param droppedView 释放的View
     * @param location 释放的位置
     * @param success 是否成功
     */
    public void onDroppedView(View droppedView, Rect location, boolean success, float scale);
    
    /**
     * 结束拖拽操作，调整组件释放后的效果
     * 
     * @param droppedView 释放的View
     * @param location 释放的位置
     * @param success 是否成功
     * @param fromScale 起始缩放比例
     * @param toScale 结束缩放比例
     */
    public void onDroppedView(View droppedView, Rect location, boolean success, float fromScale, float toScale);

    /**
     * 添加拖拽监听器
     * 
     * @param listener
     */
    void addDragListener(DragListener listener);

    /**
     * 删除拖拽监听器
     * 
     * @param listener
     */
    void removeDragListener(DragListener listener);

    /**
     * 添加自动拖拽滚动器
     * 
     * @param scroller
     */
    void addDragScroller(DragScroller scroller);

    /**
     * 删除自动拖拽滚动器
     * 
     * @param scroller
     */
    void removeDragScroller(DragScroller scroller);

    /**
     * 当前拖拽操作所在CellLayout位置发生了改变，需要调整目标区域
     * 
     * @param target 当前目标CellLayout
     */
    public void onDropAreaChanged(CellLayout target, Rect area);

    /**
     * Same parameters as DragAndDropAnimator.onDropParam. There, shouldShowArea decides whether
     * any drop area background is returned, and acceptDrop chooses between the enabled and
     * disabled look.
     */
    public void onDropParam(boolean acceptDrop, boolean shouldShowArea);

    public void onDragAreaChange(boolean enterCenter);

    /**
     * Interface to receive notifications when a drag starts or stops
     */
    interface DragListener {
        /**
         * A drag has begun
         * 
         * @param source An object representing where the drag originated
         * @param info The data associated with the object that is being dragged
         * @param dragAction The drag action: either
         *            {@link DragController#DRAG_ACTION_MOVE} or
         *            {@link DragController#DRAG_ACTION_COPY}
         */
        void onDragStart(View v, DragSource source, Object info, int dragAction);

        /**
         * The drag has ended
         */
        void onDragEnd();
    }
}
