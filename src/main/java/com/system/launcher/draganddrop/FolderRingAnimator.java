/*
 * Tracks the highlight ring for a folder under a drag and animates the ring's size while an item
 * hovers there. The constructor writes two static fields that every instance shares: the preview
 * size, taken from the first workspace screen's cell height, and a rounded copy of the folder
 * icon. Each new instance overwrites both. The accept animations grow the outer and inner ring
 * sizes over 250 ms. On each frame they invalidate the assigned CellLayout, which reads the sizes
 * back through the getters. Without an earlier call to setCellLayout nothing redraws, and
 * animateToNaturalState cannot hide the ring.
 */
package com.system.launcher.draganddrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.component.CellLayout;
import com.system.launcher.customview.icon.FlatFolderIcon;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.LauncherSettings;

public class FolderRingAnimator {

    /**
     * Growth fractions reached at the end of the animation: outer becomes 1.3× and inner 1.25× the
     * preview size. A 100 px preview gives 130 px and 125 px.
     */
    private static final float OUTER_RING_GROWTH_FACTOR = 0.3f;
    private static final float INNER_RING_GROWTH_FACTOR = 0.25f;

    private static final float PERSPECTIVE_SCALE_FACTOR = 0.35f;
    private static final float PERSPECTIVE_SHIFT_FACTOR = 0.24f;
    private static final int CONSUMPTION_ANIMATION_DURATION = 250;
    private static final int FOURTIME_BLINK_DURATION = 300;
    private static final int BETWEEN_OPEN_BLINK_DURATION = 200;
    /**
     * Ring diameters in pixels, written on every animation frame. They stay 0 until an accept
     * animation has run.
     */
    public float mOuterRingSize;
    public float mInnerRingSize;

    /**
     * Grid cell of the folder this ring marks, read and written only through getCell and setCell.
     */
    public int mCellX;
    public int mCellY;

    private CellLayout mCellLayout;

    private ValueAnimator mAcceptAnimator;

    /**
     * Set to fully opaque when either accept animation starts. Nothing in this class lowers it.
     */
    public int mRingAlpha;

    public static Drawable sSharedInnerRingDrawable = null;
    public static int sPreviewSize = -1;

    public FolderRingAnimator(Launcher launcher, FlatFolderIcon folder) {
        Resources res = launcher.getResources();
        
        CellLayout workspace = launcher.getWorkspace().getScreenView(0);
        // Preview size is the cell height times the scale. A 200 px cell with a scale of 0.8 would
        // give 160 px.
        sPreviewSize = (int) (workspace.getCellHeight() * LauncherSettings.SCALE_ROUND_ICON);
        sSharedInnerRingDrawable = res.getDrawable(R.mipmap.folder_icon);
        
        // Replace the folder icon with a rounded copy of its bitmap
        Bitmap bp = BitmapUtils.drawable2bitmap(sSharedInnerRingDrawable);
        bp = BitmapUtils.getRoundedBitmap(bp, launcher);
        // Wrapping the rounded bitmap with the launcher's resources lets the drawable use the
        // display density.
        sSharedInnerRingDrawable = new BitmapDrawable(launcher.getResources(), bp);
    }

    public void animateToAcceptState() {
        mRingAlpha = 255;
        
		// The animated fraction runs from 0 to 1. Reassigning mAcceptAnimator means
		// animateToNaturalState can cancel only the latest animation.
		mAcceptAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAcceptAnimator.setDuration(CONSUMPTION_ANIMATION_DURATION);
		
		mAcceptAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (Float) animation.getAnimatedValue();

				mOuterRingSize = sPreviewSize * (1 + (percent * OUTER_RING_GROWTH_FACTOR));
				mInnerRingSize = sPreviewSize * (1 + (percent * INNER_RING_GROWTH_FACTOR));
				// Before setCellLayout is called the sizes still update, but nothing is redrawn.
				if (mCellLayout != null) {
					mCellLayout.invalidate();
				}
			}
		});

		mAcceptAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

		});
		
		mAcceptAnimator.start();
    }

	/**
	 * Cancelling leaves the ring sizes at their last frame values. The layout is then asked to
	 * hide this ring.
	 */
	public void animateToNaturalState() {
		if (mAcceptAnimator != null) {
			mAcceptAnimator.cancel();
		}
		if (mCellLayout != null) {
			mCellLayout.hideFolderAccept(this);
		}
	}

    /**
     * Same growth as animateToAcceptState, but run through an AnimatorSet holding only this
     * animator. The set is local, so the animation can only be stopped through mAcceptAnimator.
     */
    public void animateToAcceptStateAddFolder() {
		AnimatorSet animSet = new AnimatorSet();
		mRingAlpha = 255;
		mAcceptAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAcceptAnimator.setDuration(CONSUMPTION_ANIMATION_DURATION);

		mAcceptAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (Float) animation.getAnimatedValue();

				mOuterRingSize = sPreviewSize * (1 + (percent * OUTER_RING_GROWTH_FACTOR));
				mInnerRingSize = sPreviewSize * (1 + (percent * INNER_RING_GROWTH_FACTOR));
				if (mCellLayout != null) {
					mCellLayout.invalidate();
				}
			}
		});
		
		animSet.playSequentially(mAcceptAnimator);
		animSet.start();
	}

    /**
     * loc must hold at least two elements; it receives the column and then the row.
     */
    public void getCell(int[] loc) {
        loc[0] = mCellX;
        loc[1] = mCellY;
    }

    public void setCell(int x, int y) {
        mCellX = x;
        mCellY = y;
    }

    public void setCellLayout(CellLayout layout) {
        mCellLayout = layout;
    }

    public float getOuterRingSize() {
        return mOuterRingSize;
    }

    public float getInnerRingSize() {
        return mInnerRingSize;
    }

}
