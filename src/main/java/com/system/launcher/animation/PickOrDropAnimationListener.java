package com.system.launcher.animation;

import android.view.View;

/**
 * Callbacks from PickAndDropAnimator. Which one fires depends on its drop and cancel flags.
 */
public interface PickOrDropAnimationListener {
	
	/**
	 * 拖起动画结束后回调此方法
	 * @param view  动画的IconView
	 */
	public void onPickAnimationEnd(View view); 

	/**
	 * 落下动画开始时回调此方法
	 * @param pickOrDropview  动画的IconView
	 */
	public void onDropAnimationStart(View pickOrDropview);

	/**
	 * 取消动画开始时回调此方法
	 * @param pickOrDropview  动画的IconView
	 */
	public void onCancelAnimationStart(View pickOrDropview);
	
	
}
