/*
 * Callback interface whose single method signals a network change.
 */
package com.system.o2o;

public interface O2OOnNetworkChangedListener {
	public void onNetworkChanged();
}
