/*
 * Steps a grid position like an odometer: rollForward wraps x at mCountX into the next row, and y
 * at mCountY into the next index, so setCountXY must come first.
 */
package com.system.launcher.itemtype;

import com.system.launcher.util.Logger;

public class CountPoint3D extends Point3D{
	public int mCountX = -1;
	public int mCountY = -1;
	
	public void rollForward() {
		mX++;
		
		if (mX >= mCountX) {
			mX = 0;
			mY++;
		}
		
		if (mY >= mCountY) {
			mY = 0;
			index++;
		}
	}

	public void rollBackward() {
		mX--;

		// Going back resets x and y to 0 on underflow, and index never drops below 0.
		if (mX < 0) {
			mX = 0;
			mY--;
		}
		
		if (mY < 0) {
			mY = 0;
			index--;
		}
		
		if (index < 0) {
			index = 0;
		}
	}
	
	public void setCountXY(int aX, int aY) {
		mCountX = aX;
		mCountY = aY;
        Logger.d("CountPoint", "setCountXY mCountX:" + mCountX + " mCountY:" + mCountY);
	}
}
