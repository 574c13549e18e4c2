/*
 * Carries the load state that rules test: whether this is the first load, whether a local change
 * happened, and a numeric load phase that stays 0 until set.
 */
package com.system.launcher.loader.rule;

public class Condition {
	private boolean mIsFirstLoad;
	private boolean mLocalChange;
	private int mLoadPhase;

	@Override
	public boolean equals(Object o) {
		// Keeps identity comparison, the same result as Object.equals.
		return super.equals(o);
	}

	public Condition(boolean isFirstLoad, boolean localChange) {
		this.mIsFirstLoad = isFirstLoad;
		this.mLocalChange = localChange;
	}

	public boolean isFirstLoad() {
		return mIsFirstLoad;
	}

	public void setIsFirstLoad(boolean mIsFirstLoad) {
		this.mIsFirstLoad = mIsFirstLoad;
	}

	public boolean isLocalChange() {
		return mLocalChange;
	}

	public void setLocalChange(boolean mLocalChange) {
		this.mLocalChange = mLocalChange;
	}

	
	public int getLoadPhase() {
		return mLoadPhase;
	}

	public void setLoadPhase(int loadPhase) {
		this.mLoadPhase = loadPhase;
	}

}
