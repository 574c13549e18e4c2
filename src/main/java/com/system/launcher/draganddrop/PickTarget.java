package com.system.launcher.draganddrop;

import android.view.View;
import android.view.ViewGroup;

/** Interface defining an object that can be picked/dropped. */
public interface PickTarget {

	/**
	 * Handles an item being dropped
	 * @param view The view being dropped
	 * @return if successfully handled
	 */
	boolean onPlaceView(View view);

	/**
	 * Handles an item being dropped
	 * @param decor The root view
	 * @param view The view being dropped
	 * @return if successfully handled
	 */
	boolean onPlaceView(View decor, View view);

	/** Handles an item being picked */
	void onPickView(View view);

	/**
	 * Handles the pick being cancelled
	 * @return if successfully handled */
	boolean onCancelView(View view);

	/**
	 * Handles the pick being cancelled
	 * @return if successfully handled */
	boolean onCancelView(ViewGroup vg, View parent, View view);
}
