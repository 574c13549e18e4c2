/*
 * Acts as the drop target that deletes dragged launcher items. As a drag listener, onDragStart
 * decides whether the dragged item may be deleted, shows or hides the zone, and hands the zone's
 * on-screen rectangle to the DragLayer. As a drop target, it restyles its label while the item
 * hovers and, on drop, passes the item to the Launcher for deletion. mHasDelete links the two
 * roles, since acceptDrop returns it. setLauncher and setDragController must be called before any
 * drag, because the drag callbacks use both without null checks.
 */
package com.system.launcher.component;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.activeicon.ActiveWifiIcon;
import com.system.launcher.activeicon.ClearMemoryIcon;
import com.system.launcher.activeicon.RecommendAppIcon;
import com.system.launcher.activeicon.SortAppsIcon;
import com.system.launcher.draganddrop.DragController;
import com.system.launcher.draganddrop.DragSource;
import com.system.launcher.draganddrop.DropTarget;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.logic.ToastManager;
import com.system.launcher.util.QGlobalFinalVariables;

public class DeleteZone extends FrameLayout implements DropTarget,
		DragController.DragListener {
	/**
	 * Length in milliseconds of both the slide-in and the slide-out animation.
	 */
	private static final int ANIMATION_DURATION = 400;
	private static final int SHORT_DELAY = 2000;
	private static final int LONG_DELAY = 3500;

	/**
	 * Reused buffer for getLocationOnScreen, so a drag start does not allocate a new array.
	 */
	private final int[] mLocation = new int[2];
	/**
	 * The zone's bounds in screen coordinates, recomputed on each qualifying drag start and passed
	 * to DragLayer.setDeleteRegion.
	 */
	private final RectF mRegion = new RectF();

	private Launcher mLauncher;
	private DragLayer mDragLayer;

	private boolean animated = false;
	/**
	 * True from a qualifying onDragStart until onDragEnd; it guards the end-of-drag cleanup so
	 * drags that never set the zone up skip it.
	 */
	private boolean mTrashMode;

	private AnimationDrawable mOpenAnim;
	private AnimationDrawable mCloseAnim;

	private AnimationSet mInAnimation;
	private AnimationSet mOutAnimation;

	private boolean mHasShowInfo = false;
	private boolean mIsInShowInfo = false;
	private boolean mIsInDel = false;
	// 判断是否可删除
	private boolean mHasDelete = true;
	/**
	 * The dragInfo of the last drag that entered the zone, kept until resetDragObject clears it.
	 */
	private Object mDragObject;

	public TextView mRecycle;
	public FrameLayout mDeleteLayout;
	private Drawable mActiveInfoDrawable;
	private Drawable mNormalInfoDrawable;
	private long mLastTime;

	public DeleteZone(Context context) {
		super(context);
	}

	public DeleteZone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DeleteZone(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mRecycle = (TextView) findViewById(R.id.delete_zone_textview);
		mDeleteLayout = (FrameLayout) findViewById(R.id.delete_del_zone);
	}

	// //////////////////////////Dragcontroller///////////////////////////////
	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		// Drops are accepted only when onDragStart judged the item deletable; acceptDrag always
		// returns true, so hover feedback still runs for items that cannot be deleted.
		return mHasDelete;
	}

	@Override
	public boolean acceptDrag(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		return true;
	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		// Only ItemInfo payloads are deleted, but every drop clears the drag bitmap.
		if (dragInfo instanceof ItemInfo) {
			mLauncher.doDeleteItem((ItemInfo) dragInfo);
		}
		if (mDragLayer != null && mDragLayer instanceof DragLayer) {
			mDragLayer.clearDragBitmap();
		}
	}

	public Object getDragObject() {
		return mDragObject;
	}

	public void resetDragObject() {
		mDragObject = null;
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		mDragObject = dragInfo;
		// With show-info on, the zone is split at half its width: for a width of 720, x = 200 is
		// below 360 and enters delete if the item is deletable, while anything else enters the
		// info area. Without show-info every entry gets the delete highlight, and onDragOver
		// replaces it with the message when the item is not deletable.
		if (mHasShowInfo) {
			if (mHasDelete && x < getWidth() / 2) {
				onEnterDelWithoutAnim();
			} else {
				onEnterShowInfo();
			}
		} else {
			onEnterDelWithoutAnim();
		}
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		// Runs on every move: a deletable item keeps the pressed delete icon, otherwise the icon
		// is removed and the system-package message is shown instead.
		if (mHasDelete) {
			onEnterDelWithoutAnim();
		} else {
			int resId = R.string.delete_system_package;
			mRecycle.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			mRecycle.setText(resId);
		}

		setBackgroundResource(R.drawable.recycle_actionzone_bg);
	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo, boolean isDrop) {
		// Mirrors onDragEnter's half-width split. Without show-info, a deletable item gets the
		// normal icon back, a non-deletable one loses the message, and the hover background set in
		// onDragOver is removed.
		if (mHasShowInfo) {
			if (mHasDelete && x < getWidth() / 2) {
				onExitDelWithoutAnim();
			} else {
				onExitShowInfo();
			}
		} else {
			if (mHasDelete) {
				onExitDelWithoutAnim();
			} else {
				mRecycle.setText("");
			}
			setBackground(null);
		}
	}

	@Override
	public void onDragStart(View v, DragSource source, Object info,
			int dragAction) {
		mLastTime = System.currentTimeMillis();
		// Every drag starts as not deletable, so payloads that are not ItemInfo, and the active
		// icons excluded below, leave acceptDrop false and skip the whole setup.
		mHasDelete = false;
		if (info instanceof ItemInfo && !(v instanceof ClearMemoryIcon)
				&& !(v instanceof ActiveWifiIcon)
				&& !(v instanceof RecommendAppIcon)
				&& !(v instanceof SortAppsIcon)) {
			if (((ItemInfo) info).itemType == QGlobalFinalVariables.ITEM_TYPE_APPLICATION) {
				// 应用类型
				mHasShowInfo = false;

				// An application item is cast to QApplicationInfo; system apps cannot be deleted.
				QApplicationInfo appInfo = (QApplicationInfo) info;

				if (appInfo.isSystemApp) {
					mHasDelete = false;
				} else {
					mHasDelete = true;
				}
			} else if (((ItemInfo) info).itemType == QGlobalFinalVariables.ITEM_TYPE_USER_FOLDER) {
				// 文件夹类型
				UserFolderInfo aFolderInfo = null;
				if (info instanceof UserFolderInfo) {
					aFolderInfo = (UserFolderInfo) info;
				}

				// A non-empty folder is deletable only outside edit mode; an empty folder, or a
				// folder item whose info is not a UserFolderInfo, is always deletable.
				boolean isEdit = mLauncher.getWorkspace().isEditMode();

				if (aFolderInfo != null && aFolderInfo.contents.size() > 0) {
					mHasDelete = !isEdit;
				} else {
					mHasDelete = true;
				}

				mHasShowInfo = false;
			} else {
				// Any other item type is deletable.
				mHasShowInfo = false;
				mHasDelete = true;
			}

			// 再判断是否显示系统信息
			if (mHasShowInfo) {
				if (mHasDelete) {
					mDeleteLayout.setVisibility(View.VISIBLE);
				} else {
					mDeleteLayout.setVisibility(View.GONE);
				}
			} else {
				mDeleteLayout.setVisibility(View.VISIBLE);
			}

			// Deletable items switch to full screen and show the zone; otherwise zone and layout
			// are hidden, and full screen is kept only in edit mode.
			if (mHasDelete) {
				mLauncher.setFullScreen(true);
				this.setVisibility(View.VISIBLE);
				mDeleteLayout.setVisibility(View.VISIBLE);
			} else {
				if (mLauncher.getWorkspace().isEditMode()) {
					mLauncher.setFullScreen(true);
					mDeleteLayout.setVisibility(View.GONE);
					this.setVisibility(View.GONE);
				} else {
					mLauncher.setFullScreen(false);
					mDeleteLayout.setVisibility(View.GONE);
					this.setVisibility(View.GONE);
				}
			}

			mTrashMode = true;
			createAnimations();

			// The region is the screen location plus the current width and height: at (0, 50) with
			// width 720 and height 100 it becomes (0, 50, 720, 150).
			int[] location = mLocation;
			getLocationOnScreen(location);
			mRegion.set(location[0], location[1],
					location[0] + getRight() - getLeft(), location[1]
							+ getBottom() - getTop());
			mDragLayer.setDeleteRegion(mRegion, mHasShowInfo, mHasDelete);

			// In edit mode onDragEnd leaves the zone visible, so the slide-in plays only outside
			// edit mode.
			boolean isEditMode = mLauncher.getWorkspace().isEditMode();
			// 进入删除和显示系统信息区
			if (!isEditMode) {
				startAnimation(mInAnimation);
			}
			// 设置显示模式的动画
			if (mOpenAnim == null) {
				mOpenAnim = (AnimationDrawable) mLauncher.getResources()
						.getDrawable(R.anim.recycle_anim_open);
			}
			// The open animation is held at its first frame as a static icon until the label is
			// restyled on entry.
			mOpenAnim.selectDrawable(0);
			mRecycle.setCompoundDrawablesWithIntrinsicBounds(mOpenAnim, null,
					null, null);
			mRecycle.setTextColor(getResources().getColor(
					R.color.text_action_zone_normal));
		}
	}

	@Override
	public void onDragEnd() {
		// Only drags that passed onDragStart's setup are undone here.
		if (mTrashMode) {
			mTrashMode = false;
			mDragLayer.setDeleteRegion(null, false, false);

			if (animated) {
				clearAnimation();
				setVisibility(View.GONE);
			} else {
				// Outside edit mode the zone slides out; the out animation's listener then also
				// leaves full screen.
				boolean isEditMode = mLauncher.getWorkspace().isEditMode();
				if (!isEditMode) {
					startAnimation(mOutAnimation);
					setVisibility(View.GONE);
				}

			}

			// Stopping and dropping both frame animations makes the next drag reload them from
			// resources.
			if (mCloseAnim != null) {
				mCloseAnim.stop();
			}
			mCloseAnim = null;
			if (mOpenAnim != null) {
				mOpenAnim.stop();
			}
			mOpenAnim = null;
		}

		mToast = null;
		if (mToastManager != null) {
			mToastManager = null;
		}

		// In edit mode the zone and its layout stay on screen between drags.
		if (mLauncher.getWorkspace().isEditMode()) {
			this.setVisibility(View.VISIBLE);
			mDeleteLayout.setVisibility(View.VISIBLE);
		}

		setBackground(null);
	}

	private void createAnimations() {
		// Both sets are built once and reused: the in set slides down from one own height above
		// while fading in, and the out set does the reverse.
		if (mInAnimation == null) {
			mInAnimation = new FastAnimationSet();
			AnimationSet animationSet = mInAnimation;
			animationSet.setInterpolator(new DecelerateInterpolator());
			animationSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
			animationSet
					.addAnimation(new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f));
			animationSet.setDuration(ANIMATION_DURATION);
		}

		if (mOutAnimation == null) {
			mOutAnimation = new FastAnimationSet();
			AnimationSet animationSet = mOutAnimation;
			animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
			animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
			animationSet.addAnimation(new FastTranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f
					));
			animationSet.setDuration(ANIMATION_DURATION);
		}

		// The listener is replaced on each call with the same behavior; on end it hides the zone
		// and leaves full screen unless in edit mode, where the zone stays shown.
		mOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				boolean isEditMode = mLauncher.getWorkspace().isEditMode();
				if (!isEditMode) {
					DeleteZone.this.setVisibility(View.GONE);
					mLauncher.setFullScreen(false);
				}
			}
		});
	}

	/**
	 * Passing false means children keep their own interpolators instead of the set's. The
	 * overrides declare that the animation only transforms drawing and never changes the view's
	 * bounds.
	 */
	private static class FastAnimationSet extends AnimationSet {

		FastAnimationSet() {
			super(false);
		}

		@Override
		public boolean willChangeTransformationMatrix() {
			return true;
		}

		@Override
		public boolean willChangeBounds() {
			return false;
		}
	}

	/**
	 * Same bounds and matrix declarations as FastAnimationSet, applied to a single translation.
	 */
	private static class FastTranslateAnimation extends TranslateAnimation {

		public FastTranslateAnimation(int fromXType, float fromXValue,
				int toXType, float toXValue, int fromYType, float fromYValue,
				int toYType, float toYValue) {
			super(fromXType, fromXValue, toXType, toXValue, fromYType,
					fromYValue, toYType, toYValue);
		}

		@Override
		public boolean willChangeTransformationMatrix() {
			return true;
		}

		@Override
		public boolean willChangeBounds() {
			return false;
		}
	}

	public void setLauncher(Launcher launcher) {
		mLauncher = launcher;
	}

	public void setDragController(DragLayer dragger) {
		mDragLayer = dragger;
	}

	/**
	 * Static variant of onEnterDel: sets the pressed icon and delete color without running a frame
	 * animation.
	 */
	private void onEnterDelWithoutAnim() {
		mIsInDel = true;
		mIsInShowInfo = false;
		mRecycle.setCompoundDrawablesWithIntrinsicBounds(mLauncher
				.getResources().getDrawable(R.drawable.qz_delete_press), null,
				null, null);
		mRecycle.setTextColor(getResources().getColor(R.color.text_del_app));
	}

	private void onExitDelWithoutAnim() {
		mIsInDel = false;
		mRecycle.setCompoundDrawablesWithIntrinsicBounds(mLauncher
				.getResources().getDrawable(R.drawable.qz_delete), null, null,
				null);
		mRecycle.setTextColor(getResources().getColor(
				R.color.text_action_zone_normal));
	}

	/**
	 * Starts the open animation and stops and drops the close one, so only one plays at a time;
	 * onExitDel does the reverse.
	 */
	private void onEnterDel() {
		mIsInDel = true;
		mIsInShowInfo = false;

		if (mOpenAnim == null) {
			mOpenAnim = (AnimationDrawable) mLauncher.getResources()
					.getDrawable(R.anim.recycle_anim_open);
		}
		mRecycle.setCompoundDrawablesWithIntrinsicBounds(mOpenAnim, null, null,
				null);
		mRecycle.setTextColor(getResources().getColor(R.color.text_del_app));
		mOpenAnim.start();
		if (mCloseAnim != null) {
			mCloseAnim.stop();
		}
		mCloseAnim = null;
	}

	private void onExitDel() {
		mIsInDel = false;
		if (mCloseAnim == null) {
			mCloseAnim = (AnimationDrawable) mLauncher.getResources()
					.getDrawable(R.anim.recycle_anim_close);
		}
		mRecycle.setCompoundDrawablesWithIntrinsicBounds(mCloseAnim, null,
				null, null);
		mRecycle.setTextColor(getResources().getColor(
				R.color.text_action_zone_normal));
		mCloseAnim.start();
		if (mOpenAnim != null) {
			mOpenAnim.stop();
		}
		mOpenAnim = null;
	}

	/**
	 * Only flips the state flags; no visual change is made here.
	 */
	private void onEnterShowInfo() {
		mIsInDel = false;
		mIsInShowInfo = true;
	}

	private void onExitShowInfo() {
		mIsInShowInfo = false;
	}

	private Toast mToast;
	private ToastManager mToastManager;
}
