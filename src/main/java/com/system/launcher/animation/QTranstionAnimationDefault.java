/*
 * Transition that keeps the base class's no-op matrixing and shared TransformInfo.
 */
package com.system.launcher.animation;

public class QTranstionAnimationDefault extends QTranstionAnimation {
	
	public QTranstionAnimationDefault(){
		super();
	}
	
}
