/*
 * Mutable holder of a cell position plus an index; the no-argument constructor gives x = y = -1
 * and index 0.
 */
package com.system.launcher.itemtype;

public class Point3D {
	/**
	 * may be index of screen or index of row, etc
	 */
	public int index;
	
	public int mX;
	public int mY;
	
	public Point3D() {
		this(-1, -1);
	}

	public Point3D(int x, int y) {
		this(0, x, y);
	}
	
	public Point3D(int index, int x, int y) {
		this.index = index;
		mX = x;
		mY = y;
	}

	/**
	 * A null source leaves all three fields at 0, since set ignores null.
	 */
	public Point3D(Point3D point) {
		this.set(point);
	}
	
	public void set(int x, int y) {
		mX = x;
		mY = y;
	}

	public void set(int index, int x, int y) {
		this.index = index;
		mX = x;
		mY = y;
	}

	public void set(Point3D src) {
		if (src != null) {
			index = src.index;
			mX = src.mX;
			mY = src.mY;
		}
	}
	
	/**
	 * Compares only the cell, ignoring index, unlike equals(Object).
	 */
	public boolean equals(int x, int y) {
		return mX == x && mY == y;
	}
	
	public boolean equals(int index, int x, int y) {
		return this.index == index && mX == x && mY == y;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof Point3D) {
			Point3D point = (Point3D) o;
			
			return equals(point.index, point.mX, point.mY);
		} else {
			return false;
		}
	}
	
	/**
	 * Row-major comparison that ignores index: a higher row wins, and on the same row a higher
	 * column; equal cells give false.
	 */
	public boolean largerThan(Point3D src) {
		boolean rc = false;
		
		if (this.mY > src.mY) {
			rc = true;
		} else if (this.mY == src.mY) {
			if (this.mX > src.mX) {
				rc = true;
			}
		}
		
		return rc;
	}
	
	@Override
	public String toString() {
		return "(index = " + index + "    x =" + mX +"    y=" + mY +")";
	}
	
}
