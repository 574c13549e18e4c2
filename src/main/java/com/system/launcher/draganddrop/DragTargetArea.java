/*
 * Describes where a drag currently points: a grid point, a type from the TYPE_ constants, and a
 * direction that only equals reads. DragProcessor copies each incoming area into one instance with
 * set, uses equals to skip repeated areas, and reads the point through getValidPoint.
 */
package com.system.launcher.draganddrop;

import com.system.launcher.itemtype.Point3D;

public class DragTargetArea {
    public static final int TYPE_CENTER = 0;
    public static final int TYPE_BOUNDARY = 1;
    public static final int TYPE_INVALID = 2;
    public static final int TYPE_LEFT = 3;
    public static final int TYPE_RIGHT = 4;
    public static final int TYPE_NULL = 5;
    //Direction of scrolling
    private int mDirection;
    
    /**
     * One of the TYPE_ constants.
     */
    private int mType = TYPE_INVALID;
    
    /**
     * mPoint is the target itself, while mValidPoint is a single output object that getValidPoint
     * overwrites and returns.
     */
    private Point3D mPoint = new Point3D();
    private Point3D mValidPoint = new Point3D();
    
    public DragTargetArea() {
    }
    
    public void setType(int Type) {
        mType = Type;
    }
    
    public int getType() {
        return mType;
    }
    
    public void setPoint(int x, int y) {
        mPoint.set(x, y);
    }
    
    public void setPoint(int screen, int x, int y) {
        mPoint.set(screen, x, y);
    }
    
    public void setPoint(Point3D point) {
        mPoint.set(point);
    }
    
    public Point3D getPoint() {
        return mPoint;
    }
    
    public void setDirection(int direction) {
        mDirection = direction;
    }
    
    /**
     * Copies mPoint into mValidPoint and returns that same object each time, so a caller's earlier
     * result changes with the next call; setPoint alone does not update it.
     */
    public Point3D getValidPoint() {
        mValidPoint.set(mPoint);
        return mValidPoint;
    }
    
    /**
     * Copies type and point but not direction; a null argument is ignored.
     */
    public void set(DragTargetArea targetArea) {
        if (targetArea != null) {
            setType(targetArea.mType);
            setPoint(targetArea.mPoint);
        }
    }
    
    /**
     * The default reset puts the point at (-1, -1), which DragProcessor.hasValidPoint treats as no
     * target.
     */
    public void reset() {
        reset(-1, -1);
    }
    
    public void reset(int x, int y) {
        mType = TYPE_INVALID;
        mPoint.set(x, y);
    }
    
    /**
     * Direction counts toward equality, so two areas with the same point and type differ when
     * their directions differ.
     */
    public boolean equals(Object obj) {
        if (obj instanceof DragTargetArea) {
            DragTargetArea ti = (DragTargetArea) obj;
            return ti.mDirection == mDirection
                    && ti.mPoint.equals(mPoint)
                    && ti.mType == mType;
        }
        return false;
    }
    
    /**
     * TYPE_INVALID and any unknown type print as INVALID.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        switch (mType) {
            case TYPE_CENTER:
                builder.append("TYPE_CENTER");
                break;
            case TYPE_BOUNDARY:
                builder.append("TYPE_BOUNDARY");
                break;
            case TYPE_LEFT:
                builder.append("TYPE_LEFT");
                break;
            case TYPE_RIGHT:
                builder.append("TYPE_RIGHT");
                break;
            case TYPE_NULL:
                builder.append("TYPE_NULL");
                break;
            default:
                builder.append("INVALID");
                break;

        }
        builder.append("---").append(mPoint);
        return builder.toString();
    }
}
