/*
 * Contract for a grid that orders its items linearly. It converts between targets, points and
 * order codes, finds vacant cells along a path, and reports its column and row counts.
 */
package com.system.launcher.draganddrop;

import com.system.launcher.itemtype.Point3D;

import java.util.List;

public interface ZOrderProvider<T> {
	List<T> getZOrderList();
	int getZOrderCode(T target);
	Point3D getLocation(T target);
	Point3D getLocation(int code);
	int getZOrderCode(Point3D point);
	Point3D cellToCoordinate(Point3D point);
	Point3D getNextVacantPoint(DragTargetArea terminalArea, Point3D line, boolean horizontal);
	Point3D getNextVacantPoint(Point3D currentCell, Point3D endCell, boolean shortestPath);
	boolean isSingleCell(Point3D point);
	int getZOrderCode(DragTargetArea target);
	int getCountX();
	int getCountY();
}
