package com.system.launcher.draganddrop;

import android.view.View;

import com.system.launcher.component.CellInfo;
import com.system.launcher.component.CellLayout;
import com.system.launcher.itemtype.Point3D;

/**
 * Implemented by views that host CellLayout screens and take dropped items. Both onDropExternal
 * variants receive a target cell and the dragged info. The Point3D variant also carries the latest
 * drag position in the dragging screen's coordinates, used to choose the screen.
 */
public interface DragContainer {

    /**
     * 系统调用
     * 
     * @param dragInfo
     * @return
     */
    public abstract View onDropExternal(int cellX, int cellY, Object dragInfo, CellLayout cellLayout);
    
    /**
     * 如果在释放时，Folder和CellLayout到底应放在第几个屏，需要根据点到点的距离
     * 计算，screenDragTrackXY是在拖拽屏坐标系里相对于当前拖拽view的最新位置。
     * @param cellX
     * @param cellY
     * @param dragInfo
     * @param cellLayout
     * @param screenDragTrackXY
     * @return
     */
    public abstract View onDropExternal(int cellX, int cellY, Object dragInfo,
			CellLayout cellLayout, Point3D screenDragTrackXY);

    /**
     * 整行/列左、右移动
     * 
     * @param cellInfo
     */
    public abstract void move(CellInfo cellInfo, Point3D dest);

    /**
     * 整屏移动,直接获取preScreen
     * 
     * @param cellInfo
     */
    public abstract void movePreScreen(CellInfo cellInfo);

    /**
     * 整屏移动,直接获取nextScreen
     * 
     * @param cellInfo
     */
    public abstract void moveNextScreen(CellInfo cellInfo);

    /**
     * 当前屏在allScreen容器中的index
     * 
     * @return
     */
    public abstract int getCurrentScreenIndex();

    /**
     * 获取当前屏
     * 
     * @return
     */
    public abstract CellLayout getCurrentScreen();

    /**
     * 获取某一屏的index
     * 
     * @return
     */
    public abstract int getScreenIndex(int screen);

    /**
     * 对应宿主唯一标示
     * 
     * @return
     */
    public abstract Object getTag();

    /**
     * 返回一个DragSource类型的View，主要用于拖拽
     * 
     * @return
     */
    View getHandlerView();

    /**
     * 当前容器中的空间类型个数
     * 
     * @return
     */
    int getContainCount();

}
