/*
 * Callbacks to start a pick or drop of a view, start a drop back into a parent, and report the
 * view with its rect, dropping flag and alpha.
 */
package com.system.launcher.draganddrop;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public interface PickAndDropController {
	void startPickOrDrop(View view, DragSource dragSource, Object dragInfo, int index, boolean dropping);

    void startBackDrop(View view, ViewGroup parent);

    void onPickOrDroppedView(View view, Rect rect, boolean dropping, float alpha);
    void onPickOrDroppedView(View view, Rect rect, boolean dropping, float initAlpha, float desAlpha);
}
